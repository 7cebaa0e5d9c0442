package app.collage.ui;

import android.graphics.Rect;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.utils.Log;

import app.editor.manager.FontManager;
import app.editor.model.TimelineClip;
import app.editor.model.Track;
import app.editor.util.DialogUtils;

public class SaveClickListener implements View.OnClickListener {

    public final TimelineFragment f;

    public SaveClickListener(TimelineFragment panel) {
        this.f = panel;
    }

    @Override
    public void onClick(View v) {
        // While loading, saving is refused and the user only gets a message.
        if (f.loading) {
            DialogUtils.showMessage(f.context, f.context.getString(R.string.isloading));
        } else {
            if (f.currentClip != null) {
                TimelineClip clip = f.currentClip;
                Track orgtrack = FontManager.getInstance().find(clip.id);
                // Saves only when the clip's track is known to FontManager and available;
                // otherwise it only logs.
                if (orgtrack != null && orgtrack.available) {
                    DialogUtils.dismissProgress();

                    Rect r = f.selectionView.getFrameRect();
                    // Stores the selection frame before the editor closes and the selection view
                    // is released.
                    f.currentClip.rect = r;

                    f.showEditor(false);

                    if (f.editing) {
                        // Takes the edited content before updateViews and saveClip so the saved
                        // clip holds it.
                        f.currentClip.setContent(f.getEditedContent());
                    }
                    f.updateViews();
                    f.saveClip(f.currentClip);
                    // Removes and releases the selection view and clears the field, so the later
                    // block that stops its refresh runs only when it is still set.
                    if (f.selectionView != null) {
                        f.container.removeView(f.selectionView);
                        f.selectionView.release();
                        f.selectionView = null;
                    }
                    if (f.editing) {
                        f.facade.seekTo((int) f.currentClip.position);
                        // run the track's delayed task after its configured delay
                        if (orgtrack.delayed) {
                            f.handler.postDelayed(f.delayedTask, orgtrack.delay);
                        }

                        f.restoreState();
                        f.rightButton.setText(R.string.right);

                        f.specialMenuLayout.setVisibility(View.GONE);
                        f.subtitleAddLayout.setVisibility(View.GONE);
                    }

                    if (f.selectionView != null) {
                        f.selectionView.running = false;
                        f.selectionView.longPressHandler.removeCallbacks(f.selectionView.refreshTask);
                        f.selectionView.active = false;
                        f.selectionView.invalidate();
                    }
                    f.onSaveFinished();

                    // Playback started during editing is paused once saving ends.
                    if (f.facade.isPlaying()) {

                        f.facade.pause();
                    }

                } else {
                    Log.e(f.TAG, "onSaveListener : error");
                }
            } else {
                Log.e(f.TAG, "onSaveListener is null ");
            }
        }
    }
}
