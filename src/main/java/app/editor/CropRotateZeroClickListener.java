/*
 * Handles a click by leaving crop mode, emptying the crop selection, and passing 0 to
 * applyRotation. Like the 2 handler, it then turns on the loading state.
 */
package app.editor;

import android.view.View;

import com.dordavia.CropRotate_Activity;

public class CropRotateZeroClickListener implements View.OnClickListener {
    public final CropRotate_Activity activity;

    public CropRotateZeroClickListener(CropRotate_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isCropping = false;
        this.activity.cropView.setEmpty();
        this.activity.applyRotation(0);
        // Loading is switched on only after applyRotation returns.
        this.activity.setLoading(true);
    }
}
