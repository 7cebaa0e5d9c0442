/*
 * Plays one scene with a time bar and hosts a toning panel that edits the scene's filter values.
 * onCreate reads the scene and values from the launching intent, loads the player, sizes the bar
 * from the player's duration, attaches the panel and starts a loop that moves the bar every 100
 * ms. The panel reaches the screen through the FilterHost methods: getFilterParams hands over the
 * shared params object, and the hint methods show, update and hide one label with a number. Cancel
 * finishes with no result. The tick returns the scene and that same params object. onDestroy stops
 * every handler post.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.dordavia.ui.HighLightSeekBar;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.Locale;

import app.collage.ui.FilterConfigFragment;
import app.editor.BaseActivity;
import app.editor.MediaFilterHighlightInfoListener;
import app.editor.MediaFilterSceneAdder;
import app.editor.MediaFilterSeekBarListener;
import app.editor.VideoPlayerHelper;
import app.editor.common.FilterHost;
import app.editor.common.FilterParams;

/**
 * Tones one scene (extra "intent_extra_scene", its values in "filter_params"): plays it with its
 * time bar and highlights, and hosts the toning panel; done hands both back.
 */
public class MediaFilterConfigActivity extends BaseActivity implements FilterHost {
    public static final String EXTRA_PARAMS = "filter_params";

    public VirtualVideoView player;
    public HighLightSeekBar highlightBar;
    public FilterConfigFragment configFragment;
    public TextView hintText;
    public Scene scene;
    public FilterParams params;
    public final Handler handler = new Handler();
    /** After a compare: the values saved on the press come back, and the hint goes. */
    public final Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The panel's saved copy is read back field by field, all seven values; with no saved
            // copy only the hint is hidden.
            FilterParams saved = configFragment.filterParams;
            if (saved != null) {
                configFragment.brightness = saved.brightness;
                configFragment.contrast = saved.contrast;
                configFragment.saturation = saved.saturation;
                configFragment.sharpen = saved.sharpen;
                configFragment.temperature = saved.temperature;
                configFragment.vignette = saved.vignette;
                configFragment.toningMode = saved.toningMode;
                configFragment.updateSeekBars();
                FilterConfigFragment.saveAndApply(configFragment);
            }
            hintText.setVisibility(View.GONE);
        }
    };
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Both position and max are scaled by 1000, so they stay in the same units; a duration
            // of 12.5 gives max 12500, and a position of 3.2 gives progress 3200.
            highlightBar.setProgress((int) (player.getCurrentPosition() * 1000));
            // Reposts itself until onDestroy clears the handler.
            handler.postDelayed(this, 100);
        }
    };

    /** The panel's callback, through which the compare button reaches this screen. */
    public static class ToningCallback implements FilterConfigFragment.Callback {
        public final MediaFilterConfigActivity activity;

        public ToningCallback(MediaFilterConfigActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, Scene scene, FilterParams params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MediaFilterConfigActivity.class)
                .putExtra(CropRotate_Activity.EXTRA_SCENE, scene).putExtra(EXTRA_PARAMS, params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_filter_config);
        scene = getIntent().getParcelableExtra(CropRotate_Activity.EXTRA_SCENE);
        params = (FilterParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // Defaults stand in for a missing extra, so getFilterParams never returns null.
        if (params == null) {
            params = new FilterParams();
        }
        player = findViewById(R.id.player);
        highlightBar = findViewById(R.id.sbTime);
        hintText = findViewById(R.id.tvHint);
        player.setOnInfoListener(new MediaFilterHighlightInfoListener(this));
        highlightBar.setOnSeekBarChangeListener(new MediaFilterSeekBarListener(this));
        // The scene is loaded before the next line reads the duration, so the bar's max comes from
        // the loaded scene.
        VideoPlayerHelper.load(player, new MediaFilterSceneAdder(this, scene));
        highlightBar.setMax((int) (player.getDuration() * 1000));
        configFragment = new FilterConfigFragment();
        // Both fields are set before the commit so the panel has them from its first lifecycle
        // call; commitNow attaches it before onCreate continues.
        configFragment.toningAllVisible = false;
        configFragment.callback = new ToningCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, configFragment).commitNow();
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel changed this params object in place through getFilterParams, so
                // returning it hands back its edits.
                setResult(RESULT_OK, new Intent().putExtra(CropRotate_Activity.EXTRA_SCENE, scene).putExtra(EXTRA_PARAMS, params));
                finish();
            }
        });
        player.start();
        // The first tick runs at once, then every 100 ms.
        handler.post(progressUpdater);
    }

    @Override
    public FilterParams getFilterParams() {
        return params;
    }

    @Override
    public void setStrength(float value) {
        // Uses the label from the latest showAdjustHint; label "Contrast" and 0.5 give "Contrast
        // 0.50", and Locale.US keeps the decimal point a dot.
        hintText.setText(String.format(Locale.US, "%s %.2f", hintLabel, value));
    }

    @Override
    public void applyFilter() {
        hintText.setVisibility(View.GONE);
    }

    /**
     * Empty until the first showAdjustHint, so an earlier setStrength shows a space and the number
     * only.
     */
    private String hintLabel = "";

    @Override
    public void showAdjustHint(int labelRes, float value) {
        hintLabel = getString(labelRes);
        hintText.setVisibility(View.VISIBLE);
        setStrength(value);
    }

    @Override
    protected void onDestroy() {
        // Drops both the progress loop and any pending restore, so neither touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
