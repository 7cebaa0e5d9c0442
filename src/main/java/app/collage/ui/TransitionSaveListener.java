/*
 * Saves the transition panel's choice, logs a debug event, unticks apply-to-all and then confirms
 * through the transition handler.
 */
package app.collage.ui;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.ralviria.slideshowmaker.zimi.R;

public class TransitionSaveListener implements View.OnClickListener {
	public final TransitionFragment panel;

	public TransitionSaveListener(TransitionFragment transitionFragment) {
		this.panel = transitionFragment;
	}

	@Override
	public void onClick(View view) {
		// saveTransition runs while apply-to-all still shows the user's choice, before it is
		// unticked below.
		TransitionFragment.saveTransition(this.panel);
		Log.d("event---", "videostatusmaker_Transition_save");
		((CheckBox) this.panel.findView(R.id.cbTransitionApplyToAll)).setChecked(false);
		this.panel.transitionHandler.confirm();
	}
}
