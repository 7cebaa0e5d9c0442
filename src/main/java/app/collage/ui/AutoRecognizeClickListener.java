/*
 * Routes the edit button of a timeline fragment by its label: when it reads the auto-recognition
 * string, the click starts recognition, otherwise it opens editing.
 */
package app.collage.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;

public class AutoRecognizeClickListener implements View.OnClickListener {
	public final BaseTimelineFragment fragment;

	public AutoRecognizeClickListener(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.editButton.getText().toString().equals(this.fragment.getString(R.string.auto_recognition))) {
			this.fragment.onAutoRecognize();
		} else {
			this.fragment.onEdit();
		}
	}
}
