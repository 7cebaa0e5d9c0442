/*
 * Forwards a tap on a grid item of MusicListFragment to its adapter's selectItem, passing the
 * tapped view, its position and false.
 */
package app.collage.ui;

import android.view.View;
import android.widget.AdapterView;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final MusicListFragment owner;

    public GridItemClickListener(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.adapter.selectItem(view, position, false);
    }
}
