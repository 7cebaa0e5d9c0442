package com.ralviria.slideshowmaker.zimi;

import android.app.Application;
import android.os.Bundle;

import com.alvaza.base.lib.utils.FileUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import f.h.a.c.e_2;

/**
 * The application: holds the analytics instance and the event bundle that the screens log with, and sets
 * the template folder.
 */
public class AppImpl extends Application {

    public static FirebaseAnalytics analytics;
    public static Bundle analyticsBundle;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        e_2.templateDir = FileUtils.getExternalFilesDirEx(this, "template").getAbsolutePath();
    }
}
