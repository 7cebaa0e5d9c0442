package app.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dordavia.ExtPhotoActivity;

/** Puts the cursor in the text picture's text and opens the keyboard once the screen is up. */
public class DelayedFocusRunnable implements Runnable {
    public final ExtPhotoActivity activity;

    public DelayedFocusRunnable(ExtPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput only opens the keyboard for the view that has
        // focus.
        activity.editPic.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case only the focus moves.
        if (imm != null) {
            imm.showSoftInput(activity.editPic, 0);
        }
    }
}
