/*
 * Drives the toning compare control. On press it takes the current filter parameters from the
 * host, resets the panel's values and shows a hint. On release or cancel it schedules the
 * activity's restore task 200 ms later.
 */
package app.collage.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.MediaFilterConfigActivity;

public class ToningTouchListener implements View.OnTouchListener {
	public final FilterConfigFragment panel;

	public ToningTouchListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Without a callback the touch is still consumed and nothing else happens.
		FilterConfigFragment.Callback callback = this.panel.callback;
		if (callback != null) {
			int action = motionEvent.getAction();
			// The cast requires the callback to be a ToningCallback, whose activity holds the
			// handler, restore task and hint.
			MediaFilterConfigActivity activity = ((MediaFilterConfigActivity.ToningCallback) callback).activity;
			if (action == MotionEvent.ACTION_DOWN) {
				activity.handler.removeCallbacks(activity.restoreRunnable);
				FilterConfigFragment filterConfigFragment = activity.configFragment;
				// The parameters are read from the host before resetValues runs, so filterParams
				// holds the state from before the reset.
				filterConfigFragment.filterParams = filterConfigFragment.host.getFilterParams().copy();
				filterConfigFragment.resetValues();
				activity.hintText.setText(R.string.toning_diff_msg);
				activity.hintText.setVisibility(View.VISIBLE);
			} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
				// Removing first keeps at most one pending restore, so a quick second press
				// postpones it instead of stacking another.
				activity.handler.removeCallbacks(activity.restoreRunnable);
				activity.handler.postDelayed(activity.restoreRunnable, 200L);
			}
		}
		// Returning true consumes every event, so the later up or cancel also arrives here.
		return true;
	}
}
