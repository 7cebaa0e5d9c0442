package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's AspectRatioFitMode: how a media fills the frame it is shown in.
 */
public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO,
    KEEP_ASPECTRATIO_EXPANDING
}
