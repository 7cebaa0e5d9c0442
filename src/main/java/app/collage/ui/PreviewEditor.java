package app.collage.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dordavia.demo.VideoEditAloneActivity;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.control.ControlPanel;
import app.editor.widget.scroll.ScrollCallback;

/**
 * The panel host's bar under the preview while a panel edits: busy while it works, its bottom bar,
 * and leaving it asks whether to drop the changes (then the listener cancels the panel).
 */
public class PreviewEditor {
    public VideoEditAloneActivity.Callback listener;
    public ScrollCallback scrollCallback;
    public View bottomBar;
    public boolean busy;
    /**
     * Made once and bound to this editor, so every panel that is handed it reports back here.
     */
    public final ControlPanel.ControlListener controlListener = new OwnerBoundListener(this);

    public PreviewEditor(View bottomBar) {
        this.bottomBar = bottomBar;
    }

    /**
     * Only records the flag; no view changes here.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setBottomVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Asks whether to drop the panel's changes. */
    public void confirmExit(Context context) {
        // OK hands over to ConfirmExitListener with this editor; the dialog itself changes
        // nothing.
        new AlertDialog.Builder(context)
                .setMessage(R.string.discard_panel_changes)
                .setPositiveButton(android.R.string.ok, new ConfirmExitListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogListener2(this))
                .show();
    }
}
