/*
 * Colors the dialog's Cancel button with the primary color in onShow, because the button is only
 * available once the dialog is shown.
 */
package app.music;

import android.content.DialogInterface;

import com.ralviria.slideshowmaker.zimi.R;

public class ProgressShowListener implements DialogInterface.OnShowListener {
    public final OnlineMusicFragment host;

    public ProgressShowListener(OnlineMusicFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        host.progressDialog.getButton(DialogInterface.BUTTON2).setTextColor(host.getResources().getColor(R.color.colorPrimary));
    }
}
