/*
 * Lets the user compose a picture made of text, choosing the font, the text and background colors
 * and the alignment, then turns it into an image for the caller. onCreate wires the pickers, radio
 * groups, font grid, text watcher and a font broadcast receiver to one ExtEditPic view. When
 * editing, it restores an earlier ExtPicInfo after a delay. Listeners apply each choice to that
 * view at once and record the chosen picker and grid positions in fields. On confirm, saveResult
 * renders the view's drawing cache to a PNG in the cache directory and returns it as a MediaObject
 * with an ExtPicInfo holding the settings, so startForEdit can later reopen the same picture.
 */
package com.dordavia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.dordavia.ui.ColorPicker;
import com.dordavia.ui.ExtColorPicker;
import com.dordavia.ui.ExtEditPic;

import app.editor.AppConfig;
import app.editor.BaseActivity;
import app.editor.DelayedFocusRunnable;
import app.editor.EnterKeyListener;
import app.editor.TtfAdapter;
import app.editor.config.AppSettings;
import app.editor.model.ExtPicInfo;
import app.editor.adapter.TtfGridAdapter;
import app.editor.prefs.PreferenceStore;

import f.h.a.c.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ExtPhotoActivity extends BaseActivity {
    public ExtColorPicker textColorPicker;
    public RadioGroup mainTypeGroup;
    public GridView ttfGrid;
    public RadioGroup textSideGroup;
    public ExtEditPic editPic;
    public ExtColorPicker bgColorPicker;
    public FirebaseAnalytics analytics;

    /**
     * Font grid adapter built in onCreate; onDestroy releases it.
     */
    public TtfAdapter ttfAdapter;
    /**
     * Null on a fresh start; otherwise the settings being edited, which saveResult updates in
     * place.
     */
    public ExtPicInfo extPicInfo;
    /**
     * Positions of the current font, background color and text color choices. The listeners and
     * the font receiver set them and the delayed restore reloads them; saveResult copies them into
     * the result so the same cells can be checked again later. textColorPosition stays 0 until a
     * text color is picked or restored.
     */
    public int ttfPosition;
    public int bgColorPosition;
    public int textColorPosition;
    public IntentFilter actionFilter;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. No settings are
     * passed, so saveResult builds a new ExtPicInfo.
     */
    public static void startForResult(Context context, int code) {
        Intent intent = new Intent(context, ExtPhotoActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * onCreate reads the ExtPicInfo under "extra_ext_pic_info" and restores it 100 ms later, so
     * the user resumes the earlier picture.
     */
    public static void startForEdit(Context context, ExtPicInfo pic, int code) {
        Intent intent = new Intent(context, ExtPhotoActivity.class);
        intent.putExtra("extra_ext_pic_info", pic);
        intent.putExtra("extra_media_objects_ext_isedit", true);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Handles only the confirm and cancel menu ids; any other view id is ignored.
     */
    @Override
    public void clickView(View view) {
        int id = view.getId();
        if (id == R.id.public_menu_sure) {
            saveResult();
        } else if (id == R.id.public_menu_cancel) {
            onBackPressed();
        }
    }

    /**
     * Static route to saveResult, used by sureListener on the right title button.
     */
    public static void onSureClicked(ExtPhotoActivity activity) {
        activity.saveResult();
    }

    /**
     * The cursor is hidden and the drawing cache enabled before the cache is read, so the bitmap
     * holds what the view shows without the cursor. The cache is disabled only after the PNG is
     * written.
     */
    public final void saveResult() {
        editPic.setCursorVisible(false);
        // Target path under the app cache directory, built from the "Temp_bmp_" prefix and the
        // "png" extension.
        String filePath = PathUtils.buildTimestampedPath(getCacheDir().getPath(), "Temp_bmp_", "png");
        editPic.setDrawingCacheEnabled(true);
        Bitmap bitmap = editPic.getDrawingCache();
        File file = new File(filePath);
        MediaObject outObj = null;
        if (file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing whole was written: the stream is closed and the file removed, so no picture
            // is handed back below.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            file.delete();
        }
        editPic.setDrawingCacheEnabled(false);
        // The bitmap is no longer needed once it is compressed, and recycle releases its pixel
        // memory.
        bitmap.recycle();

        try {
            outObj = new MediaObject(filePath);
            outObj.setClearImageDefaultAnimation(true);
            outObj.setBackgroundVisiable(false);
        } catch (InvalidArgumentException e) {
            // No picture was made: nothing is handed back
            e.printStackTrace();
            finish();
            return;
        }
        Intent data = new Intent();
        // When editing, the caller's ExtPicInfo is updated field by field. Otherwise a new one is
        // built with the same values in constructor order: background color, text color, text,
        // font path, side, then the three positions.
        if (extPicInfo != null) {
            extPicInfo.text = editPic.getText().toString();
            extPicInfo.bgColor = editPic.bgColor;
            extPicInfo.textColor = editPic.textColor;
            extPicInfo.ttfPath = editPic.ttfPath;
            extPicInfo.textSide = editPic.textSide;

            extPicInfo.ttfPosition = ttfPosition;
            // The activity keeps picker positions, not color values. The real colors are taken
            // from editPic.
            extPicInfo.bgColorPosition = bgColorPosition;
            extPicInfo.textColorPosition = textColorPosition;
        } else {
            extPicInfo = new ExtPicInfo(editPic.bgColor, editPic.textColor, editPic.getText().toString(), editPic.ttfPath,
                    editPic.textSide, ttfPosition, bgColorPosition, textColorPosition);
        }
        // The caller receives the picture twice, as a one-element list and as a single object,
        // together with the flag value 1 and the settings.
        ArrayList<MediaObject> objList = new ArrayList<MediaObject>();
        objList.add(outObj);
        data.putParcelableArrayListExtra("extra_media_list", objList);
        data.putExtra("extra_media_objects", outObj);
        data.putExtra("extra_media_objects_ext_isextpic", 1);
        data.putExtra("extra_ext_pic_info", extPicInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Background picker index that is checked and recorded on a fresh start; an edit overrides it
     * in the delayed restore.
     */
    public int defaultColorPosition = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.blackboard_text);
        textBounds = new Rect();
        setContentView(R.layout.act_edit_pic);
        // Logs the callers of this method
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(i);
            stringBuilder.append(" : ");
            stringBuilder.append(stackTrace[i].getMethodName());
            Log.wtf(">>>>>>>>>>>....thread..", stringBuilder.toString());
        }
        // Null when started through startForResult, which sets no extras.
        extPicInfo = getIntent().getParcelableExtra("extra_ext_pic_info");
        editPic = findViewById(R.id.etEditPic);
        mainTypeGroup = findViewById(R.id.rgMainType);
        textSideGroup = findViewById(R.id.rgTextSide);
        textColorPicker = findViewById(R.id.txColorPicker);
        bgColorPicker = findViewById(R.id.bgColorPicker);
        ttfGrid = findViewById(R.id.gvTTF);
        // Only the background picker is given a starting check; the text picker keeps its own.
        bgColorPicker.colorListener = bgColorListener;
        bgColorPicker.checkedPosition = defaultColorPosition;
        bgColorPosition = defaultColorPosition;
        bgColorPicker.invalidate();
        textColorPicker.colorListener = textColorListener;
        ExtButton btnLeft = findViewById(R.id.btnLeft);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_menu_cancel, 0, 0, 0);
        btnLeft.setOnClickListener(backListener);
        ExtButton btnRight = findViewById(R.id.btnRight);
        btnRight.setText("");
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.public_menu_sure, 0);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(sureListener);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        mainTypeGroup.setOnCheckedChangeListener(mainTypeListener);
        textSideGroup.setOnCheckedChangeListener(textSideListener);
        editPic.addTextChangedListener(textWatcher);
        editPic.setOnKeyListener(new EnterKeyListener(this));

        AppSettings appSettings = AppConfig.getInstance().settings;
        // If AppConfig has no settings, the adapter receives a null font config.
        ttfAdapter = new TtfAdapter(ttfGrid, ttfSelectListener, false, appSettings != null ? appSettings.ttfConfig : null);

        PreviewFrameLayout rlPreviewLevel1 = findViewById(R.id.rlPreviewLevel1);
        PreviewFrameLayout rlPreview = findViewById(R.id.rlPreview);
        // The inner preview always takes the shared preview ratio. The outer frame takes it only
        // when it is wider than tall, and otherwise uses PreferenceStore.aspectRatio. For example,
        // 16/9 ≈ 1.78 applies to both frames, while 9/16 = 0.5625 leaves the outer frame on the
        // stored ratio.
        rlPreview.setAspectRatio(EditPreviewActivity.previewAspectRatio);
        float aspectRatio = EditPreviewActivity.previewAspectRatio;
        if (aspectRatio > 1) {
            rlPreviewLevel1.setAspectRatio(aspectRatio);
        } else {
            rlPreviewLevel1.setAspectRatio(PreferenceStore.aspectRatio);
        }
        // Restores after 100 ms rather than at once. setText fires textWatcher, which sizes the
        // text from editPic's width and height; with a zero width every non-empty line would
        // shrink the text to 2 px.
        editPic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (extPicInfo != null) {
                    editPic.setText(extPicInfo.text);
                    editPic.setBgColor(extPicInfo.bgColor);
                    loadTtf(extPicInfo.ttfPath);
                    editPic.setTextColor(extPicInfo.textColor);
                    editPic.textSide = extPicInfo.textSide;
                    // Side codes match textSideListener: 1 left, 2 right, 0 middle. check() fires
                    // that listener, which also sets the gravity. Any other value leaves the group
                    // as it is.
                    if (editPic.textSide == 1) {
                        textSideGroup.check(R.id.rbLeftSide);
                    } else if (editPic.textSide == 2) {
                        textSideGroup.check(R.id.rbRightSide);
                    } else if (editPic.textSide == 0) {
                        textSideGroup.check(R.id.rbMidSide);
                    }
                    ttfPosition = extPicInfo.ttfPosition;
                    bgColorPosition = extPicInfo.bgColorPosition;
                    textColorPosition = extPicInfo.textColorPosition;
                    // The grid's checked cell is set directly, and notifyDataSetChanged redraws
                    // it.
                    TtfGridAdapter gridAdapter = ttfAdapter.gridAdapter;
                    gridAdapter.checkedPosition = ttfPosition;
                    gridAdapter.notifyDataSetChanged();

                    textColorPicker.checkedPosition = textColorPosition;
                    textColorPicker.invalidate();
                    bgColorPicker.checkedPosition = bgColorPosition;
                    bgColorPicker.invalidate();
                    // A second 100 ms delay places the cursor after the restored text; empty text
                    // leaves the cursor where it is.
                    editPic.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(extPicInfo.text)) {
                                editPic.setSelection(extPicInfo.text.length());
                            }
                        }
                    }, 100);
                }
            }
        }, 100);

        metrics = CoreUtils.getMetrics();

        // Receives "action_ttf" broadcasts that carry a font path and position; onDestroy
        // unregisters this receiver.
        actionFilter = new IntentFilter(
                "action_ttf");
        registerReceiver(ttfReceiver, actionFilter);

        // Runs after 200 ms, later than both restore steps.
        editPic.postDelayed(new DelayedFocusRunnable(this), 200);
        Log.d(">>>>event---", "videostatusmaker_ExtPhotoActivity");
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("oncreate_ExtPhotoActivity", bundle);


    }

    /**
     * Hides the keyboard, then sets the gravity together with the side code that saveResult stores
     * (1 left, 0 middle, 2 right).
     */
    public RadioGroup.OnCheckedChangeListener textSideListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            InputUtls.hideKeyboard(editPic);
            if (checkedId == R.id.rbLeftSide) {
                editPic.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                editPic.textSide = 1;
            } else if (checkedId == R.id.rbMidSide) {
                editPic.setGravity(Gravity.CENTER);
                editPic.textSide = 0;
            } else if (checkedId == R.id.rbRightSide) {
                editPic.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                editPic.textSide = 2;
            }
        }
    };

    /**
     * The default font entry is recognised by matching its string resource and is stored as an
     * empty path. Any other entry is loaded from its file. Unlike loadTtf, this listener catches
     * no exception from Typeface.createFromFile.
     */
    public TtfAdapter.OnTtfSelectListener ttfSelectListener = new TtfAdapter.OnTtfSelectListener() {
        @Override
        public void onTtfSelected(String ttf, int position) {
            ttfPosition = position;
            if (ttf.equals(getString(R.string.default_ttf))) {
                editPic.ttfPath = "";
                editPic.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                return;
            }
            editPic.ttfPath = ttf;

            editPic.setTypeface(Typeface.createFromFile(ttf));
        }
    };

    /**
     * Shows exactly one of the font grid, text color picker and background color picker for the
     * checked tab, and hides the keyboard.
     */
    public RadioGroup.OnCheckedChangeListener mainTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            InputUtls.hideKeyboard(editPic);
            if (checkedId == R.id.rbTTF) {
                ttfGrid.setVisibility(View.VISIBLE);
                textColorPicker.setVisibility(View.GONE);
                bgColorPicker.setVisibility(View.GONE);
            } else if (checkedId == R.id.rbTextColor) {
                textColorPicker.setVisibility(View.VISIBLE);
                bgColorPicker.setVisibility(View.GONE);
                ttfGrid.setVisibility(View.GONE);
            } else if (checkedId == R.id.rbBackgroundColor) {
                bgColorPicker.setVisibility(View.VISIBLE);
                textColorPicker.setVisibility(View.GONE);
                ttfGrid.setVisibility(View.GONE);
            }
        }
    };
    /**
     * If the broadcast lacks a position, 0 is used. The path goes through loadTtf, which handles
     * fonts that fail to load.
     */
    public BroadcastReceiver ttfReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String ttf = intent.getStringExtra("ttf_item");
            ttfPosition = intent.getIntExtra("ttf_item_position", 0);
            loadTtf(ttf);
        }
    };

    /**
     * The path is stored before loading. An empty or null path leaves the current typeface
     * unchanged. If loading throws, the view falls back to a null typeface and an empty path, so
     * saveResult never records a font that could not be read.
     */
    public void loadTtf(String ttf) {
        try {
            editPic.ttfPath = ttf;
            if (!TextUtils.isEmpty(ttf)) {
                editPic.setTypeface(Typeface.createFromFile(ttf));
            }
        } catch (Exception e) {
            editPic.setTypeface(null);
            editPic.ttfPath = "";
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is split on newlines. Every line except the last goes into
            // editPic.lines, and the longest line drives the sizing. For example, "ab\ncdef\ng"
            // gives lines [ab, cdef] and sizes for "cdef". Because the comparison is strict, the
            // first of several equally long lines wins.
            String editText = editPic.getText().toString().trim();
            String[] lines = editText.split("\n");
            ArrayList<String> newLines = new ArrayList<>();
            String longestLine = "";
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (i < lines.length - 1) {
                    newLines.add(line);
                }
                if (longestLine.length() < line.length()) {
                    longestLine = line;
                }
            }

            editPic.lines.clear();
            editPic.lines.addAll(newLines);
            editPic.invalidate();

            autoAdjustTextSize(editPic, longestLine);
        }
    };
    public DisplayMetrics metrics;

    // Shrinks the text size in steps of 2 until the text fits the width and one line fits a sixth of the height, down to 2 px
    private void autoAdjustTextSize(EditText textView, String text) {
        // A fresh Paint with no typeface set is used, so the measurement uses the default face.
        // For example, a 600 x 480 view gives maxWidth 600 and maxHeight 80, and the loop tries
        // sizes 100, 98, 96 and so on.
        Paint paint = new Paint();
        int maxWidth = editPic.getWidth();
        int maxHeight = editPic.getHeight() / 6;
        int textSize = 100;
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        while (textSize > 2) {
            paint.setTextSize(textSize);
            if (!(paint.measureText(text) > maxWidth)) {
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Line height is the sum of the absolute ascent, descent and leading.
                float textHeight = Math.abs(fm.descent) + Math.abs(fm.leading) + Math.abs(fm.ascent);
                if (textHeight <= maxHeight) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    return;
                }
            }
            textSize -= 2;
        }
        // Reached only when no size from 100 down to 4 fits. Since the size starts at 100 and
        // drops by 2, it is exactly 2 here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Applies the picked color to the view and records its index for saveResult; the text color
     * listener below does the same.
     */
    public ColorPicker.OnColorListener bgColorListener = new ColorPicker.OnColorListener() {
        @Override
        public void onColorSelected(int color, int position) {
            editPic.setBgColor(color);
            bgColorPosition = position;
        }
    };

    public ColorPicker.OnColorListener textColorListener = new ColorPicker.OnColorListener() {
        @Override
        public void onColorSelected(int color, int position) {
            editPic.setTextColor(color);
            textColorPosition = position;
        }
    };
    public View.OnClickListener sureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSureClicked(ExtPhotoActivity.this);
        }
    };
    public Rect textBounds = null;


    /**
     * Undoes what onCreate set up, unregistering the receiver and releasing the adapter, before
     * the superclass teardown.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(ttfReceiver);
        ttfAdapter.release();
        super.onDestroy();
    }
}
