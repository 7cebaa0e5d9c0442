package com.dordavia.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/** The text picture being typed: its text on its background colour, in its font and alignment. */
public class ExtEditPic extends EditText {
    public int bgColor = Color.BLACK;
    public int textColor = Color.WHITE;
    public String ttfPath = "";
    /** 0 middle, 1 left, 2 right */
    public int textSide;
    /** The text's lines but the last. */
    public final ArrayList<String> lines = new ArrayList<>();

    public ExtEditPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(bgColor);
        super.setTextColor(textColor);
    }

    /**
     * Use this rather than setBackgroundColor, so bgColor stays the colour shown.
     */
    public void setBgColor(int color) {
        bgColor = color;
        setBackgroundColor(color);
    }

    @Override
    public void setTextColor(int color) {
        // Keeps textColor in step with every int colour set, by this class or by callers.
        textColor = color;
        super.setTextColor(color);
    }
}
