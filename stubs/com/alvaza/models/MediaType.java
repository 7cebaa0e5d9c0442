package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's MediaType: what a media file is.
 */
public enum MediaType {
    MEDIA_IMAGE_TYPE,
    MEDIA_VIDEO_TYPE
}
