package app.editor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses a view and brings up the keyboard for it, once the screen has settled.
 */
public class ViewDelayedRunnable implements Runnable {
    public final Context context;
    public final View view;

    public ViewDelayedRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus comes first so that the keyboard shown below attaches to this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service no keyboard appears, but the view still keeps focus.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
