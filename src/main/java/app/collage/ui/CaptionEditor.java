/*
 * Edits one caption at a time. show binds a CaptionClip and the caption list, attaches a gesture
 * box to the preview and copies the clip's values into the controls. Each control's listener
 * writes its value straight into the clip, and refresh hands the clip to the engine and queues a
 * redraw of the box on the main thread. The binding flag is raised while bindControls moves the
 * controls, so listeners fired by those changes do not write back into the clip. bindControls
 * reads the clip without a null check, so it is only called once a caption is set.
 */
package app.collage.ui;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionAnimation;
import com.dordavia.ui.ColorPicker;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.manager.FontManager;
import app.editor.model.CaptionClip;
import app.editor.model.Track;
import app.video.player.SubtitleOverlayView;

/**
 * The caption style editor of the timeline panel: moves, rotates and scales the selected caption on
 * the preview (through its overlay box), and sets its colour, alpha, stroke, bold/italic/shadow,
 * spacing and animation; "apply to all" copies the settings to the other captions.
 */
public class CaptionEditor {
    public final View root;
    public Object selectedCaption;
    public List<CaptionClip> captionList = new ArrayList<>();
    /**
     * These are the values reset restores; scale and spacing go back to the fixed values 1 and 0
     * instead.
     */
    public float defaultStrokeWidth = 0f;
    public int defaultStrokeColor = Color.BLACK;
    public int defaultColor = Color.WHITE;
    public float defaultAlpha = 1f;
    public ColorPicker colorPicker;
    public ColorPicker strokeColorPicker;
    public SeekBar alphaBar;
    public SeekBar strokeWidthBar;
    public SeekBar scaleSeekBar;
    public SeekBar spacingBar;
    public TextView thumbLabel;
    public CheckBox boldBox;
    public CheckBox italicBox;
    public CheckBox shadowBox;
    public RadioGroup animationGroup;
    public boolean applyPosition;
    public boolean applyAnimation;
    public boolean applyColor;
    public boolean applyStroke;
    public boolean applyStyle;
    public boolean applyOpacity;
    public boolean applyLayout;
    /** The layout (top, middle, bottom) to copy with applyLayout; -1 for none. */
    public int layoutIndex = -1;
    public FontManager trackManager = FontManager.getInstance();
    public final LayoutHelper layoutHelper = new LayoutHelper();
    public final AnimationHelper animationHelper = new AnimationHelper();
    /**
     * Preview size in pixels, taken at show time, used to turn the caption's fractional rectangle
     * into box corners.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Passed to the engine caption whenever the user picks another animation.
     */
    public int captionMode;
    /** The box around the caption on the preview. */
    public SubtitleOverlayView overlay;
    public ViewGroup preview;
    /** A settled change redraws the preview (message 5694). */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5694) {
                refreshOverlay();
            }
        }
    };
    /**
     * True while bindControls pushes values into the controls. The listeners check it so those
     * changes are not written back to the clip.
     */
    private boolean binding;

    /** Where "apply to all" puts a caption for a layout index: top, middle or bottom. */
    public static class LayoutHelper {
        public PointF computeCenter(RectF rect, int index) {
            float half = rect.height() / 2;
            // The rectangle is in fractions of the preview, so placing its centre at half its
            // height puts its top on the edge. Example: a height of 0.2 gives y 0.1 for index 0,
            // 0.9 for index 2 and 0.5 for any other index. x stays at the rectangle's own centre.
            float y = index == 0 ? half : index == 2 ? 1 - half : 0.5f;
            return new PointF(rect.centerX(), y);
        }
    }

    /** The animations of the editor's radio buttons; selectedView is the one checked. */
    public static class AnimationHelper {
        public View selectedView;

        public CaptionAnimation animationFor(RectF rect, int viewId) {
            // The none button gives no animation (null); any other button's id becomes the
            // animation's id.
            return viewId == R.id.anim_none ? null : new CaptionAnimation(viewId);
        }
    }

    public CaptionEditor(View root) {
        this.root = root;
        // Views are looked up once here, so the root must contain every one of these ids.
        colorPicker = root.findViewById(R.id.cpTextColor);
        strokeColorPicker = root.findViewById(R.id.cpStrokeColor);
        alphaBar = root.findViewById(R.id.sbAlpha);
        strokeWidthBar = root.findViewById(R.id.sbStrokeWidth);
        scaleSeekBar = root.findViewById(R.id.sbScale);
        spacingBar = root.findViewById(R.id.sbSpacing);
        thumbLabel = root.findViewById(R.id.tvScale);
        boldBox = root.findViewById(R.id.cbBold);
        italicBox = root.findViewById(R.id.cbItalic);
        shadowBox = root.findViewById(R.id.cbShadow);
        animationGroup = root.findViewById(R.id.rgAnimation);
        // Both colour fields get the same value, and the engine is updated at once.
        colorPicker.colorListener = (color, position) -> {
            CaptionClip clip = caption();
            if (clip != null) {
                clip.setColor(color);
                clip.setTextColor(color);
                refresh();
            }
        };
        strokeColorPicker.colorListener = (color, position) -> {
            if (caption() != null) {
                caption().setStrokeColor(color);
                refresh();
            }
        };
        alphaBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(CaptionClip clip, int progress) {
                // Progress 0–100 maps to alpha 0–1, so 50 gives 0.5.
                clip.setAlpha(progress / 100f);
            }
        });
        strokeWidthBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(CaptionClip clip, int progress) {
                // Progress maps linearly to a width of up to 8 at 100, so 50 gives 4.
                clip.setStrokeWidth(progress * 8f / 100f);
            }
        });
        scaleSeekBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(CaptionClip clip, int progress) {
                // Progress p gives scale 0.8 + 0.1p, so 2 is the normal size 1.0 and 10 is 1.8.
                // The label shows the raw progress, not the scale.
                clip.setScale(0.8f + progress * 10f / 100f);
                thumbLabel.setText(String.valueOf(progress));
            }
        });
        scaleSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new SeekBarLayoutListener(this, scaleSeekBar));
        spacingBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(CaptionClip clip, int progress) {
                clip.setSpacing(progress);
            }
        });
        // This is a click listener, not a checked-change listener, so setChecked in bindControls
        // does not fire it. Any click rewrites all three flags, on the clip and on its engine
        // caption.
        View.OnClickListener styleListener = v -> {
            CaptionClip clip = caption();
            if (clip != null) {
                clip.bold = boldBox.isChecked();
                clip.caption.setBold(clip.bold);
                clip.italic = italicBox.isChecked();
                clip.caption.setItalic(clip.italic);
                clip.shadow = shadowBox.isChecked();
                clip.caption.setShadow(clip.shadow);
                refresh();
            }
        };
        boldBox.setOnClickListener(styleListener);
        italicBox.setOnClickListener(styleListener);
        shadowBox.setOnClickListener(styleListener);
        animationGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked view is tracked even while binding, but the clip changes only when the
            // user picks an animation.
            animationHelper.selectedView = group.findViewById(checkedId);
            CaptionClip clip = caption();
            if (clip != null && !binding) {
                clip.setAnimation(animationHelper.animationFor(clip.caption.getCaptionDisplayRectF(), checkedId), checkedId);
                clip.caption.updateCaption(captionMode);
            }
        });
        root.findViewById(R.id.btnApplyAll).setOnClickListener(v -> {
            // Position and layout are not copied by this button.
            applyColor = applyStroke = applyStyle = applyOpacity = applyAnimation = true;
            new CaptionRefreshTask(this).run();
        });
        root.findViewById(R.id.btnResetColor).setOnClickListener(new MinValueClickListener(this));
        root.findViewById(R.id.btnResetStroke).setOnClickListener(new MaxValueClickListener(this));
        root.findViewById(R.id.btnResetAll).setOnClickListener(new ConfirmClickListener(this));
        root.findViewById(R.id.btnHideEditor).setOnClickListener(new ActionClickListener2(this));
    }

    /** A seek bar that sets one value of the caption as the user moves it. */
    abstract class BarListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onValue(CaptionClip clip, int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Moves are ignored when no caption is set or while binding. The engine is updated
            // only when the thumb is released, in onStopTrackingTouch.
            if (caption() != null && !binding) {
                onValue(caption(), progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            refresh();
        }
    }

    private CaptionClip caption() {
        return (CaptionClip) selectedCaption;
    }

    /** Opens the editor on a caption, with its box on the preview. */
    public void show(CaptionClip clip, List<CaptionClip> captions, ViewGroup preview) {
        selectedCaption = clip;
        captionList = captions;
        this.preview = preview;
        // At least 1, so a preview that has not been laid out yet still gives a non-zero box.
        viewWidth = Math.max(preview.getWidth(), 1);
        viewHeight = Math.max(preview.getHeight(), 1);
        // The box is built once and reused on later shows; its gestures go to
        // CaptionGestureListener.
        if (overlay == null) {
            overlay = new SubtitleOverlayView(preview.getContext(), null);
            overlay.transformListener = new CaptionGestureListener(this);
        }
        // The box is added only when it is detached, since adding a view that already has a parent
        // throws; hide removes it again.
        if (overlay.getParent() == null) {
            preview.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.setActive(true);
        bindControls();
        refreshOverlay();
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
        if (overlay != null && preview != null) {
            preview.removeView(overlay);
        }
        // With no selection, the listeners stop changing clips and refreshOverlay does nothing
        // until the next show.
        selectedCaption = null;
    }

    /** Puts the caption's values into the controls. */
    public void bindControls() {
        CaptionClip clip = caption();
        binding = true;
        colorPicker.setColor(clip.color);
        strokeColorPicker.setColor(clip.strokeColor);
        // Each bar gets the inverse of its listener's mapping, cut to an int: alpha 0.5 gives 50,
        // and stroke width 4 gives 50.
        alphaBar.setProgress((int) (clip.alpha * 100));
        strokeWidthBar.setProgress((int) (clip.strokeWidth * 100 / 8f));
        scaleSeekBar.setProgress((int) ((clip.getScale() - 0.8f) * 100 / 10f));
        spacingBar.setProgress((int) clip.getSpacing());
        boldBox.setChecked(clip.bold);
        italicBox.setChecked(clip.italic);
        shadowBox.setChecked(clip.shadow);
        // An animationId of 0 means none, so the none button is checked.
        animationGroup.check(clip.animationId != 0 ? clip.animationId : R.id.anim_none);
        // The flag is cleared only after every control is set, so none of the listeners they
        // trigger writes back.
        binding = false;
    }

    /** Hands the caption's new settings to the engine and redraws. */
    public void refresh() {
        CaptionClip clip = caption();
        if (clip != null) {
            try {
                // Pushes the clip's settings to the engine. An invalid value is only logged, and
                // the redraw below still happens.
                clip.caption.apply(true);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // Removing any pending message first keeps at most one redraw queued, however many changes
        // arrive.
        uiHandler.removeMessages(5694);
        uiHandler.sendEmptyMessage(5694);
    }

    /** Moves the box to the caption's place on the preview. */
    public void refreshOverlay() {
        CaptionClip clip = caption();
        if (overlay == null || clip == null) {
            return;
        }
        RectF r = clip.caption.getCaptionDisplayRectF();
        // Corners go clockwise from the top-left, in pixels. Example: left 0.1 on a
        // 1000-pixel-wide preview gives x 100.
        overlay.points = new ArrayList<>(Arrays.asList(new PointF(r.left * viewWidth, r.top * viewHeight),
                new PointF(r.right * viewWidth, r.top * viewHeight), new PointF(r.right * viewWidth, r.bottom * viewHeight),
                new PointF(r.left * viewWidth, r.bottom * viewHeight)));
        overlay.invalidate();
    }

    public void bindTrack(Track track, CaptionClip clip) {
        clip.trackId = track.id;
    }

    /** Sets the selected caption back to the editor's defaults. */
    public static void reset(CaptionEditor editor) {
        // reset is static and works on the editor's selected caption; with no caption it does
        // nothing.
        CaptionClip clip = editor.caption();
        if (clip == null) {
            return;
        }
        clip.setColor(editor.defaultColor);
        clip.setTextColor(editor.defaultColor);
        clip.setAlpha(editor.defaultAlpha);
        clip.setStrokeWidth(editor.defaultStrokeWidth);
        clip.setStrokeColor(editor.defaultStrokeColor);
        // Scale 1 and spacing 0 are fixed values, not taken from the editor's defaults.
        clip.setScale(1f);
        clip.setSpacing(0);
        clip.bold = clip.italic = clip.shadow = false;
        clip.caption.setBold(false);
        clip.caption.setItalic(false);
        clip.caption.setShadow(false);
        clip.setAnimation(null, R.id.anim_none);
        // The controls are refilled under the binding flag, so they show the defaults without
        // applying them a second time.
        editor.bindControls();
    }
}
