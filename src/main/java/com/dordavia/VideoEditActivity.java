package com.dordavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.ExportListener;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;
import com.dordavia.demo.VideoEditAloneActivity;
import com.dordavia.ui.HighLightSeekBar;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;

import app.editor.BaseActivity;
import app.editor.DraftSaver;
import app.editor.ExportFinishClickListener;
import app.editor.TimelineModel;
import app.editor.VideoEditBackClickListener;
import app.editor.VideoEditInfoListener;
import app.editor.VideoEditPlayClickListener;
import app.editor.VideoEditPlayToggleListener;
import app.editor.VideoEditSizeRunnable;
import app.editor.VideoEditTrackClickListener;
import app.editor.db.DraftDatabase;
import app.editor.model.DraftInfo;
import app.editor.model.EditSetting;
import app.editor.util.EditorParams;
import app.editor.util.TimeFormatter;
import app.editor.util.TimeUtils;
import app.editor.v3.MusicContent;
import app.video.player.ExportProgressDialog;
import f.h.a.c.PathUtils;

/**
 * The video editor: plays the slideshow's scenes with a highlight seek bar, exports it, and saves it
 * as a draft. Started for a result, it hands the exported file back as "edit_result".
 */
public class VideoEditActivity extends BaseActivity {
    /** The request of the panel host's screens (the editor panels). */
    public static final int REQUEST_PANEL = 300;
    /** The player's current mode, read by the track control. */
    public static class Mode {
        public int value;
    }

    public String logTag = "VideoEditActivity";
    /** Whether the player's next orientation event may still ask for portrait. */
    public boolean askPortrait = true;
    public HighLightSeekBar seekBar;
    /** Whether playback has been started since the screen opened. */
    public boolean playStarted;
    public EditSetting effectSetting = new EditSetting();
    public EditSetting transitionSetting = new EditSetting();
    public EditSetting soundSetting = new EditSetting();
    public VirtualVideoView playerView;
    public View previewFrame;
    public Mode mode = new Mode();
    /** The export's output path. */
    public String outputPath;
    /** The video's length (ms). */
    public int durationMs;
    /** The draft this editor saves into, once saved. */
    public DraftInfo draft;
    public ArrayList<Scene> scenes;
    public EditorParams params = new EditorParams();
    /** The ratio and its menu choice that the ratio panel set, shown again when it opens. */
    public final Bundle panelState = new Bundle();
    public int currentIndex;
    public float speed = 1f;
    /** The video's size (px). */
    public int videoWidth;
    public int videoHeight;
    public VirtualVideo virtualVideo;
    public Button playButton;
    public TextView currentText;
    public ExportProgressDialog exportDialog;

    /** Message 58: a draft is saved (obj: whether to leave after it). */
    public Handler draftHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 58) {
                showToast(R.string.draft_saved);
                // obj must be a Boolean; a null obj would throw on unboxing.
                if ((Boolean) msg.obj) {
                    // Leaving after a draft save hands no exported file back, so the caller sees a
                    // cancel.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    };

    private static final int REQUEST_MUSIC = 30;

    /**
     * The song chosen on the music screen becomes the video's music; a panel's commit hands back the scenes,
     * and the ratio or filter it set. Either way the video is built again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one with no data, changes nothing and the video is not rebuilt.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_MUSIC) {
            MusicContent content = (MusicContent) data.getSerializableExtra(MoreMusicActivity.EXTRA_CONTENT);
            // The music is kept on the shared TimelineModel, so every rebuild below adds it again,
            // including rebuilds after a panel commit.
            TimelineModel.mInstance.music = VirtualVideo.createMusic(content.path);
        } else if (requestCode == REQUEST_PANEL) {
            // The list is refilled in place rather than replaced, so anything holding this.scenes
            // sees the edited scenes.
            ArrayList<Scene> scenes = new ArrayList<>(data.<Scene>getParcelableArrayListExtra("intent_extra_scene"));
            this.scenes.clear();
            this.scenes.addAll(scenes);
            // Missing extras keep the current values, so a panel that set no ratio or filter
            // leaves them as they were.
            params.aspectRatio = data.getFloatExtra("ratio", params.aspectRatio);
            panelState.putFloat("ratio", params.aspectRatio);
            // The menu choice falls back to the one stored before, then to the original-ratio
            // button.
            panelState.putInt("ratio_id", data.getIntExtra("ratio_id", panelState.getInt("ratio_id", R.id.rbRatioOriginal)));
            params.filterConfig = data.getIntExtra("filter_index", params.filterConfig);
        } else {
            return;
        }
        // The old video is released before a new one is built on the same player view. The new
        // instance starts empty, so scenes and music are added again, and build comes last.
        virtualVideo.release();
        virtualVideo = new VirtualVideo();
        for (Scene scene : scenes) {
            virtualVideo.addScene(scene);
        }
        if (TimelineModel.mInstance.music != null) {
            virtualVideo.addMusic(TimelineModel.mInstance.music);
        }
        virtualVideo.build(playerView);
    }

    /** Opens the editor on the scenes for a result ("edit_result": the exported file). */
    public static void start(Activity activity, ArrayList<Scene> scenes, int requestCode) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        DraftDatabase.getInstance().init(this);
        // Set once for the process; later editors reuse the path.
        if (PathUtils.draftDir == null) {
            PathUtils.draftDir = new File(getExternalFilesDir(null), "draft").getAbsolutePath();
        }
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        // A missing extra opens the editor with no scenes.
        if (scenes == null) {
            scenes = new ArrayList<>();
        }
        // The video's size comes from the first media of the first scene. It stays 0 x 0 when
        // there is none.
        if (!scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
            videoWidth = scenes.get(0).getAllMedia().get(0).getWidth();
            videoHeight = scenes.get(0).getAllMedia().get(0).getHeight();
        }
        findViewById(R.id.ivBack).setOnClickListener(new VideoEditBackClickListener(this));
        findViewById(R.id.btnExport).setOnClickListener(v -> export());
        findViewById(R.id.btnDraft).setOnClickListener(v -> saveDraft(false));
        findViewById(R.id.llTrack).setOnClickListener(new VideoEditTrackClickListener(this));
        // Each editor panel opens in the panel host, named by its control's tag.
        ViewGroup panels = findViewById(R.id.llPanels);
        for (int i = 0; i < panels.getChildCount(); i++) {
            // Each control's tag must be a String naming the panel. panelState lets the ratio
            // panel show the earlier choice again.
            panels.getChildAt(i).setOnClickListener(v -> VideoEditAloneActivity.start(this, scenes, (String) v.getTag(), panelState, REQUEST_PANEL));
        }
        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new VideoEditPlayToggleListener(this));
        findViewById(R.id.btnMusic).setOnClickListener(v -> MoreMusicActivity.startForResult(this, REQUEST_MUSIC));
        currentText = findViewById(R.id.tvCurrent);
        previewFrame = findViewById(R.id.flPreview);
        // Posted so that it runs after layout, when the preview frame has its size.
        previewFrame.post(new VideoEditSizeRunnable(this));
        playerView = findViewById(R.id.player_view);
        playerView.setOnClickListener(new VideoEditPlayClickListener(this));
        playerView.setOnInfoListener(new VideoEditInfoListener(this));
        playerView.setOnPlaybackListener(playerListener);
        seekBar = findViewById(R.id.sbEditor);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by playback in onGetCurrentPosition is
                // ignored, so each tick does not seek the player back.
                if (fromUser) {
                    // The seek bar works in ms (its max is durationMs). effectSetting.position is
                    // kept in seconds.
                    playerView.seekTo(progress, 1);
                    effectSetting.position = TimeUtils.toSeconds(progress);
                    currentText.setText(TimeFormatter.formatTime(progress, false));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        virtualVideo = new VirtualVideo();
        for (Scene scene : scenes) {
            virtualVideo.addScene(scene);
        }
        virtualVideo.build(playerView);
    }


    public final PlayerControl.PlayerListener playerListener = new PlayerControl.PlayerListener() {
        @Override
        public void onPlayerPrepared() {
            // The player reports seconds; the seek bar and the time labels use ms.
            durationMs = TimeUtils.toMillis(playerView.getDuration());
            TimelineModel.mInstance.position = durationMs;
            seekBar.setMax(durationMs);
            ((TextView) findViewById(R.id.tvTotal)).setText(TimeFormatter.formatTime(durationMs, false));
            currentText.setText(TimeFormatter.formatTime(0, false));
        }

        @Override
        public void onGetCurrentPosition(float positionS) {
            effectSetting.position = positionS;
            seekBar.setProgress(TimeUtils.toMillis(positionS));
            currentText.setText(TimeFormatter.formatTime(TimeUtils.toMillis(positionS), false));
        }

        @Override
        public void onPlayerCompletion() {
            effectSetting.position = playerView.getDuration();
            playButton.setText(R.string.play);
        }
    };

    public VirtualVideo getVirtualVideo() {
        return virtualVideo;
    }

    /** Whether the video is playing. */
    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    /** Pauses where it is. */
    public void pause() {
        playerView.pause();
        // Remembers where playback stopped, in seconds.
        effectSetting.position = playerView.getCurrentPosition();
        playButton.setText(R.string.play);
    }

    /** Plays on from where it is. */
    public void play() {
        playStarted = true;
        playerView.start();
        playButton.setText(R.string.pause);
    }

    /** The first start: plays from the beginning. */
    public void startPlayback() {
        replay();
    }

    /** Plays again from the beginning. */
    public void replay() {
        // Seeks before starting, so playback begins at 0 and not at the old position.
        playerView.seekTo(0, 1);
        effectSetting.position = 0;
        play();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog 2 asks whether to go on from where playback stopped or to start over.
        if (id == 2) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.continue_play)
                    .setPositiveButton(R.string.continue_label, (d, w) -> play())
                    .setNegativeButton(R.string.restart, (d, w) -> replay())
                    .create();
        }
        return super.onCreateDialog(id);
    }

    /** Exports to a new file in the app's video folder, with a progress dialog that can cancel it. */
    public void export() {
        // Playback is paused before the export starts.
        if (isPlaying()) {
            pause();
        }
        // Each export gets a new path. It is kept in outputPath so that a failed export can delete
        // it.
        outputPath = PathUtils.buildVideoPath(null, this);
        exportDialog = new ExportProgressDialog(this);
        exportDialog.setMessage(getString(R.string.exporting));
        // An outside tap cannot close the dialog. Cancelling goes through cancelListener, which
        // stops the export.
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.cancelListener = () -> virtualVideo.cancelExport();
        exportDialog.show();
        virtualVideo.export(this, outputPath, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public void onExporting(int progress, int max) {
                // max is set again on each tick because the export reports it together with the
                // progress.
                exportDialog.max = max;
                exportDialog.setProgress(progress);
            }

            @Override
            public void onExportEnd(int result) {
                exportDialog.dismiss();
                if (result == VirtualVideo.RESULT_SUCCESS) {
                    showExportFinished();
                } else {
                    // A cancelled or failed export deletes its partial file. A failed delete is
                    // ignored.
                    new File(outputPath).delete();
                    showToast(result == VirtualVideo.RESULT_CANCELED ? R.string.export_canceled : R.string.export_failed);
                }
            }
        });
    }

    /** The export-finished dialog; its button hands the file back and opens it. */
    public void showExportFinished() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_export_finish);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btnViewVideo).setOnClickListener(new ExportFinishClickListener(this, dialog));
        dialog.show();
    }

    /** Saves the draft off the main thread; draftHandler hears when it is saved. */
    public void saveDraft(boolean exitAfterSave) {
        // Pausing first makes effectSetting.position hold where playback stopped.
        if (isPlaying()) {
            pause();
        }
        ThreadPoolUtils.executeEx(new DraftSaver(this, exitAfterSave));
    }

    /** Leaving asks whether to save the video as a draft first. */
    @Override
    public void onBackPressed() {
        // Back always asks first. Save leaves only after draftHandler hears that the draft is
        // saved.
        new AlertDialog.Builder(this)
                .setMessage(R.string.save_draft_ask)
                .setPositiveButton(R.string.save, (d, w) -> saveDraft(true))
                .setNegativeButton(R.string.discard, (d, w) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        if (isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared timeline is cleared only when the screen really closes, not when it is
        // recreated.
        if (isFinishing()) {
            TimelineModel.mInstance.clear();
        }
        // The player's video is released on every destroy.
        virtualVideo.release();
        super.onDestroy();
    }
}
