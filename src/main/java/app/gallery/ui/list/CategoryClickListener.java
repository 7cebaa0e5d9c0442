/*
 * Click handler for a category row's icon: stores the category's index number, parsed as an int,
 * in MainActivity's static categoryIndex, then opens the category screen through AppConfig.
 */
package app.gallery.ui.list;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.MainActivity;

import app.editor.AppConfig;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MainActivity.categoryIndex = Integer.parseInt(adapter.categories.get(position).getIndexNumber());
        AppConfig.open(adapter.context, AppConfig.CATEGORY);
    }
}
