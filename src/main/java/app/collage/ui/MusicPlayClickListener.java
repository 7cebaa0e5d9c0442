/*
 * Toggles music preview playback. A click while playing pauses and commits any selected edit;
 * otherwise it clears the thumbnail selection, starts playback and shows the pause icon.
 */
package app.collage.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.ui.ThumbNailLine;

public class MusicPlayClickListener implements View.OnClickListener {
	public final CollageFragment host;

	public MusicPlayClickListener(CollageFragment collageFragment) {
		this.host = collageFragment;
	}

	@Override
	public void onClick(View view) {
		// The held fragment is cast to MusicEditFragment, so any other CollageFragment here
		// throws.
		MusicEditFragment editor = (MusicEditFragment) this.host;
		if (editor.player.isPlaying()) {
			editor.pausePlayer();
			if (editor.hasSelection) {
				editor.commitEdit();
			}
		} else {
			ThumbNailLine line = editor.thumbLine;
			line.clearSelection();
			line.invalidate();
			editor.startPlayback(true, 0);
			editor.player.play();
			editor.playerStateIcon.setImageResource(R.drawable.edit_music_pause);
		}
	}
}
