/*
 * Handles a click by leaving crop mode, emptying the crop selection, and then passing -1 to
 * applyRotation on the shared activity.
 */
package app.editor;

import android.view.View;

import com.dordavia.CropRotate_Activity;

public class CropRotateMinusOneClickListener implements View.OnClickListener {
    public final CropRotate_Activity activity;

    public CropRotateMinusOneClickListener(CropRotate_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The crop state is reset before the rotation is applied.
        this.activity.isCropping = false;
        this.activity.cropView.setEmpty();
        this.activity.applyRotation(-1);
    }
}
