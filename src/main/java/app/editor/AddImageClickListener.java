package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.EditPreviewActivity;
import com.dordavia.Simple_SelectMediaActivity;

/**
 * Click listener for adding images to the edit preview.
 */
public class AddImageClickListener implements View.OnClickListener {

    private static final String TAG = "rrr......TAG";


    public final EditPreviewActivity activity;


    public AddImageClickListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sceneAdapter != null) {
            Log.e(TAG, "onCreate........tvAddImage......darkness.getCount() ::: " + activity.sceneAdapter.getCount());
            // Caps the preview at 20 images. With 15 already present, scenesLeft becomes 5.
            if (activity.sceneAdapter.getCount() >= 20) {
                Toast.makeText(activity, "Maximam 20 Images Selected.", Toast.LENGTH_SHORT).show();
            } else {
                Simple_SelectMediaActivity.scenesLeft = 20 - activity.sceneAdapter.getCount();

                // When singleMode is set, the pick goes through ImagePicker and the selection screen is
                // not opened.
                if (activity.singleMode) {
                    ImagePicker.getInstance().sendContextEvent(activity);
                    return;
                }
                // -1 is passed on when config.maxCount is not positive. With maxCount at 10 and 4 items in scenes, 6
                // remain; 0 shows the limit message.
                int remaining = -1;
                if (activity.config.maxCount > 0) {
                    remaining = Math.max(activity.config.maxCount - activity.scenes.size(), 0);
                }
                if (remaining == 0) {
                    activity.toast(activity.getString(R.string.media_un_exceed_num, activity.config.maxCount));

                } else {
                    Simple_SelectMediaActivity.launchPicker(activity, true, activity.getIntent().getBooleanExtra("lottie_image", false), remaining, 10);
                }
            }
        }
    }
}
