package com.alvaza;

/**
 * Stand-in for the video engine SDK's export listener: told on the main thread when an export of a
 * VirtualVideo starts, how far it is, and how it ended.
 */
public interface ExportListener {
    void onExportStart();

    void onExporting(int progress, int max);

    /**
     * @param result VirtualVideo.RESULT_SUCCESS, or a negative code (RESULT_FAILED, RESULT_CANCELED).
     */
    void onExportEnd(int result);
}
