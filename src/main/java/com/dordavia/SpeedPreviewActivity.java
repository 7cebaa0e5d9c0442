package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.AddSceneCallback;
import app.editor.BaseActivity;
import app.editor.SpeedPreviewBackClickListener;
import app.editor.SpeedPreviewToggleClickListener;
import app.editor.SpeedSeekBarListener;
import app.editor.VideoPlayerHelper;

/**
 * Plays one scene (extra "intent_extra_scene") with its time bar (ms); back hands the scene back.
 */
public class SpeedPreviewActivity extends BaseActivity {
    public VirtualVideoView player;
    public SeekBar timeBar;
    public TextView playButton;
    public Scene scene;
    public final Handler handler = new Handler();
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            timeBar.setProgress((int) (player.getCurrentPosition() * 1000));
            playButton.setText(player.isPlaying() ? R.string.pause : R.string.play);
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
        VideoPlayerHelper.load(player, new AddSceneCallback(this, scene));
        timeBar.setMax((int) (player.getDuration() * 1000));
        player.start();
        handler.post(progressUpdater);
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
        setResult(RESULT_OK, new Intent().putExtra(CropRotate_Activity.EXTRA_SCENE, scene));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}
