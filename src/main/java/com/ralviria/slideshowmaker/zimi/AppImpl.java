package com.ralviria.slideshowmaker.zimi;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: holds the analytics instance and the event bundle that the screens log with.
 */
public class AppImpl extends Application {

    public static FirebaseAnalytics analytics;
    public static Bundle analyticsBundle;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
    }
}
