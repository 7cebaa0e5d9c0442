/*
 * Click handler bound to one fixed row index: a click stores that index in the static
 * Select_MediaActivity.markedSlot and redraws the whole adapter so rows can show the new mark.
 */
package app.media.adapter;

import android.view.View;

import com.dordavia.Select_MediaActivity;

public class SelectClickListener implements View.OnClickListener{

    public final int position;
    public final SelectPositionAdapter parent;

    /**
     * 构造函数。
     *
     * @param parent 适配器的引用
     * @param position 将更改的媒体项索引
     */
    public SelectClickListener(SelectPositionAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    /**
     * 点击事件的处理。
     *
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        Select_MediaActivity.markedSlot = position;
        this.parent.notifyDataSetChanged();

    }
}
