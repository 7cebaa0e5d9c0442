/*
 * Opens the template detail screen for a tapped item. It passes the fragment's whole template
 * list, the tapped position and 700.
 */
package app.collage.ui;

import com.dordavia.Template_DetailActivity;

import app.editor.listener.ClipSelectListener;
import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;

public class TemplateItemClickListener implements ClipSelectListener {

    public final MediaListFragment owner;

    public TemplateItemClickListener(MediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object item) {
        AETemplateInfo item1 = (AETemplateInfo) item;
        // dataSource.items is cast to ArrayList, so it must be one at runtime.
        Template_DetailActivity.start(owner.getContext(),
                (ArrayList<AETemplateInfo>) owner.dataSource.items,
                position,
                700);
    }

}
