/*
 * Reacts to the play button. When the template config's premium flag is true, it posts message 11
 * carrying this activity to ImagePicker's handler; otherwise it opens the purchase screen.
 */
package app.editor;

import android.os.Message;
import android.view.View;

import com.dordavia.Template_PreviewActivity;

public class TemplatePreviewPlayClickListener implements View.OnClickListener {
    public final Template_PreviewActivity activity;

    public TemplatePreviewPlayClickListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.templateConfig.premium) {
            ImagePicker shareManager = ImagePicker.getInstance();
            Template_PreviewActivity previewActivity = this.activity;
            // The message is sent only if secondaryListener is set. Without it, the click does
            // nothing.
            if (shareManager.secondaryListener != null) {
                Message message = shareManager.handler.obtainMessage(11);
                // The activity rides in message.obj, so whatever handles what 11 receives this
                // exact screen.
                message.obj = previewActivity;
                message.sendToTarget();
            }
        } else {
            Template_PreviewActivity.openPurchase(this.activity);
        }

    }
}
