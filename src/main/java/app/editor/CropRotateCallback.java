/*
 * Keeps the crop-and-rotate activity for CropView.CropListener callbacks, so that helpers such as
 * CropStateClearRunnable can reach its views.
 */
package app.editor;

import com.dordavia.CropRotate_Activity;
import com.dordavia.crop.crop.CropView;

public class CropRotateCallback implements CropView.CropListener {
    public final CropRotate_Activity activity;

    public CropRotateCallback(CropRotate_Activity activity) {
        this.activity = activity;
    }

}
