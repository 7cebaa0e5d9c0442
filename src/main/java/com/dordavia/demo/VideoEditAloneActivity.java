/*
 * Hosts one editing panel, chosen by the "panel" extra, under a player that previews the scenes
 * passed in the intent. onCreate reads the scenes and extras, builds the VirtualVideo into the
 * player view, then installs the panel. Player events fan out to the registered PlayerCallbacks,
 * and a tap on the preview toggles playback. Panels call back through the implemented interfaces
 * to change the scenes, the filter state and the ratio, collected in scenes and edits. commit
 * returns these with RESULT_OK; exit, reached from the cancel callback or a confirmed back press,
 * returns RESULT_CANCELED with no data.
 */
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
import com.alvaza.models.Transition;
import com.alvaza.models.VisualFilterConfig;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.activity.GraffitiCaptionCallback;
import app.collage.ui.GraffitiFragment;
import app.collage.ui.MixCollageFragment;
import app.collage.ui.MusicEditFragment;
import app.collage.ui.TimelineFragment;
import app.collage.FilterActionListener;
import app.collage.ui.EditorPanel;
import app.collage.ui.PreviewEditor;
import app.collage.ui.FilterListLoader;
import app.collage.ui.FilterMenu;
import app.collage.ui.FilterTypeFragment;
import app.collage.ui.StrengthFragment;
import app.collage.ui.TransitionFragment;
import app.collage.ui.PreviewClickListener;
import app.editor.BaseActivity;
import app.editor.CollagePlayer;
import app.editor.common.FilterEditHost;
import app.editor.util.HostProvider;
import app.editor.util.ItemHost;
import app.editor.util.TimeUtils;
import app.editor.widget.scroll.ScrollCallback;

/**
 * The panel host: plays the editor's scenes in its player view and shows one editor panel under it.
 * The panel ends with commit (RESULT_OK) or exit (RESULT_CANCELED).
 */
public class VideoEditAloneActivity extends BaseActivity implements CollagePlayer, HostProvider,
        FilterActionListener, TransitionFragment.TransitionHandler, FilterMenu.RatioListener {

    /** Told when the user drops a panel's changes. */
    public interface Callback {
        void onCancel();
    }

    public VirtualVideo virtualVideo;
    public VirtualVideoView playerView;
    public FrameLayout container;
    public ArrayList<Scene> scenes;
    /**
     * Filled by addListener and removeListener; the player events in onCreate are delivered to
     * every entry.
     */
    public final ArrayList<PlayerCallback> callbacks = new ArrayList<>();
    /**
     * Handed to previewEditor, so its cancel path ends the same way as exit().
     */
    public final Callback callback = new Callback() {
        @Override
        public void onCancel() {
            exit();
        }
    };
    public float volume = 1f;
    /** The graffiti drawn over the player while the graffiti panel is open. */
    public PaintView paintView;
    /** The graffiti of the editing session, kept across the panel's openings. */
    public static final ItemHost itemHost = new ItemHost();
    /** The bar under the preview; leaving asks before the panel's changes are dropped. */
    public PreviewEditor previewEditor;
    /** The filter panels' state. */
    public static class FilterState implements FilterEditHost {
        public int filterIndex;
        public VisualFilterConfig filterConfig;
        public int editMode;
        public int selectedType;
        public int intensity;

        @Override
        public void setFilterIndex(int index) {
            filterIndex = index;
        }

        @Override
        public int getFilterIndex() {
            return filterIndex;
        }

        @Override
        public void setFilterConfig(VisualFilterConfig config) {
            filterConfig = config;
        }

        @Override
        public VisualFilterConfig getFilterConfig() {
            return filterConfig;
        }

        @Override
        public void setEditMode(int mode) {
            editMode = mode;
        }

        @Override
        public int getSelectedType() {
            return selectedType;
        }

        @Override
        public int getIntensity() {
            return intensity;
        }
    }

    public final FilterState filterState = new FilterState();
    /**
     * False until apply() is called; isApplied() reports it.
     */
    public boolean filterApplied;
    /** The scene the transition panel edits (extra "scene_index"), and its transition on opening. */
    public int sceneIndex;
    public Transition savedTransition;
    public TransitionFragment transitionPanel;
    /** The aspect ratio shown (extra "ratio"; 0 for the media's own). */
    public float ratio;
    /** What the panel changed beside the scenes ("ratio", "filter_index"), handed back on commit. */
    public final Bundle edits = new Bundle();
    /** The preview: a tap on the video plays or pauses it. */
    public final EditorPanel editorPanel = new EditorPanel();

    /** Opens the panel named by panel over the scenes, with what the panels set before (extras). */
    public static void start(Activity activity, ArrayList<Scene> scenes, String panel, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, VideoEditAloneActivity.class);
        // The extras go in first, so the scene list and panel name put after them win over any
        // same-named keys.
        intent.putExtras(extras);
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
        // A missing scene list becomes empty, so the player builds with no scenes and the
        // transition panel is not created.
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if (scenes == null) {
            scenes = new ArrayList<>();
        }
        previewEditor = new PreviewEditor(container);
        previewEditor.listener = callback;
        previewEditor.scrollCallback = new ScrollCallback() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollSettled() {
            }

            @Override
            public void onScrollEnd() {
                // Each finished scroll of the bar sends the player back to position 0.
                seekTo(0);
            }
        };
        // sceneIndex defaults to the first scene; ratio defaults to 0, the media's own.
        sceneIndex = getIntent().getIntExtra("scene_index", 0);
        ratio = getIntent().getFloatExtra("ratio", 0);
        editorPanel.listener = () -> {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        };
        playerView.setOnClickListener(new PreviewClickListener(editorPanel));
        playerView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Each event iterates over a copy, so a callback may add or remove listeners while
                // it is being notified without disturbing the loop.
                for (PlayerCallback cb : new ArrayList<>(callbacks)) {
                    cb.onStart();
                }
            }

            @Override
            public void onGetCurrentPosition(float positionS) {
                for (PlayerCallback cb : new ArrayList<>(callbacks)) {
                    // The player reports seconds; the position goes through TimeUtils.toMillis, as
                    // getCurrentPosition() does, alongside the duration.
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
        // The video is built before the panel is attached, so a panel already finds virtualVideo
        // and the player ready.
        prepare();
        Fragment panel = createPanel(getIntent().getStringExtra("panel"));
        // An unknown panel name leaves the container empty, with only the preview shown.
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_container, panel).commit();
        }
    }

    /** The panel of that name, or null for one this host does not have. */
    public Fragment createPanel(String panel) {
        if ("graffiti".equals(panel)) {
            GraffitiFragment graffiti = GraffitiFragment.newInstance(false);
            paintView = new PaintView(this, null);
            // The drawing surface covers the whole player, so strokes line up with the video
            // beneath.
            playerView.addView(paintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            graffiti.paintView = paintView;
            graffiti.captionListener = new GraffitiCaptionCallback(this);
            return graffiti;
        }
        if ("collage".equals(panel)) {
            return new MixCollageFragment();
        }
        if ("music".equals(panel)) {
            return new MusicEditFragment();
        }
        if ("caption".equals(panel) || "sticker".equals(panel)) {
            return TimelineFragment.newInstance("sticker".equals(panel));
        }
        if ("filter".equals(panel)) {
            return new FilterTypeFragment();
        }
        if ("lookup".equals(panel)) {
            return new StrengthFragment();
        }
        if ("online_filter".equals(panel)) {
            return new FilterListLoader();
        }
        // The index is checked against the list; an out-of-range index falls through to null and
        // no panel is shown.
        if ("transition".equals(panel) && sceneIndex < scenes.size()) {
            transitionPanel = new TransitionFragment();
            transitionPanel.transitionHandler = this;
            // The scene's transition on opening is kept, so reset() can put it back.
            savedTransition = scenes.get(sceneIndex).getTransition();
            transitionPanel.currentTransition = savedTransition;
            return transitionPanel;
        }
        if ("ratio".equals(panel)) {
            FilterMenu menu = new FilterMenu();
            menu.listener = this;
            menu.ratioListener = this;
            // Restores the choice passed back by an earlier commit; without the extra the menu
            // keeps its own default.
            menu.selectedId = getIntent().getIntExtra("ratio_id", menu.selectedId);
            return menu;
        }
        return null;
    }

    @Override
    public ItemHost getItemHost() {
        return itemHost;
    }

    @Override
    public void onBackPressed() {
        // The exit is not immediate: previewEditor asks first, and its listener ends up in exit().
        previewEditor.confirmExit(this);
    }

    @Override
    public FilterEditHost getHost() {
        return filterState;
    }

    @Override
    public int getFilterType() {
        return filterState.filterIndex;
    }

    @Override
    public void applyFilter(VisualFilterConfig config, int index) {
        filterState.filterConfig = config;
        filterState.filterIndex = index;
        // Recorded in edits so commit hands the filter index back to the caller.
        edits.putInt("filter_index", index);
    }

    @Override
    public boolean isApplied() {
        return filterApplied;
    }

    @Override
    public void apply() {
        filterApplied = true;
    }

    @Override
    public void onSelected(int type, int intensity) {
        filterState.selectedType = type;
        filterState.intensity = intensity;
        // Goes through applyFilter, so the value passed as index lands in edits under
        // "filter_index".
        applyFilter(new VisualFilterConfig(intensity), intensity);
    }

    @Override
    public void onCancel() {
        exit();
    }

    @Override
    public void onConfirm() {
        commit();
    }

    @Override
    public void updateDuration(float duration, Transition transition) {
        if (transition != null) {
            // The duration is set on the given object, which then becomes the edited scene's
            // transition; null removes it.
            transition.setDuration(duration);
        }
        scenes.get(sceneIndex).setTransition(transition);
    }

    @Override
    public void reset() {
        scenes.get(sceneIndex).setTransition(savedTransition);
        // Only the transition panel sets transitionPanel, so this needs that panel to be open.
        transitionPanel.setTransition(savedTransition);
    }

    @Override
    public void save(Transition transition, boolean all) {
        for (int i = 0; i < scenes.size(); i++) {
            if (all || i == sceneIndex) {
                // Each chosen scene gets its own copy carrying the title and duration, so later
                // changes to one scene do not reach the others. With three scenes, all=false and
                // sceneIndex 1, only scene 1 changes.
                Transition copy = transition == null ? null : new Transition(transition.getTitle());
                if (copy != null) {
                    copy.setDuration(transition.getDuration());
                }
                scenes.get(i).setTransition(copy);
            }
        }
    }

    @Override
    public void confirm() {
        commit();
    }

    @Override
    public void onRatioChanged(float ratio) {
        this.ratio = ratio;
        // Stored in edits so commit hands it back under "ratio".
        edits.putFloat("ratio", ratio);
    }

    @Override
    protected void onDestroy() {
        // The video is released before the activity tears down.
        release();
        super.onDestroy();
    }

    @Override
    public void prepare() {
        // A new VirtualVideo is built each time, with the scenes added in list order.
        virtualVideo = new VirtualVideo();
        for (Scene scene : scenes) {
            virtualVideo.addScene(scene);
        }
        virtualVideo.build(playerView);
    }

    @Override
    public void release() {
        // Guards the case where prepare() never ran.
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
        // Playback stops before the result is set and the activity finishes.
        pause();
        // The edited scenes, and the ratio (with its menu choice) or filter a panel set, go back to the editor.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.panel_container);
        // Only the ratio menu records its selected id, which the caller can pass back as
        // "ratio_id" to preselect it next time.
        if (shown instanceof FilterMenu) {
            edits.putInt("ratio_id", ((FilterMenu) shown).selectedId);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_extra_scene", scenes).putExtras(edits));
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
