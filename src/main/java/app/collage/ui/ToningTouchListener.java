package app.collage.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.MediaFilterConfigActivity;
import com.dordavia.MediaFilterConfigActivity$g;

public class ToningTouchListener implements View.OnTouchListener {
	public final FilterConfigFragment panel;

	public ToningTouchListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		FilterConfigFragment.Callback callback = this.panel.filterCallback;
		if (callback != null) {
			int action = motionEvent.getAction();
			MediaFilterConfigActivity$g activityCallback = (MediaFilterConfigActivity$g) callback;
			if (action == 0) {
				MediaFilterConfigActivity mediaFilterConfigActivity = activityCallback.this$0;
				mediaFilterConfigActivity.I.removeCallbacks(mediaFilterConfigActivity.P);
				FilterConfigFragment filterConfigFragment = activityCallback.this$0.z;
				// The copy is taken before resetValues runs.
				filterConfigFragment.filterParams = filterConfigFragment.host.getFilterConfig().copy();
				filterConfigFragment.resetValues();
				activityCallback.this$0.y.setText(R.string.toning_diff_msg);
				activityCallback.this$0.y.setVisibility(0);
			} else if (action == 3 || action == 1) {
				MediaFilterConfigActivity mediaFilterConfigActivity2 = activityCallback.this$0;
				mediaFilterConfigActivity2.I.removeCallbacks(mediaFilterConfigActivity2.P);
				MediaFilterConfigActivity mediaFilterConfigActivity3 = activityCallback.this$0;
				mediaFilterConfigActivity3.I.postDelayed(mediaFilterConfigActivity3.P, 200L);
			}
		}
		// Always consumes the touch, even when no callback is set.
		return true;
	}
}
