package com.alvaza.base.gallery;

/**
 * Stand-in for the video engine SDK's IImage: one picture of the device's media store.
 */
public interface IImage {
    long getId();

    String getDataPath();

    /**
     * @return whether its file is still there.
     */
    boolean isValid();

    /**
     * @return when it was taken (ms since 1970).
     */
    long getDateTaken();
}
