package app.editor;

import android.view.KeyEvent;
import android.view.View;

import com.dordavia.ExtPhotoActivity;

public class EnterKeyListener implements View.OnKeyListener {

    public final ExtPhotoActivity activity;

    public EnterKeyListener(ExtPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes Enter while activity.editPic has six or more lines. Every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && activity.editPic.getLineCount() >= 6)
            return true;
        return false;
    }
}
