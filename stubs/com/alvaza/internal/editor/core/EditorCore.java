package com.alvaza.internal.editor.core;

import android.content.Context;

/**
 * Stand-in for the video engine SDK's EditorCore (its native rendering core, not rebuilt): there is
 * nothing to start.
 */
public final class EditorCore {
    private EditorCore() {
    }

    public static void initialize(Context context, boolean isDebug, String workspaceDir) {
    }
}
