package com.alvaza.base.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Stand-in for the video engine SDK's CoreUtils: the application context it is set up with, screen
 * metrics, dp conversion, network state and version helpers.
 */
public final class CoreUtils {
    /** checkNetworkInfo: no connection, Wi-Fi, any other connection. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_OTHER = 2;

    private static Context appContext;

    private CoreUtils() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static DisplayMetrics getMetrics() {
        return (appContext != null ? appContext.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dpToPixel(float dp) {
        return Math.round(dp * getMetrics().density);
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return whether the device shows an on-screen navigation bar.
     */
    public static boolean checkDeviceVirtualBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * @return {@link #NETWORK_NONE} without a connection, else {@link #NETWORK_WIFI} or
     * {@link #NETWORK_OTHER}.
     */
    public static int checkNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_OTHER;
    }
}
