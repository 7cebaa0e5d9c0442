/*
 * Lets the user turn and crop the first media of a Scene passed in the intent, then returns the
 * scene as the result. onCreate loads the picture once (a video's frame, or an image decoded at
 * reduced size). Each turn redraws a rotated copy of that original into cropView, based on the
 * angle field. The media is changed only when the confirm button writes the angle and crop
 * rectangle back and sets RESULT_OK. Cancel finishes with no result.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dordavia.crop.crop.CropStateView;
import com.dordavia.crop.crop.CropView;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.BaseActivity;
import app.editor.CropRotateCallback;
import app.editor.CropRotateMinusOneClickListener;
import app.editor.CropRotateMinusTwoClickListener;
import app.editor.CropRotateOneClickListener;
import app.editor.CropRotateTwoClickListener;
import app.editor.CropRotateZeroClickListener;
import app.editor.CropStateClearRunnable;

/**
 * Rotates and crops a scene's picture (extra "intent_extra_scene") and hands the scene back.
 */
public class CropRotate_Activity extends BaseActivity {
    public static final String EXTRA_SCENE = "intent_extra_scene";

    public boolean isCropping;
    public CropView cropView;
    public CropStateView stateView;
    public CropRotateCallback cropCallback;
    public Scene scene;
    public int angle;
    public Bitmap picture;

    /**
     * The caller gets the edited scene back under EXTRA_SCENE in onActivityResult with this
     * requestCode.
     */
    public static void start(Activity activity, Scene scene, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CropRotate_Activity.class).putExtra(EXTRA_SCENE, scene), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_rotate);
        scene = getIntent().getParcelableExtra(EXTRA_SCENE);
        // Only the first media is edited, so the scene must hold at least one.
        MediaObject media = scene.getAllMedia().get(0);
        // Starts from the media's saved angle, so earlier rotations carry over.
        angle = media.getAngle();
        picture = loadPicture(media);
        cropView = findViewById(R.id.cropView);
        stateView = findViewById(R.id.stateView);
        cropCallback = new CropRotateCallback(this);
        findViewById(R.id.btnRotateMinus2).setOnClickListener(new CropRotateMinusTwoClickListener(this));
        findViewById(R.id.btnRotateMinus1).setOnClickListener(new CropRotateMinusOneClickListener(this));
        findViewById(R.id.btnRotate0).setOnClickListener(new CropRotateZeroClickListener(this));
        findViewById(R.id.btnRotate1).setOnClickListener(new CropRotateOneClickListener(this));
        findViewById(R.id.btnRotate2).setOnClickListener(new CropRotateTwoClickListener(this));
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edits reach the media only here, and the whole scene is then returned under
                // the same extra.
                media.setAngle(angle);
                media.setClipRectF(cropView.getCrop());
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, scene));
                finish();
            }
        });
        showRotated();
    }

    /**
     * Step 0 takes the picture back upright; the others turn it by that many quarter turns
     * (negative: to the left).
     */
    public void applyRotation(int step) {
        // The double modulo keeps the result in 0..359 for negative steps. At angle 0, step -1
        // gives (-90 % 360 + 360) % 360 = 270; at angle 270, step 1 gives 0.
        angle = step == 0 ? 0 : ((angle + step * 90) % 360 + 360) % 360;
        showRotated();
    }

    /** Covers the picture with its last state until the new one is drawn. */
    public void setLoading(boolean loading) {
        // Covers the view with the unrotated picture and posts a CropStateClearRunnable onto
        // cropView's queue, so it runs after the work already queued there.
        if (loading && picture != null) {
            stateView.setStateBitmap(picture);
            cropView.post(new CropStateClearRunnable(cropCallback));
        } else {
            stateView.setStateBitmap(null);
        }
    }

    private void showRotated() {
        // The picture is null when the image could not be decoded or no video frame could be read;
        // then nothing is set on the crop view.
        if (picture != null) {
            Matrix matrix = new Matrix();
            // The copy always comes from the original picture, so the image shown depends only on
            // the current angle.
            matrix.postRotate(angle);
            cropView.setBitmap(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true));
        }
    }

    private static Bitmap loadPicture(MediaObject media) {
        // Videos give one frame from the retriever instead of a decoded file.
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(media.getMediaPath());
                return retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                return null;
            } finally {
                // Errors from release are ignored so they can't replace the returned frame.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size keeps the longer side near or below 1080. A 4000-pixel side gives 3,
        // which the decoder takes down to a power of two; any side below 1080 gives 1, so no
        // reduction.
        options.inSampleSize = Math.max(1, Math.max(media.getWidth(), media.getHeight()) / 1080);
        return BitmapFactory.decodeFile(media.getMediaPath(), options);
    }
}
