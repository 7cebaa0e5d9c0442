package com.ralviria.slideshowmaker.zimi;

import android.app.Application;
import android.os.Bundle;

import com.alvaza.base.lib.utils.FileUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.editor.CrashHandler;
import f.h.a.c.PathUtils;

/**
 * The application: holds the analytics instance and the event bundle that the screens log with, sets
 * the template folder, sets up Fresco, and starts the crash log.
 */
public class AppImpl extends Application {

    public static FirebaseAnalytics analytics;
    public static Bundle analyticsBundle;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up before the rest of onCreate, so it is already in place for the steps below.
        CrashHandler.getInstance().init(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // The field is static, so every screen logs with this same Bundle instance.
        analyticsBundle = new Bundle();
        // Set here, before any screen runs, because PathUtils.parseTemplate unpacks into
        // templateDir.
        PathUtils.templateDir = FileUtils.getExternalFilesDirEx(this, "template").getAbsolutePath();
        // Fresco's image views (the filter icons) load through its pipeline, in Java memory.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
    }
}
