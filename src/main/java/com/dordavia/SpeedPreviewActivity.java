/*
 * Previews one scene and lets the ruler change the playback speed of its media. onCreate reads the
 * scene from the intent, sets the ruler thumb from the first medium's speed, loads the player and
 * starts a loop that mirrors playback on the time bar and play button. Releasing the ruler turns
 * its position into a speed, applies it to all media and reloads; back returns the edited scene as
 * the result.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dordavia.ui.RulerSeekbar;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.AddSceneCallback;
import app.editor.BaseActivity;
import app.editor.SpeedPreviewBackClickListener;
import app.editor.SpeedPreviewToggleClickListener;
import app.editor.SpeedSeekBarListener;
import app.editor.VideoPlayerHelper;

/**
 * Plays one scene (extra "intent_extra_scene") with its time bar (ms); the ruler sets the scene's speed,
 * from 0.25x to 4x, doubling from one label to the next; back hands the scene back.
 */
public class SpeedPreviewActivity extends BaseActivity implements RulerSeekbar.ProgressListener {
    public VirtualVideoView player;
    public SeekBar timeBar;
    public RulerSeekbar ruler;
    public TextView playButton;
    public Scene scene;
    public final Handler handler = new Handler();
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The player's position is multiplied by 1000 to match the time bar's millisecond
            // scale.
            timeBar.setProgress((int) (player.getCurrentPosition() * 1000));
            playButton.setText(player.isPlaying() ? R.string.pause : R.string.play);
            // Reposts itself every 100 ms; the loop only stops when onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    public static void start(Activity activity, Scene scene, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SpeedPreviewActivity.class).putExtra(CropRotate_Activity.EXTRA_SCENE, scene), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_preview);
        scene = getIntent().getParcelableExtra(CropRotate_Activity.EXTRA_SCENE);
        player = findViewById(R.id.player);
        timeBar = findViewById(R.id.sbTime);
        playButton = findViewById(R.id.btnPlay);
        findViewById(R.id.btnBack).setOnClickListener(new SpeedPreviewBackClickListener(this));
        playButton.setOnClickListener(new SpeedPreviewToggleClickListener(this));
        timeBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
        ruler = findViewById(R.id.ruler);
        ruler.listener = this;
        // the thumb stands at the scene's speed once the ruler has its first layout
        float speed = scene.getAllMedia().get(0).getSpeed();
        // Inverse of the mapping in onStopTracking: log2(speed) + 2 spans 0..4, scaled to the
        // ruler's range. For example, speed 1 gives 2/4, so the thumb sits at half of maxValue,
        // and speed 0.25 gives 0.
        ruler.post(() -> ruler.setProgress((float) (Math.log(speed) / Math.log(2) + 2) * ruler.maxValue / 4));
        load();
        handler.post(progressUpdater);
    }

    /** Loads the scene into the player, sets the time bar's length and plays it. */
    public void load() {
        VideoPlayerHelper.load(player, new AddSceneCallback(this, scene));
        // Read after load, so the bar takes the length of the scene as just loaded.
        timeBar.setMax((int) (player.getDuration() * 1000));
        player.start();
    }

    @Override
    public void onStartTracking(float progress, int maxValue) {
    }

    @Override
    public void onProgressChanged(float progress, int maxValue) {
    }

    @Override
    public void onStopTracking(float progress, int maxValue) {
        // progress / maxValue spans 0..1, so the exponent spans -2..2. For example, progress at
        // three quarters of maxValue gives 2^1, which is 2x.
        float speed = (float) Math.pow(2, 4 * progress / maxValue - 2);
        // Every medium gets the same speed, although the thumb was placed from the first one only.
        for (MediaObject media : scene.getAllMedia()) {
            media.setSpeed(speed);
        }
        // Reloads so the player uses the new speed; playback starts over.
        load();
    }

    public void togglePreview() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity.
        setResult(RESULT_OK, new Intent().putExtra(CropRotate_Activity.EXTRA_SCENE, scene));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop so it no longer touches the player and views after destroy.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}
