package com.dordavia;

import android.app.Activity;
import android.content.Intent;

import app.editor.BaseActivity;

/** Media selection for a slideshow's scenes: photos by folder, videos by bucket. */
public class Simple_SelectMediaActivity extends BaseActivity {

    /** How many more scenes the edit preview takes. */
    public static int c0;

    /** Opens the picker for more scenes: limit is the most that may be picked, -1 for no limit. */
    public static void f0(Activity activity, boolean addMore, boolean lottieImage, int limit, int requestCode) {
        Intent intent = new Intent(activity, Simple_SelectMediaActivity.class);
        intent.putExtra("add_more", addMore);
        intent.putExtra("lottie_image", lottieImage);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the picker from the sort screen: limit as in f0, then the format and the scene to insert after. */
    public static void start(Activity activity, boolean addMore, int limit, int format, int position) {
        Intent intent = new Intent(activity, Simple_SelectMediaActivity.class);
        intent.putExtra("add_more", addMore);
        intent.putExtra("limit", limit);
        intent.putExtra("format", format);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 10);
    }
}
