package com.dordavia;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.editor.BaseActivity;
import app.editor.model.ae.AETemplateInfo;

/** The template editor: the template's slots, its preview, music mix and export. */
public class Template_PreviewActivity extends BaseActivity {

    /** Opens the template with the picked media (null when it has no picture or video slot). */
    public static void launchPreview(Activity activity, AETemplateInfo template, ArrayList media, String category,
                                     int requestCode) {
        Intent intent = new Intent(activity, Template_PreviewActivity.class);
        intent.putExtra("template", template);
        intent.putParcelableArrayListExtra("extra_media_list", media);
        intent.putExtra("category", category);
        activity.startActivityForResult(intent, requestCode);
    }
}
