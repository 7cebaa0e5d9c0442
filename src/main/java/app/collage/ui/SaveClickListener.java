/*
 * Handles the timeline panel's save button. While the panel is loading, it only shows a message.
 * Otherwise, if a clip is selected and its track is found and available, it stores the selection
 * frame in the clip, hides the editor, saves the clip, and removes and releases the selection
 * view. In editing mode it also seeks playback to the clip and restores the panel state. It works
 * only through the panel's public fields, so these must be set before a click.
 */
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

    public final TimelineFragment panel;

    public SaveClickListener(TimelineFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.loading) {
            DialogUtils.showMessage(panel.context, panel.context.getString(R.string.isloading));
        } else {
            if (panel.currentClip != null) {
                TimelineClip clip = panel.currentClip;
                Track track = FontManager.getInstance().find(clip.id);
                if (track != null && track.available) {
                    DialogUtils.dismissProgress();

                    // The frame is read here because the selection view is removed and released
                    // further down.
                    Rect frameRect = panel.selectionView.getFrameRect();
                    panel.currentClip.rect = frameRect;

                    panel.showEditor(false);

                    if (panel.editing) {
                        // The edited content goes into the clip before updateViews and saveClip,
                        // so the saved clip holds the edit.
                        panel.currentClip.setContent(panel.getEditedContent());
                    }
                    panel.updateViews();
                    panel.saveClip(panel.currentClip);
                    if (panel.selectionView != null) {
                        panel.container.removeView(panel.selectionView);
                        panel.selectionView.release();
                        panel.selectionView = null;
                    }
                    if (panel.editing) {
                        // The clip position is cast to int, so any fractional part is dropped
                        // before seeking.
                        panel.facade.seekTo((int) panel.currentClip.position);
                        // run the track's delayed task after its configured delay
                        if (track.delayed) {
                            // Handler.postDelayed takes the delay in milliseconds.
                            panel.handler.postDelayed(panel.delayedTask, track.delay);
                        }

                        panel.restoreState();
                        panel.rightButton.setText(R.string.right);

                        panel.specialMenuLayout.setVisibility(View.GONE);
                        panel.subtitleAddLayout.setVisibility(View.GONE);
                    }

                    if (panel.selectionView != null) {
                        panel.selectionView.running = false;
                        panel.selectionView.longPressHandler.removeCallbacks(panel.selectionView.refreshTask);
                        panel.selectionView.active = false;
                        panel.selectionView.invalidate();
                    }
                    panel.onSaveFinished();

                    // Playback is paused after saving, so it does not keep running once the save
                    // finishes.
                    if (panel.facade.isPlaying()) {

                        panel.facade.pause();
                    }

                } else {
                    Log.e(panel.TAG, "onSaveListener : error");
                }
            } else {
                Log.e(panel.TAG, "onSaveListener is null ");
            }
        }
    }
}
