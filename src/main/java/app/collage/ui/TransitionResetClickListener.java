/*
 * Resets the transition panel: it unticks the apply-to-all check box first, then calls the
 * transition handler's reset.
 */
package app.collage.ui;

import android.view.View;
import android.widget.CheckBox;

import com.ralviria.slideshowmaker.zimi.R;

public class TransitionResetClickListener implements View.OnClickListener {
	public final TransitionFragment panel;

	public TransitionResetClickListener(TransitionFragment transitionFragment) {
		this.panel = transitionFragment;
	}

	@Override
	public void onClick(View view) {
		((CheckBox) this.panel.findView(R.id.cbTransitionApplyToAll)).setChecked(false);
		this.panel.transitionHandler.reset();
	}
}
