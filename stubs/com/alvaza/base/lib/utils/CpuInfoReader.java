package com.alvaza.base.lib.utils;

import android.os.Build;

/**
 * Stand-in for the video engine SDK's CpuInfoReader: reads the device's ABIs and tells whether the
 * engine's libraries exist for one of them (ARM and x86, 32 and 64 bit).
 */
public final class CpuInfoReader {
    private static final String[] ENGINE_ABIS = {"arm64-v8a", "armeabi-v7a", "x86_64", "x86"};
    private static String[] abis = new String[0];

    private CpuInfoReader() {
    }

    public static void readCpuAllInfo() {
        abis = Build.SUPPORTED_ABIS != null ? Build.SUPPORTED_ABIS : new String[0];
    }

    public static boolean isSupportedCPU() {
        for (String abi : abis) {
            for (String engineAbi : ENGINE_ABIS) {
                if (engineAbi.equals(abi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
