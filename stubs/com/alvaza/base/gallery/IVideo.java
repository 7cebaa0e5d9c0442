package com.alvaza.base.gallery;

/**
 * Stand-in for the video engine SDK's IVideo: one video of the device's media store.
 */
public interface IVideo extends IImage {
    /**
     * @return its length (ms).
     */
    long getDuration();
}
