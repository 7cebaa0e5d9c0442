/*
 * Routes a back-button click to the activity's onBackPressed, so the on-screen button and the
 * system back key take the same path.
 */
package app.editor;

import android.view.View;

import com.dordavia.Template_PreviewActivity;

public class TemplatePreviewBackClickListener implements View.OnClickListener {
    public final Template_PreviewActivity activity;

    public TemplatePreviewBackClickListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
