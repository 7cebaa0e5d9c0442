package com.dordavia.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.dordavia.ui.PaintView;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.activity.GraffitiCaptionCallback;
import app.collage.ui.GraffitiFragment;
import app.collage.ui.MixCollageFragment;
import app.collage.ui.TimelineFragment;
import app.editor.BaseActivity;
import app.editor.CollagePlayer;
import app.editor.util.HostProvider;
import app.editor.util.ItemHost;
import app.editor.util.TimeUtils;

/**
 * The panel host: plays the editor's scenes in its player view and shows one editor panel under it.
 * The panel ends with commit (RESULT_OK) or exit (RESULT_CANCELED).
 */
public class VideoEditAloneActivity extends BaseActivity implements CollagePlayer, HostProvider {

    /** Told when the user drops a panel's changes. */
    public interface Callback {
        void onCancel();
    }

    public VirtualVideo virtualVideo;
    public VirtualVideoView playerView;
    public FrameLayout container;
    public ArrayList<Scene> scenes;
    public final ArrayList<PlayerCallback> callbacks = new ArrayList<>();
    public final Callback callback = new Callback() {
        @Override
        public void onCancel() {
            exit();
        }
    };
    public float volume = 1f;
    /** The graffiti drawn over the player while the graffiti panel is open. */
    public PaintView paintView;
    public final ItemHost itemHost = new ItemHost();

    /** Opens the panel named by panel over the scenes. */
    public static void start(Activity activity, ArrayList<Scene> scenes, String panel, int requestCode) {
        Intent intent = new Intent(activity, VideoEditAloneActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        intent.putExtra("panel", panel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_alone);
        playerView = findViewById(R.id.player_view);
        container = findViewById(R.id.panel_container);
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if (scenes == null) {
            scenes = new ArrayList<>();
        }
        playerView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                for (PlayerCallback cb : new ArrayList<>(callbacks)) {
                    cb.onStart();
                }
            }

            @Override
            public void onGetCurrentPosition(float positionS) {
                for (PlayerCallback cb : new ArrayList<>(callbacks)) {
                    cb.onProgress(TimeUtils.toMillis(positionS), getDuration());
                }
            }

            @Override
            public void onPlayerCompletion() {
                for (PlayerCallback cb : new ArrayList<>(callbacks)) {
                    cb.onComplete();
                }
            }
        });
        prepare();
        Fragment panel = createPanel(getIntent().getStringExtra("panel"));
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_container, panel).commit();
        }
    }

    /** The panel of that name, or null for one this host does not have. */
    public Fragment createPanel(String panel) {
        if ("graffiti".equals(panel)) {
            GraffitiFragment graffiti = GraffitiFragment.newInstance(false);
            paintView = new PaintView(this, null);
            playerView.addView(paintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            graffiti.paintView = paintView;
            graffiti.captionListener = new GraffitiCaptionCallback(this);
            return graffiti;
        }
        if ("collage".equals(panel)) {
            return new MixCollageFragment();
        }
        if ("caption".equals(panel) || "sticker".equals(panel)) {
            return TimelineFragment.newInstance("sticker".equals(panel));
        }
        return null;
    }

    @Override
    public ItemHost getItemHost() {
        return itemHost;
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public void prepare() {
        virtualVideo = new VirtualVideo();
        for (Scene scene : scenes) {
            virtualVideo.addScene(scene);
        }
        virtualVideo.build(playerView);
    }

    @Override
    public void release() {
        if (virtualVideo != null) {
            virtualVideo.release();
        }
    }

    @Override
    public void addListener(PlayerCallback listener) {
        callbacks.add(listener);
    }

    @Override
    public void removeListener(PlayerCallback listener) {
        callbacks.remove(listener);
    }

    @Override
    public void pause() {
        playerView.pause();
    }

    @Override
    public void play() {
        playerView.start();
    }

    @Override
    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        playerView.seekTo(position, 1);
    }

    @Override
    public int getCurrentPosition() {
        return TimeUtils.toMillis(playerView.getCurrentPosition());
    }

    @Override
    public int getPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return TimeUtils.toMillis(playerView.getDuration());
    }

    @Override
    public void commit() {
        pause();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void exit() {
        pause();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public VirtualVideoView getVideoView() {
        return playerView;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public VirtualVideo getVirtualVideo() {
        return virtualVideo;
    }
}
