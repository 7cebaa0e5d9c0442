/*
 * Moves the inner fragment's view pager to page 0 with a smooth scroll. The page-change listener
 * is detached around setCurrentItem, so callbacks fired inside that call do not reach it; nothing
 * happens while the fragment or its pager is null.
 */
package app.collage.ui;

import android.view.View;

public class FirstPageClickListener implements View.OnClickListener {
    public final CollageFragment controller;

    public FirstPageClickListener(CollageFragment fragment) {
        this.controller = fragment;
    }

    @Override
    public void onClick(View v) {
        if (controller.innerFragment != null && controller.innerFragment.viewPager != null) {
            controller.innerFragment.viewPager.removeOnPageChangeListener(controller.innerFragment.pageChangeListener);
            controller.innerFragment.viewPager.setCurrentItem(0, true);
            controller.innerFragment.viewPager.addOnPageChangeListener(controller.innerFragment.pageChangeListener);
        }
    }
}
