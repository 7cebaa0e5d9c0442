/*
 * Lets the user pick an aspect ratio from two radio groups that behave as one choice. Both groups
 * share one RatioCheckedListener, and selectedId is the kept choice, checked again in its own
 * group each time the view is created. Confirm reads the checked id, first from the primary group
 * and then from the secondary, stores it and calls listener.onConfirm; cancel goes through
 * FilterMenuClickListener. applyRatio turns a button id into width / height and hands it to
 * ratioListener.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ralviria.slideshowmaker.zimi.R;

import app.collage.FilterActionListener;

/**
 * The ratio menu: two groups of aspect ratios, one choice over both. A choice is shown at once;
 * confirm keeps it, cancel goes back to the kept one.
 */
public class FilterMenu extends BaseFragment {
    /** Shows the video at an aspect ratio (width / height; 0 for the media's own). */
    public interface RatioListener {
        void onRatioChanged(float ratio);
    }

    /**
     * Starts on the media's own ratio, which applyRatio reports as 0.
     */
    public int selectedId = R.id.rbRatioOriginal;
    public FilterActionListener listener;
    public RatioListener ratioListener;
    public boolean ignoreChange;
    public RadioGroup primaryGroup;
    public RadioGroup secondaryGroup;
    /**
     * Turns both groups back on.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            primaryGroup.setEnabled(true);
            secondaryGroup.setEnabled(true);
        }
    };

    public static void applyRatio(FilterMenu menu, int checkedId) {
        // Any id not matched below, the original button included, leaves 0; for example, the 16:9
        // button gives 16 / 9 ≈ 1.78.
        float ratio = 0;
        if (checkedId == R.id.rbRatio1x1) ratio = 1f;
        else if (checkedId == R.id.rbRatio16x9) ratio = 16f / 9;
        else if (checkedId == R.id.rbRatio9x16) ratio = 9f / 16;
        else if (checkedId == R.id.rbRatio4x3) ratio = 4f / 3;
        else if (checkedId == R.id.rbRatio3x4) ratio = 3f / 4;
        menu.ratioListener.onRatioChanged(ratio);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmnt_ratio_menu, container, false);
        primaryGroup = findView(R.id.rgRatioPrimary);
        secondaryGroup = findView(R.id.rgRatioSecondary);
        ((RadioGroup) findView(selectedId).getParent()).check(selectedId);
        RatioCheckedListener checkedListener = new RatioCheckedListener(this);
        primaryGroup.setOnCheckedChangeListener(checkedListener);
        secondaryGroup.setOnCheckedChangeListener(checkedListener);
        findView(R.id.ivCancel).setOnClickListener(new FilterMenuClickListener(this));
        findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = primaryGroup.getCheckedRadioButtonId();
                // -1 means the primary group has nothing checked, so the secondary group's choice
                // is kept.
                selectedId = checked != -1 ? checked : secondaryGroup.getCheckedRadioButtonId();
                listener.onConfirm();
            }
        });
        return rootView;
    }
}
