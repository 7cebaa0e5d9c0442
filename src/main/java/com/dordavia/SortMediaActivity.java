/*
 * Lets the user reorder, add and delete the scenes passed in under "intent_extra_scene", then
 * returns them under the same key on save. Two lists are kept side by side: scenes holds only real
 * scenes, while sceneAdapter.items holds the same scenes plus a trailing null that the grid shows
 * as the add tile, so a scene has the same index in both. New media, from the picker result with
 * request code 1 or from an "album_customize" local broadcast, go into both lists right after
 * selectedIndex. A drag shows a floating bitmap copy of the tile whose moves reorder the grid.
 * Deleting goes through onRemove and a confirm dialog.
 */
package com.dordavia;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dordavia.ui.DraggableAddGridView;
import com.dordavia.ui.DraggedTrashLayout;
import com.dordavia.ui.DraggedView;
import com.dordavia.ui.ExtListItemView;
import com.dordavia.ui.PriviewLayout;
import com.dordavia.ui.PriviewLinearLayout;

import app.editor.AppConfig;
import app.editor.BaseActivity;
import app.editor.ImagePicker;
import app.editor.SortMediaBackClickListener;
import app.editor.SortMediaAdFailedListener;
import app.editor.SortMediaNativeAdLoadedListener;
import app.media.adapter.SceneAdapter;
import app.editor.model.ExtPicInfo;
import app.editor.model.MediaTag;
import app.editor.util.DialogUtils;

import f.h.a.c.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class SortMediaActivity extends BaseActivity {
    public FirebaseAnalytics analytics;
    public DraggableAddGridView gridView;
    public DraggedView draggedView;
    public DraggedTrashLayout trashLayout;
    public PriviewLinearLayout previewContent;

    public PriviewLayout previewLayout;
    /**
     * Index of the highlighted scene, valid in both lists; it never points at the add tile,
     * because taps on that tile do not change it and removeCurrentScene clamps it.
     */
    public int selectedIndex;
    /**
     * Holds no null entry, unlike sceneAdapter.items; the grid is given this same list object in
     * onCreate.
     */
    public ArrayList<Scene> scenes;
    public SceneAdapter sceneAdapter;

    public UnifiedNativeAd nativeAd;

    public FrameLayout tempLayout,bottomLayout,adPlaceholder;


    // Present native ads.
    public NativeAdLayout nativeAdLayout;

    /**
     * On save, the trailing null "add" entry is removed from the adapter list in place before it
     * is sent back; a second tap finds none to remove.
     */
    @Override
    public void clickView(View v) {
        // Only the save button is handled here; other views fall through with no effect.
        switch (v.getId()) {
            case R.id.public_menu_sure:
                Log.d("event---","videostatusmaker_sort_save");
                Intent data = new Intent();
                //the last one is ADD btn, don't contain in scenes
                ArrayList<Scene> sortScenes = sceneAdapter.items;
                // remove(null) drops only the first null, the add tile, and does so from the
                // adapter's own list, so the returned list is that live list without the tile.
                sortScenes.remove(null);

                data.putExtra("intent_extra_scene", sortScenes);
                setResult(RESULT_OK, data);
                onBackPressed();
                break;
        }
    }


    /**
     * Copies the current trim start and end into all three start/end pairs of the tag, with type
     * 2; canRemove treats any tag whose type is not 0 as removable.
     */
    public final void setMediaTag(MediaObject media, int isExtPic, ExtPicInfo info) {
        media.setTag(new MediaTag(media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(),
                media.getTrimEnd(), isExtPic, info, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is taken only on success for request code 1; anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<MediaObject> list = data
                    .getParcelableArrayListExtra("extra_media_list");
            //ext pic,if 0 is video or pic
            int isExtPic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
            int len = list.size();
            for (int i = 0; i < len; i++) {
                MediaObject media = list.get(i);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(media);
                // Each item goes in right after the selection in order, e.g. selectedIndex 2 with
                // three items gives indexes 3, 4 and 5, and the add tile stays last.
                scenes.add(selectedIndex + i + 1, scene);
                sceneAdapter.items.add(selectedIndex + i + 1, scene);
                if (isExtPic == 1) {
                    ExtPicInfo info = data.getParcelableExtra("extra_ext_pic_info");
                    setMediaTag(media, isExtPic, info);
                } else {
                    setMediaTag(media, isExtPic, null);
                }
            }
            // The grid is rebuilt on a later pass of its message queue, with the highlight left on
            // the scene that was selected before the insert.
            gridView.post(new Runnable() {

                @Override
                public void run() {
                    gridView.setAdapter(sceneAdapter);
                    sceneAdapter.selectedPosition = selectedIndex;
                    sceneAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // finish is posted instead of called directly, and the zero transition turns off the
        // closing animation.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
                overridePendingTransition(0,0);
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.preview_sort);
        setContentView(R.layout.act_sort_media);
        // log a few frames of the calling stack
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Reads frames 2 to 4, so a stack shorter than five frames would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i]);
        }

        bottomLayout=findViewById(R.id.linear_bottom);
        adPlaceholder=findViewById(R.id.fl_adplaceholder);
        tempLayout=findViewById(R.id.lytTemp1);
        nativeAdLayout = findViewById(R.id.native_ad_container);

        // A native ad is requested only when there is a connection; the loaded and failed
        // listeners both receive this activity.
        if (Glob.isInternetConnection(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(this, Glob.google_native_banner);
            builder.forUnifiedNativeAd(new SortMediaNativeAdLoadedListener(this));

            AdLoader adLoader = builder.withAdListener(new SortMediaAdFailedListener(this)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }


        scenes = getIntent()
                .getParcelableArrayListExtra("intent_extra_scene");

        // Only the first null is removed here, so the incoming list is expected to have at most
        // one.
        scenes.remove(null);
        sceneAdapter = new SceneAdapter(this, getLayoutInflater(), true);

        // The adapter is filled with the real scenes first and the null add tile last, which keeps
        // the add tile at index getCount() - 1 that the listeners test for.
        for (Scene item : scenes) {
            sceneAdapter.addItem(item);
        }
        //the last add btn, don't contain in scenes
        sceneAdapter.addItem(null);

        sceneAdapter.listener = adapterListener;
        sceneAdapter.selectedPosition = 0;
        sceneAdapter.notifyDataSetChanged();
        sceneAdapter.showAddItem = true;

        // Registered for the life of the activity and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mediaReceiver, new IntentFilter("album_customize"));

        gridView = findViewById(R.id.gridSceneDstArray);
        draggedView = findViewById(R.id.draggedView);
        trashLayout = findViewById(R.id.thelinearDraggedLayout);
        previewContent = findViewById(R.id.priviewLayoutContent);
        previewLayout = findViewById(R.id.rootPriviewLayout);
        findViewById(R.id.btnLeft).setOnClickListener(new SortMediaBackClickListener(this));
        ((TextView)findViewById(R.id.tvTitle)).setText("Adjust Media");
        gridView.dragListener = dragListener;
        gridView.itemClickListener = itemClickListener;
        // Width and height use the same dimension: square cells, and itemSize equals that value.
        gridView.itemHeight = Math.round(gridView.getResources()
                .getDimension(R.dimen.priview_item_height_plus));
        gridView.itemWidth = Math.round(gridView.getResources()
                .getDimension(R.dimen.priview_item_height_plus));
        // Both sides come from the same dimension, so itemSize is simply that size.
        gridView.itemSize = Math.max(gridView.itemHeight, gridView.itemWidth);
        gridView.setAdapter(sceneAdapter);
        gridView.dragMode = 1;
        gridView.editable = true;
        // The grid shares this list object with the activity, so changes to either side show in
        // both.
        gridView.scenes = scenes;
        Log.d(">>>>event---","videostatusmaker_SortMediaActivity");
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        this.analytics.logEvent("oncreate_SortMediaActivity", bundle);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog 1 confirms a delete: "no" does nothing, and "yes" removes the selected scene.
        if (id == 1) {
            dialog = DialogUtils.createAlertDialog(this, "", getString(R.string.isdelete),
                    getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }, getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            removeCurrentScene();
                        }
                    });
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no broadcast reaches it during
        // teardown.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Removes the selected scene from both lists and clamps the selection onto the last real
     * scene. For example, with three scenes plus the add tile and selectedIndex 2, getCount drops
     * to 3, and since 2 >= 2 the index becomes 1.
     */
    public void removeCurrentScene() {
        sceneAdapter.removeItem(sceneAdapter.getItem(selectedIndex));
        scenes.remove(selectedIndex);
        gridView.setAdapter(sceneAdapter);
        int len = sceneAdapter.getCount();
        if (selectedIndex >= len - 1) {//the last is add btn
            selectedIndex = len - 2;
        }
        sceneAdapter.selectedPosition = selectedIndex;
        sceneAdapter.notifyDataSetChanged();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.e(tag,"onItemClick..............This.getCount()::::"+sceneAdapter.getCount());
            // Any position but the last selects a scene; the last position is the add tile.
            if(position != sceneAdapter.getCount() - 1){
                selectedIndex = position;
                sceneAdapter.selectedPosition = position;
                sceneAdapter.notifyDataSetChanged();
            }else { //btn add
                // In single mode the picker gets an event instead of a screen being opened here.
                if(AppConfig.getInstance().config.singleMode){
                    ImagePicker.getInstance().sendContextEvent(SortMediaActivity.this);
                }else{
                    // getCount() - 1 is the number of scenes, so the add tile stops working at 20
                    // scenes.
                    if(sceneAdapter.getCount()-1 >= 20){
                        showToast("Maximam 20 Images Selected.");
                    }else{
                        int maxCount = AppConfig.getInstance().config.maxCount;
                        Log.e(tag,"onItemClick..............maxCount::::"+maxCount);
                        // With a positive maxCount this is the room left, clamped at 0, e.g.
                        // maxCount 10 and 7 scenes gives 3; when maxCount is not positive it is
                        // -1.
                        int size = maxCount > 0 ? Math.max(maxCount - scenes.size(), 0) : -1;
                        Log.e(tag,"onItemClick..............size::::"+size);

                        if (size == 0)
                            showToast(getString(R.string.media_un_exceed_num, maxCount));
                        else
                            Simple_SelectMediaActivity.start(SortMediaActivity.this, false, size,
                                   1,sceneAdapter.getCount()-1);
                    }

                }

            }
        }
    };
    public DraggableAddGridView.DragListener dragListener = new DraggableAddGridView.DragListener() {

        @Override
        public void onDragEnd() {
            draggedView.invalidate();
            if (draggedView.listener != null) {
                draggedView.listener.onDragEnd();
            }
        }

        @Override
        public void onDragStart(int position, View view) {
            // The add tile cannot be dragged.
            if (position == sceneAdapter.getCount() - 1) {
                return;
            }
            // Listeners from an earlier drag are cleared first, so a tile without a preview does
            // not reuse them.
            draggedView.listener = null;
            draggedView.moveListener = null;
            final ExtListItemView previewView = (ExtListItemView) view
                    .findViewById(R.id.ivItemExt);
            if (previewView != null) {
                final Bitmap preview = PathUtils.scaleBitmap(
                        previewView.getBitmap(), previewView.getWidth() + 16,
                        previewView.getHeight() + 9);
                // Touch moves from the content to the outer preview layout for the drag;
                // draggedListener.onDragEnd swaps it back.
                previewContent.touchEnabled = false;
                previewLayout.touchEnabled = true;
                if (preview != null) {
                    draggedView.listener = draggedListener;
                    trashLayout.setVisibility(View.VISIBLE);

                    final int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    final int[] location1 = new int[2];
                    previewLayout.getLocationOnScreen(location1);
                    // The floating copy keeps the tile's screen x, but its top is measured from
                    // previewLayout's top so that it lines up inside that layout.
                    final int offsetTop = location[1] - location1[1];
                    // The copy is shown 50 ms later, with its bounds set to the scaled bitmap's
                    // size from the tile's position.
                    draggedView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            draggedView.setAnimationState(0);
                            draggedView.show(
                                    preview,
                                    location[0],
                                    offsetTop,
                                    location[0] + preview.getWidth(),
                                    offsetTop + preview.getHeight());
                        }
                    }, 50);
                    // Each move of the floating copy is passed to the grid, which reorders its
                    // items under that point.
                    draggedView.moveListener = new DraggedView.MoveListener() {

                        @Override
                        public void onMove(int x, int y) {
                            gridView.moveItem(x, y);
                        }
                    };
                }
                // The dragged tile becomes the selection even when no preview bitmap was made.
                selectedIndex = position;
                sceneAdapter.selectedPosition = position;
                sceneAdapter.notifyDataSetChanged();
            }
        }
    };
    public DraggedView.DragStateListener draggedListener = new DraggedView.DragStateListener() {

        @Override
        public void onDragEnd() {
            // Ending a drag hides the trash area, gives touch back to the content, and lets the
            // grid finish the drag on a later pass.
            if (trashLayout.getVisibility() == View.VISIBLE) {
                trashLayout.setVisibility(View.GONE);
            }
            previewLayout.touchEnabled = false;
            previewContent.touchEnabled = true;
            previewLayout.post(new Runnable() {

                @Override
                public void run() {
                    gridView.endDrag(true);
                }
            });
        }

        @Override
        public void onDragBegin() {
        }
    };

    public SceneAdapter.AdapterListener adapterListener=new SceneAdapter.AdapterListener() {
        @Override
        public void onRemove(int position) {
            // A count of 2 means one scene plus the add tile, so the last scene cannot be deleted;
            // the message is picked by the type of the first media in the selected scene.
            if (sceneAdapter.getCount() == 2) {
                List<MediaObject> allMedia = sceneAdapter.getItem(selectedIndex).getAllMedia();
                int resId = allMedia != null && allMedia.size() > 0
                        && allMedia.get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                        ? R.string.just_only_one_video : R.string.just_only_one_image;
                DialogUtils.showMessage(SortMediaActivity.this, null, getString(resId), 0);
                return;
            }
            // Deleting asks first (dialog 1)
            showDialog(1);

        }

        @Override
        public boolean canRemove(int position) {
            // Only the first media's tag is checked, so every scene here is expected to hold at
            // least one media; a missing tag or a tag with type 0 blocks removal.
            Scene scene = sceneAdapter.getItem(position);
            List<MediaObject> medias = scene.getAllMedia();
            MediaObject media = medias.get(0);
            MediaTag tag = (MediaTag) media.getTag();
            return tag != null && tag.type != 0;
        }
    };

    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "album_customize" action is handled, matching the filter used at
            // registration.
            if (!TextUtils.equals(intent.getAction(), "album_customize")) {
                return;
            }
            final ArrayList<String> paths = intent.getStringArrayListExtra("media_path_list");
            final ArrayList<MediaObject> list = new ArrayList<>();
            // The paths are turned into media and inserted on a later pass of the grid's message
            // queue.
            gridView.post(new Runnable() {

                @Override
                public void run() {
                    for (String path : paths) {
                        if (!TextUtils.isEmpty(path)) {
                            // Empty paths are skipped, and a path that fails with
                            // InvalidArgumentException shows a toast and is left out while the
                            // rest still go in.
                            try {
                                MediaObject mediaObject = VirtualVideo.createScene().addMedia(path);
                                if (mediaObject != null) {
                                    mediaObject.setTag(MediaTag.fromPath(mediaObject.getMediaPath()));
                                    list.add(mediaObject);
                                }
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                                showToast(getString(R.string.media_exception));
                            }
                        }
                    }
                    // When no path gave a usable media, both lists and the grid stay as they were.
                    if (list.size() == 0) {
                        return;
                    }
                    int len = list.size();
                    // New scenes go right after the selection in order, in both lists at the same
                    // index, just as in onActivityResult.
                    for (int i = 0; i < len; i++) {
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(list.get(i));
                        scenes.add(selectedIndex + i + 1, scene);
                        sceneAdapter.items.add(selectedIndex + i + 1, scene);
                    }
                    gridView.setAdapter(sceneAdapter);
                    sceneAdapter.selectedPosition = selectedIndex;
                    sceneAdapter.notifyDataSetChanged();


                }
            });
        }
    };
}
