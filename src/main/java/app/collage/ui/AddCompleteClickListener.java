/*
 * Handles the one button that switches between adding and completing, deciding which by reading
 * the button's current label. On the add label it restarts playback and swaps the add panel for a
 * child fragment that picks a video or photo effect. It then hides the list and the second title,
 * and shows the media-type row and the side buttons. On the complete label it commits the edit.
 */
package app.collage.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ralviria.slideshowmaker.zimi.R;

public class AddCompleteClickListener implements View.OnClickListener {

	public final CollageFragment owner;

	public AddCompleteClickListener(CollageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The label is the only state consulted. Text that matches neither string just pauses the
		// player.
		String buttonText = owner.addButton.getText().toString();
		owner.pausePlayer();
		if (buttonText.equals(owner.getString(R.string.add))) {
			owner.startPlayback(true, 0);
			if (owner.addStateListener != null) {
				owner.addStateListener.onStateChanged(false);
			}
			owner.addLayout.setVisibility(View.GONE);
			owner.fragmentParent.setVisibility(View.VISIBLE);
			owner.videoRadio.setOnClickListener(new FirstPageClickListener(owner));
			owner.photoRadio.setOnClickListener(new SecondPageClickListener(owner));

			if (owner.innerFragment == null)
				owner.innerFragment = CollageAddFragment.create();

			// These are set on every click, so a reused inner fragment still follows the current
			// video/photo choice and gets fresh listeners.
			owner.innerFragment.videoMode = owner.formatGroup.getCheckedRadioButtonId() == R.id.rbVideo;
			owner.innerFragment.selectListener = new EffectSelectListener(owner);
			owner.innerFragment.stateListener = new EffectStateListener(owner);
			if (owner.innerFragment != null) {
				FragmentTransaction ft = owner.getChildFragmentManager().beginTransaction();
				ft.replace(R.id.fragmentParent, owner.innerFragment);
				ft.commit();
			}

			owner.recycleParent.setVisibility(View.GONE);
			owner.mediaTypeLayout.setVisibility(View.VISIBLE);
			owner.titleView2.setVisibility(View.GONE);

			owner.findView(R.id.tmpBar).setVisibility(View.VISIBLE);
			owner.findView(R.id.btnLeft).setVisibility(View.VISIBLE);
			owner.findView(R.id.btnRight).setVisibility(View.VISIBLE);

		} else if (buttonText.equals(owner.getString(R.string.complete))) {
			owner.commitEdit();
		}
	}
}
