/*
 * Shows export progress in a dialog with a looping animation, a message, a bar with a one-decimal
 * percentage and a cancel button. Callers may set message, progress, max and indeterminate before
 * the dialog is shown. Those values are kept in fields, and onCreate applies them once the
 * layout's views exist. Both the cancel button and the back key go to cancelListener, and back
 * falls through to the default Dialog behavior only when no listener is set.
 */
package app.video.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralviria.slideshowmaker.zimi.R;

import java.math.BigDecimal;

public class ExportProgressDialog extends Dialog {
    public ProgressBar progressBar;
    public ImageView cancelButton;
    public boolean indeterminate;
    public int max = 100;
    public int progress = 0;
    public CancelListener cancelListener = null;
    public String message;
    public TextView messageView;
    public TextView percentText;

    public ExportProgressDialog(Context context) {
        super(context, R.style.save_progress_dialog);
    }

    /**
     * Stores the text even before onCreate, so the later call there can apply it. Empty or null
     * text hides the message view.
     */
    public void setMessage(String text) {
        message = text;
        if (messageView != null) {
            messageView.setText(text);
            messageView.setVisibility(
                    TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clamps the value into 0..max, and once the views exist also updates the bar and percent
     * label; earlier calls only store the value. For example, max 120 and value 37 give 37/120*100
     * = 30.83..., rounded half up to 30.8%, and value 150 is clamped to 120, showing 100.0%.
     */
    public void setProgress(int value) {
        int clamped = Math.max(0, Math.min(max, value));
        progress = clamped;

        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(progress);
            double percent = new BigDecimal((double) clamped / max * 100).setScale(1,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            percentText.setText(percent + "%");
        }
    }

    @Override
    public void onBackPressed() {
        // A listener takes the back key instead, so the dialog stays open until the listener acts.
        if (cancelListener != null) {
            cancelListener.onCancel();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View view = inflater.inflate(R.layout.vsm_horizontal_progress_dialog, null);
        this.messageView = (TextView) view.findViewById(R.id.tvMessage);
        this.progressBar = (ProgressBar) view.findViewById(R.id.horiProgress);
        this.percentText = (TextView) view.findViewById(R.id.tvExportProgress);
        LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.save_video_animationView);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        this.cancelButton = (ImageView) view.findViewById(R.id.ivCancelExport);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ExportProgressDialog.this.cancelListener != null) {
                    ExportProgressDialog.this.cancelListener.onCancel();
                }

            }
        });
        // Applies values stored before creation. Progress is pushed only in determinate mode,
        // since an indeterminate bar ignores it.
        this.setMessage(this.message);
        this.setContentView(view);
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(this.indeterminate);
        }

        if (!this.indeterminate) {
            this.setProgress(this.progress);
        }

        // Window attributes are adjusted after the base onCreate, and the change is pushed through
        // onWindowAttributesChanged.
        super.onCreate(bundle);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Centers the dialog in its window.
        attributes.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(attributes);
    }

    public interface CancelListener {
        void onCancel();
    }
}
