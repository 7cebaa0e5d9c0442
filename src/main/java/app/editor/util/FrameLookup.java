package app.editor.util;

import java.util.List;

import app.video.model.Clip;
import app.video.model.Frame;

/**
 * Shared editor values: the size of the editor's preview, and the text style presets that the two
 * replaceable texts of a "boxed" MV package take.
 */
public class FrameLookup {
    public static double width;
    public static double height;
    public static String firstBoxedPreset = "boxed_1";
    public static String secondBoxedPreset = "boxed_2";

    /** How a sticker's frame sequence plays: once, or cycling. */
    public enum Mode {
        ONCE, CYCLING
    }

    /**
     * The frame shown at that time (ms) of a sequence: the last whose time is not after it, moved by
     * offset; before the first frame, the first when `clamp` is set, else none.
     */
    public static Frame findFrame(int time, Object settings, List<Frame> frames, List<Clip> clips, boolean clamp, int offset) {
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        // With clamp, the first frame stands in when time + offset is before every frame.
        Frame found = clamp ? frames.get(0) : null;
        for (Frame frame : frames) {
            // Scans every frame and keeps the last one at or before time + offset, so frames must
            // be sorted by time. Example: frames at 0, 100 and 200 with time 150 and offset 0 give
            // the frame at 100.
            if (frame.time <= time + offset) {
                found = frame;
            }
        }
        return found;
    }
}
