/*
 * Reacts to the local-media pager changing page by checking the matching radio tab and enlarging
 * its text, then stopping any music preview. Page 0 is music and page 1 is video, and moving to
 * music also hides the soft keyboard. For any page it stops and releases the music list's shared
 * static media player, pauses the shared timeline player and resets the selected row's icon to
 * play.
 */
package app.collage.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.ralviria.slideshowmaker.zimi.R;

import app.media.adapter.TimelineManager;
import app.music.MusicAdapter;
import app.music.MusicTabFragment;
import app.util.ViewUtils;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	public final LocalMediaFragment tabs;

	public TabPageChangeListener(LocalMediaFragment localMediaFragment) {
		this.tabs = localMediaFragment;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			// Checking the tab fires TabCheckListener, which leaves the pager alone because it is
			// already on this page.
			this.tabs.tabGroup.check(R.id.rbLocalMusic);
			((RadioButton) this.tabs.rootView.findViewById(R.id.rbLocalMusic)).setTextSize(20.0f);
			((RadioButton) this.tabs.rootView.findViewById(R.id.rbLocalVideo)).setTextSize(17.0f);
			// Switching to the music page hides the soft keyboard.
			InputMethodManager imm = (InputMethodManager) this.tabs.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = this.tabs.getActivity().getCurrentFocus();
			// With no focused view there is no window token, so the keyboard is left as it is.
			if (currentFocus != null) {
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else if (position == 1) {
			this.tabs.tabGroup.check(R.id.rbLocalVideo);
			((RadioButton) this.tabs.rootView.findViewById(R.id.rbLocalMusic)).setTextSize(17.0f);
			((RadioButton) this.tabs.rootView.findViewById(R.id.rbLocalVideo)).setTextSize(20.0f);
		}
		// Every page change stops music preview. The playing row is cleared to -1 and the shared
		// static player is released and set to null.
		if (MusicTabFragment.sharedAdapter != null) {
			MusicAdapter adapter = MusicTabFragment.sharedAdapter;
			adapter.playingPosition = -1;
			if (MusicAdapter.mediaPlayer != null) {
				if (MusicAdapter.mediaPlayer.isPlaying()) {
					MusicAdapter.mediaPlayer.stop();
					// The play-state listener is told only when playback was actually running.
					adapter.playStateListener.onStopped();
				}
				MusicAdapter.mediaPlayer.release();
				// Nulling the static field means the next check here skips stopping and releasing.
				MusicAdapter.mediaPlayer = null;
			}
		}
		// EditorState.timeline is static, so whatever timeline player it holds is paused whichever
		// page is now shown.
		if (EditorState.timeline != null) {
			TimelineManager timeline = EditorState.timeline;
			if (timeline.player != null && timeline.player.isPlaying()) {
				timeline.player.pause();
			}
			View selectedView = timeline.getSelectedView();
			if (selectedView != null) {
				((ImageView) ViewUtils.findChild(selectedView, R.id.iv_select_music_state)).setImageResource(R.drawable.ic_play);
			}
		}
	}

	/**
	 * Only page selection matters here; scroll progress and scroll state are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
