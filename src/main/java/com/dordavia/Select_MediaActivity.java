package com.dordavia;

import android.app.Activity;
import android.content.Intent;

import app.editor.BaseActivity;
import app.editor.model.ae.AETemplateInfo;

/** Media selection for a template's slots: as many pictures and videos as it needs, or one to fill one slot. */
public class Select_MediaActivity extends BaseActivity {

    /** The grid position that the last pick came from. */
    public static int e0;

    /** Picks what the template needs: pictureCount pictures and videoCount videos. */
    public static void launchSelection(Activity activity, int pictureCount, int videoCount, int requestCode,
                                       String category, String dataPath, AETemplateInfo template) {
        Intent intent = new Intent(activity, Select_MediaActivity.class);
        intent.putExtra("picture_count", pictureCount);
        intent.putExtra("video_count", videoCount);
        intent.putExtra("category", category);
        intent.putExtra("data_path", dataPath);
        intent.putExtra("template", template);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks count items of one kind (0 pictures, 2 videos) to fill one slot. */
    public static void h0(Activity activity, boolean single, int kind, int count, int requestCode) {
        Intent intent = new Intent(activity, Select_MediaActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("kind", kind);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, requestCode);
    }
}
