/*
 * Holds the list of Scenes being edited and keeps the scene strip (grid and SceneAdapter), the
 * preview image and the tool buttons in step with it. Media arrive from the launching intent or a
 * picker result through addMedia, each wrapped in a new Scene. Sorting, crop, speed, toning and
 * split results replace entries in scenes and then call showScenes, which refills the adapter and
 * selects a position; each of these sets changed. Toning values live in a map keyed by Scene and
 * move to the edited scene when one comes back. The right button hands all scenes to the video
 * editor, whose result is passed straight on to this activity's caller.
 */
package com.dordavia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dordavia.ui.DraggableAddGridView;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.AddImageClickListener;
import app.editor.AppConfig;
import app.editor.BaseActivity;
import app.editor.DialogCancelListener;
import app.editor.DialogNoOpListener;
import app.editor.EditPreviewAddClickListener;
import app.editor.EditPreviewBackClickListener;
import app.editor.EditPreviewLayoutListener;
import app.editor.EditPreviewShowDialogListener;
import app.editor.ExtPhotoClickListener;
import app.editor.HideTipClickListener;
import app.editor.SplitController;
import app.editor.common.FilterParams;
import app.editor.model.ExtPicInfo;
import app.editor.model.MediaTag;
import app.editor.prefs.PreferenceStore;
import app.editor.util.DialogUtils;
import app.media.adapter.SceneAdapter;
import app.video.model.ThumbSegment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scenes of a slideshow being made: the selected scene's picture, the scene strip (with its
 * sort cell), adding photos, videos and text pictures, and splitting a video scene. Leaving with
 * changes asks first.
 */
public class EditPreviewActivity extends BaseActivity {
    /** Requests: more scenes (the picker or a text picture), and the sort screen. */
    public static final int REQUEST_ADD = 10;
    public static final int REQUEST_SORT = 11;
    /** The video editor, which hands the exported file back as "edit_result". */
    public static final int REQUEST_EDIT = 12;
    /** Requests of the selected scene's tools: crop and rotate, speed, toning. */
    public static final int REQUEST_CROP = 13;
    public static final int REQUEST_SPEED = 14;
    public static final int REQUEST_TONING = 15;

    /** width / height of the preview, for the text picture's frame. */
    public static float previewAspectRatio;

    /** The "add" panel. */
    public View addPanel;
    /**
     * A tap on it is handled by EditPreviewShowDialogListener.
     */
    public PreviewFrameLayout previewFrame;
    /** The preview's area, whose shape the preview takes. */
    public View previewArea;
    /** The scene strip and its menu, as high as the add panel. */
    public View editArea;
    /** Unsaved changes. */
    public boolean changed;
    /** Scenes come one at a time through ImagePicker's host. */
    public boolean singleMode;
    /**
     * Read once from AppConfig in onCreate.
     */
    public AppConfig.Config config;
    public SceneAdapter sceneAdapter;
    /**
     * After showScenes, grid.scenes refers to this same list, so the grid and the activity work on
     * one object.
     */
    public ArrayList<Scene> scenes = new ArrayList<>();
    /**
     * Created empty in onCreate; its text is filled in only by refresh().
     */
    public SceneDialog sceneDialog;
    /** The selected scene. */
    public Scene selectedScene;

    public DraggableAddGridView grid;
    public ImageView preview;
    public View splitButton;
    public SplitController splitController;
    /** The scenes' toning values. */
    public final HashMap<Scene, FilterParams> toning = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_preview);
        // Shared preferences are set up only if nothing has set them yet in this process.
        if (PreferenceStore.preferences == null) {
            PreferenceStore.preferences = getSharedPreferences("editor", MODE_PRIVATE);
        }
        config = AppConfig.getInstance().config;
        singleMode = config.singleMode;
        addPanel = findViewById(R.id.llAddPanel);
        previewFrame = findViewById(R.id.rlPreview);
        previewArea = findViewById(R.id.flPreviewArea);
        editArea = findViewById(R.id.llEditArea);
        preview = findViewById(R.id.ivPreview);
        splitButton = findViewById(R.id.llPartSplit);
        findViewById(R.id.btnLeft).setOnClickListener(new EditPreviewBackClickListener(this));
        // Passes the current scenes to the video editor; its result comes back as REQUEST_EDIT.
        findViewById(R.id.btnRight).setOnClickListener(v -> VideoEditActivity.start(this, scenes, REQUEST_EDIT));
        findViewById(R.id.llParteditAdd).setOnClickListener(new EditPreviewAddClickListener(this));
        findViewById(R.id.tvAddImage).setOnClickListener(new AddImageClickListener(this));
        findViewById(R.id.tvAddText).setOnClickListener(new ExtPhotoClickListener(this));
        findViewById(R.id.tvHideAdd).setOnClickListener(new HideTipClickListener(this));
        previewFrame.setOnClickListener(new EditPreviewShowDialogListener(this));
        splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSplit();
            }
        });
        findViewById(R.id.llPartCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedScene != null) {
                    CropRotate_Activity.start(EditPreviewActivity.this, selectedScene, REQUEST_CROP);
                }
            }
        });
        findViewById(R.id.llPartSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedScene != null) {
                    SpeedPreviewActivity.start(EditPreviewActivity.this, selectedScene, REQUEST_SPEED);
                }
            }
        });
        findViewById(R.id.llPartToning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedScene != null) {
                    MediaFilterConfigActivity.start(EditPreviewActivity.this, selectedScene, toning.get(selectedScene), REQUEST_TONING);
                }
            }
        });
        // The second listener stays registered and recomputes previewAspectRatio on each layout
        // pass, skipping passes with zero height so no division by zero occurs before layout.
        previewArea.getViewTreeObserver().addOnGlobalLayoutListener(new EditPreviewLayoutListener(this));
        previewArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (previewArea.getHeight() > 0) {
                    previewAspectRatio = (float) previewArea.getWidth() / previewArea.getHeight();
                }
            }
        });
        sceneDialog = new SceneDialog(this);
        sceneAdapter = new SceneAdapter(this, getLayoutInflater(), false);
        grid = findViewById(R.id.gridVideosArray);
        // Item size is loaded before showScenes first sets the adapter.
        grid.loadItemSize();
        grid.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        };
        grid.editListener = editListener;
        splitController = new SplitController(this, findViewById(R.id.llFragmentContainer), splitCallback);
        // A long press on the split strip starts the trash drag.
        splitController.thumbnailView.setOnLongClickListener(trashDrag);
        // The launching intent is read like a picker result, so an intent without
        // "extra_media_list" adds no scene.
        addMedia(getIntent());
        // The scenes it opens with are no change yet
        changed = false;
    }

    /** Enables or disables a control of the menu. */
    public void setControlEnabled(int viewId, boolean enabled) {
        findViewById(viewId).setEnabled(enabled);
    }

    public void toast(String text) {
        showToast(text);
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same code as the back button, passing no view.
        new EditPreviewBackClickListener(this).onClick(null);
    }

    /** 1: leave and lose the changes? 5: leave? */
    @Override
    public Dialog onCreateDialog(int id) {
        // Any other id gets no dialog.
        if (id != 1 && id != 5) {
            return null;
        }
        // Only the message depends on the id; the title is empty.
        return DialogUtils.createAlertDialog(this, "", getString(id == 1 ? R.string.exit_unsaved : R.string.exit_edit),
                getString(R.string.no), new DialogNoOpListener(this), getString(R.string.yes),
                new DialogCancelListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            // Passes the exported file's path unchanged to this activity's caller and closes.
            setResult(RESULT_OK, new Intent().putExtra("edit_result", data.getStringExtra("edit_result")));
            finish();
        } else if (requestCode == REQUEST_ADD) {
            // Hides the add panel and re-enables the add control that onExtraItemClick disabled.
            addPanel.setVisibility(View.INVISIBLE);
            setControlEnabled(R.id.llParteditAdd, true);
            addMedia(data);
        } else if (requestCode == REQUEST_SORT) {
            // The sorted list replaces the contents in place, so the grid's reference to scenes
            // stays valid.
            ArrayList<Scene> sorted = data.getParcelableArrayListExtra("intent_extra_scene");
            scenes.clear();
            scenes.addAll(sorted);
            changed = true;
            // Keeps the old selected index, clamped to the new last one: index 5 with 3 scenes
            // selects 2.
            showScenes(Math.min(sceneAdapter.selectedPosition, scenes.size() - 1));
        } else if (requestCode >= REQUEST_CROP && requestCode <= REQUEST_TONING) {
            // The selected scene comes back edited, with its toning values.
            Scene edited = data.getParcelableExtra("intent_extra_scene");
            // The index is looked up by the selected scene before it is replaced.
            int index = scenes.indexOf(selectedScene);
            // The toning entry leaves the old key. For crop and speed it is carried over to the
            // edited scene; a toning result replaces it with the returned values.
            FilterParams params = toning.remove(selectedScene);
            if (requestCode == REQUEST_TONING) {
                params = (FilterParams) data.getSerializableExtra(MediaFilterConfigActivity.EXTRA_PARAMS);
            }
            if (params != null) {
                toning.put(edited, params);
            }
            scenes.set(index, edited);
            changed = true;
            showScenes(index);
        }
    }

    /**
     * Each media of a picker's result ("extra_media_list") becomes a scene after the last; a text picture's
     * media keeps how it was made.
     */
    public void addMedia(Intent data) {
        // A null or empty list returns before changed is set, so nothing counts as a change.
        ArrayList<MediaObject> list = data.getParcelableArrayListExtra("extra_media_list");
        // 0 unless the result came through the text picture flow.
        int isExtPic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
        ExtPicInfo info = data.getParcelableExtra("extra_ext_pic_info");
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MediaObject media : list) {
            // The tag repeats the media's trim start and end in three pairs and adds the
            // text-picture flag and its info.
            media.setTag(new MediaTag(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(),
                    media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(), isExtPic, info, 2));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(media);
            // New scenes always go after the last one.
            scenes.add(scene);
        }
        changed = true;
        // Selects the newest scene.
        showScenes(scenes.size() - 1);
    }

    /** Shows the scenes in the strip, the one at position selected. */
    public void showScenes(int position) {
        // The adapter's items are rebuilt from scenes on every call, then the adapter is set on
        // the grid again.
        sceneAdapter.items.clear();
        sceneAdapter.items.addAll(scenes);
        grid.scenes = scenes;
        grid.setAdapter(sceneAdapter);
        select(position);
    }

    public void select(int position) {
        // Out-of-range positions, including -1 for an empty list, do nothing; selectedScene and
        // the preview keep their last values.
        if (position < 0 || position >= scenes.size()) {
            return;
        }
        sceneAdapter.selectedPosition = position;
        sceneAdapter.notifyDataSetChanged();
        selectedScene = scenes.get(position);
        // The scene's first media stands for the whole scene in the preview.
        MediaObject media = selectedScene.getAllMedia().get(0);
        preview.setImageBitmap(SceneAdapter.thumbnail(media));
        // Splitting is offered only for video scenes.
        splitButton.setEnabled(media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE);
    }

    /** Opens the split panel on the selected video scene. */
    public void startSplit() {
        // Same video-only rule as select, in case the button is reached while disabled.
        if (selectedScene == null || selectedScene.getAllMedia().get(0).getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            return;
        }
        splitController.scene = selectedScene;
        findViewById(R.id.split_layout).setVisibility(View.VISIBLE);
        // The runnable is queued on the same handler after message 6, so ready and scrollEnabled
        // become true only once that message has been handled.
        splitController.setupHandler.sendEmptyMessage(6);
        splitController.setupHandler.post(new Runnable() {
            @Override
            public void run() {
                splitController.ready = true;
                splitController.scrollEnabled = true;
            }
        });
    }

    public DraggableAddGridView.EditListener editListener = new DraggableAddGridView.EditListener() {
        @Override
        public void onExtraItemClick(int type) {
            // Type 2 opens the sort screen with all scenes; any other type opens the add panel and
            // disables the add control until a result arrives.
            if (type == 2) {
                Intent intent = new Intent(EditPreviewActivity.this, SortMediaActivity.class);
                intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
                startActivityForResult(intent, REQUEST_SORT);
            } else {
                addPanel.setVisibility(View.VISIBLE);
                setControlEnabled(R.id.llParteditAdd, false);
            }
        }

        /** No transitions are chosen here. */
        @Override
        public void onTransitionClick(int index) {
        }

        @Override
        public void onSortChanged(ArrayList<Scene> scenes, int currentIndex) {
            // A drag in the grid counts as a change and selects the scene at the index it reports.
            changed = true;
            select(currentIndex);
        }
    };

    public SplitController.SplitCallback splitCallback = new SplitController.SplitCallback() {
        @Override
        public void onCancel() {
            // Cancelling only resets the controller; scenes are untouched.
            splitController.reset();
        }

        @Override
        public void onPositionChanged(int timeMs) {
        }

        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onSplit(ArrayList<MediaObject> clips, int timeMs) {
        }

        @Override
        public void onScrolling(int timeMs) {
        }

        @Override
        public void seekTo(int timeMs) {
        }

        /** The split scene gives way to one scene per part. */
        @Override
        public void onSure(ArrayList<MediaObject> clips) {
            // Found by object identity; startSplit set controller.scene to the selected scene.
            int position = scenes.indexOf(splitController.scene);
            scenes.remove(position);
            for (int i = 0; i < clips.size(); i++) {
                MediaObject media = clips.get(i);
                // Parts get the text-picture flag 0 and no info.
                media.setTag(new MediaTag(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(),
                        media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(), 0, null, 2));
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(media);
                // Parts are inserted at position+i, so they keep their order where the original
                // was: a scene at 2 split in three gives scenes 2, 3 and 4.
                scenes.add(position + i, scene);
            }
            changed = true;
            // Selects the first part.
            showScenes(position);
        }
    };

    /**
     * A long press on the split strip picks up the part under the cursor: dropped on the trash it
     * goes, anywhere else it stays.
     */
    public View.OnLongClickListener trashDrag = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final SplitController controller = splitController;
            // The part is found from the strip's current horizontal scroll offset.
            ThumbSegment segment = controller.thumbnailView.findClipAt(controller.scrollView.getScrollX());
            if (segment == null) {
                // Returning false leaves the long press unconsumed when no part is there.
                return false;
            }
            controller.thumbnailView.selectedClip = segment;
            controller.thumbnailView.invalidate();
            controller.draggedLayout.setVisibility(View.VISIBLE);
            // While dragging, the preview layout takes touches and the content layout does not.
            controller.previewLayout.touchEnabled = true;
            controller.contentLayout.touchEnabled = false;
            Bitmap picture = SplitController.createDragBitmap(controller, segment.bounds.left, segment);
            // the part starts where the strip is, the trash is at the top
            int[] strip = new int[2];
            int[] panel = new int[2];
            controller.thumbnailView.getLocationOnScreen(strip);
            controller.previewLayout.getLocationOnScreen(panel);
            // Vertical offset of the strip inside previewLayout, from screen coordinates: a strip
            // at y 900 in a panel at y 300 gives 600.
            int top = strip[1] - panel[1];
            // The drag image starts at x 0 with its own width and height.
            controller.trashView.show(picture, 0, top, picture.getWidth(), top + picture.getHeight());
            final View trash = findViewById(R.id.tvTrash);
            controller.trashView.listener = new com.dordavia.ui.DraggedView.DragStateListener() {
                @Override
                public void onDragEnd() {
                    // A drop with its top above the trash label's bottom goes to
                    // dragListener.onDragEnd; any other drop replays onDragBegin.
                    if (controller.trashView.rect.top < trash.getBottom()) {
                        controller.dragListener.onDragEnd();
                    } else {
                        controller.dragListener.onDragBegin();
                    }
                }

                @Override
                public void onDragBegin() {
                    controller.dragListener.onDragBegin();
                }
            };
            return true;
        }
    };

    /** The selected scene's kind and length, shown from the preview. */
    public static class SceneDialog extends Dialog {
        /**
         * The scene shown; refresh does nothing while it is null.
         */
        public Scene source;
        public final EditPreviewActivity activity;
        public final TextView text;

        public SceneDialog(EditPreviewActivity activity) {
            super(activity);
            this.activity = activity;
            text = new TextView(activity);
            // Padding is in pixels, not dp.
            text.setPadding(48, 48, 48, 48);
            setContentView(text);
        }

        public void refresh() {
            if (source == null) {
                return;
            }
            MediaObject media = source.getAllMedia().get(0);
            // The position is 1-based (the third of five scenes shows 3 and 5), and the duration
            // in seconds is turned into milliseconds for formatTime.
            text.setText(activity.getString(R.string.scene_info, activity.scenes.indexOf(source) + 1, activity.scenes.size(),
                    activity.getString(media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                            ? R.string.scene_video : R.string.scene_picture),
                    app.editor.util.TimeFormatter.formatTime((long) (source.getDuration() * 1000), true)));
        }
    }
}
