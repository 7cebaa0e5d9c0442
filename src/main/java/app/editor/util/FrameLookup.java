package app.editor.util;

/**
 * Shared editor values: the size of the editor's preview, and the text style presets that the two
 * replaceable texts of a "boxed" MV package take.
 */
public class FrameLookup {
    public static double width;
    public static double height;
    public static String firstBoxedPreset = "boxed_1";
    public static String secondBoxedPreset = "boxed_2";
}
