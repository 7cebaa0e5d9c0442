package com.dordavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.ExportListener;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.AEFragmentUtils;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.editor.BaseActivity;
import app.editor.ImagePicker;
import app.editor.callback.ContextCallback;
import app.editor.MediaListFragment;
import app.editor.MusicChangeClickListener;
import app.editor.ShareResultClickListener;
import app.editor.ShareResultDialogClickListener;
import app.editor.TemplateItemClickListener;
import app.editor.TemplatePreviewAeLoadListener;
import app.editor.TemplatePreviewBackClickListener;
import app.editor.TemplatePreviewCallback;
import app.editor.TemplatePreviewMixSeekBarListener;
import app.editor.TemplatePreviewPlayClickListener;
import app.editor.v3.MusicContent;
import app.editor.TemplatePreviewSeekBarListener;
import app.editor.ThumbnailSnapshotTask;
import app.editor.model.ClipTaskInfo;
import app.editor.model.ae.AETemplateInfo;
import app.media.adapter.TemplateListAdapterHolder;
import app.video.player.ExportProgressDialog;
import f.h.a.c.PathUtils;

/** The template editor: the template's slots, its preview, music mix and export. */
public class Template_PreviewActivity extends BaseActivity implements ContextCallback {

    public TemplateListAdapterHolder adapterHolder;
    /** The slot tapped last: a picked medium (request 10) or an edited text (21) goes into it. */
    public int clickedSlot;
    public final List<ClipTaskInfo> clipTasks = new ArrayList<>();
    public boolean hasFixedScenes;
    public final List<MediaObject> mediaList = new ArrayList<>();
    public final List<MediaObject> selectedMedia = new ArrayList<>();
    public AEFragmentInfo fragmentInfo;
    public final List<AEFragmentInfo> extraFragments = new ArrayList<>();
    public MediaListFragment previewView;
    public View previewContainer;
    public int insertPosition;
    public VirtualVideoView player;
    /** The video built from the filled slots; null while no slot holds media. */
    public VirtualVideo video;
    private static final int REQUEST_MUSIC = 22;
    public static final int REQUEST_SPEED = 23;
    /**
     * Shown in mixValueText and set on the mix slider at start. A newly chosen song takes the
     * value it has at that moment.
     */
    public int mixFactor = 50;
    public TextView mixValueText;
    public Music music;
    public final TemplateConfig templateConfig = new TemplateConfig();
    public SeekBar seekBar;
    public TextView progressText;
    public View loadingView;

    /** Opens the template with the picked media (null when it has no picture or video slot). */
    public static void launchPreview(Activity activity, AETemplateInfo template, ArrayList media, String category,
                                     int requestCode) {
        Intent intent = new Intent(activity, Template_PreviewActivity.class);
        intent.putExtra("template", template);
        intent.putParcelableArrayListExtra("extra_media_list", media);
        intent.putExtra("category", category);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template_preview);
        AETemplateInfo template = getIntent().getParcelableExtra("template");
        // The list may be absent for a template with no picture or video slot; mediaList then
        // stays empty.
        ArrayList<MediaObject> media = getIntent().getParcelableArrayListExtra("extra_media_list");
        if (media != null) {
            mediaList.addAll(media);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(template.name);
        findViewById(R.id.btnLeft).setOnClickListener(new TemplatePreviewBackClickListener(this));
        findViewById(R.id.btnExport).setOnClickListener(new TemplatePreviewPlayClickListener(this));
        // A premium template's export comes back through the share manager's message 11.
        ImagePicker.getInstance().secondaryListener = this;
        previewContainer = findViewById(R.id.previewContainer);
        loadingView = findViewById(R.id.pbLoading);
        progressText = findViewById(R.id.tvProgress);
        seekBar = findViewById(R.id.sbProgress);
        seekBar.setOnSeekBarChangeListener(new TemplatePreviewSeekBarListener(this));
        mixValueText = findViewById(R.id.tvMixValue);
        mixValueText.setText(Integer.toString(mixFactor));
        SeekBar mixBar = findViewById(R.id.sbMix);
        mixBar.setProgress(mixFactor);
        mixBar.setOnSeekBarChangeListener(new TemplatePreviewMixSeekBarListener(this));
        findViewById(R.id.btnMusic).setOnClickListener(new MusicChangeClickListener(this));

        adapterHolder = new TemplateListAdapterHolder(new TemplateItemClickListener(this));
        RecyclerView slots = findViewById(R.id.rvSlots);
        slots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        slots.setAdapter(adapterHolder.adapter);

        previewView = new MediaListFragment();
        previewView.callback = new TemplatePreviewCallback(this);
        // commitNow runs the transaction at once rather than later, because the next line reads
        // the fragment's contentView.
        getSupportFragmentManager().beginTransaction().replace(R.id.previewContainer, previewView).commitNow();
        player = previewView.contentView;
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Rounds up so the bar reaches the end: 12.3 s gives 13. This bar counts whole
                // seconds.
                seekBar.setMax((int) Math.ceil(player.getDuration()));
                updateProgress(0);
            }

            @Override
            public void onGetCurrentPosition(float positionS) {
                seekBar.setProgress((int) positionS);
                updateProgress((int) positionS);
            }

            @Override
            public void onPlayerCompletion() {
            }
        });
        // The loading view shows until the template has loaded.
        setLoading(true);
        AEFragmentUtils.load(template.dataPath, new TemplatePreviewAeLoadListener(this));
    }

    /**
     * Puts the media, from mediaOffset on, into the template's picture and video layers, one a layer,
     * and lists a slot for each layer.
     *
     * @param textOffset the position of the page's first text among the template's texts.
     * @return how many media layers the page has.
     */
    public static int layoutScenes(Template_PreviewActivity activity, int mediaOffset, int textOffset,
                                   List<MediaObject> mediaList, List<MediaObject> selectedMedia, AEFragmentInfo info) {
        int pageSize = 0;
        for (AEFragmentInfo.LayerInfo layer : info.getLayers()) {
            ClipTaskInfo task = new ClipTaskInfo();
            task.clip = layer;
            // Locale.ROOT keeps the upper-casing the same under every device locale, the Turkish
            // dotless i among them. A type with no matching constant throws.
            task.type = ClipTaskInfo.Type.valueOf(layer.type.toUpperCase(Locale.ROOT));
            if (task.type == ClipTaskInfo.Type.TEXT) {
                // Text layers take consecutive text positions and do not count toward pageSize.
                task.textPosition = textOffset++;
            } else {
                // A media layer past the end of the list stays empty but still counts. With offset
                // 2, three media, and layers picture, text, video: the picture gets media 2, the
                // video stays empty, and 2 is returned.
                if (mediaOffset + pageSize < mediaList.size()) {
                    layer.media = mediaList.get(mediaOffset + pageSize);
                    task.media = layer.media;
                    task.thumbnailPath = layer.media.getMediaPath();
                }
                pageSize++;
            }
            // Every layer gets a task, text or media, in layer order.
            activity.clipTasks.add(task);
        }
        return pageSize;
    }

    public static void finishOnError(Template_PreviewActivity activity) {
        activity.showToast(R.string.ae_template_error);
        activity.finish();
    }

    /**
     * The purchase screen, for the export button of a template that is not premium. No store is reachable
     * here: the purchase stand-in answers unpaid, and nothing is exported.
     */
    public static void openPurchase(Template_PreviewActivity activity) {
        activity.showToast(R.string.purchase_unpaid);
    }

    /** The share manager's message 11 for a premium template: the video is exported on this screen. */
    @Override
    public void handle(Context context) {
        export();
    }

    /** Plays the video built from the filled slots. */
    public static void playVideo(Template_PreviewActivity activity, VirtualVideo vv) {
        // The previous video is released before this one takes its place.
        if (activity.video != null) {
            activity.video.release();
        }
        // The chosen song, if any, is added before build so the new video plays with it.
        if (activity.music != null) {
            vv.addMusic(activity.music);
        }
        activity.video = vv;
        vv.build(activity.player);
        activity.player.start();
    }

    /** The music button: the music screen, whose chosen song comes back to onActivityResult. */
    public static void changeMusic(Template_PreviewActivity activity) {
        activity.player.pause();
        MoreMusicActivity.startForResult(activity, REQUEST_MUSIC);
    }

    /** No slot holds media: nothing to play or export. */
    public static void clearVideo(Template_PreviewActivity activity) {
        activity.player.pause();
        // With video null, export refuses with a toast.
        activity.video = null;
    }

    /** Replaces the media of a filled slot: the picker for the slot's kind. */
    public void replaceMedia(ClipTaskInfo info, int clickType) {
        // The pick comes back as request 10 and goes into clickedSlot.
        Select_MediaActivity.launchForSlot(this, true, info.type == ClipTaskInfo.Type.VIDEO ? 2 : 0, 1, 10);
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the playback position (s) against the length. */
    public void updateProgress(int positionS) {
        // 75 s against 130 s reads "01:15 / 02:10"; Locale.US keeps the digits ASCII.
        progressText.setText(String.format(Locale.US, "%02d:%02d / %02d:%02d", positionS / 60, positionS % 60,
                seekBar.getMax() / 60, seekBar.getMax() % 60));
    }

    public void export() {
        if (video == null) {
            showToast(R.string.template_no_media);
            return;
        }
        player.pause();
        String path = PathUtils.buildVideoPath(null, this);
        ExportProgressDialog dialog = new ExportProgressDialog(this);
        dialog.setMessage(getString(R.string.preview_exporting));
        dialog.setCanceledOnTouchOutside(false);
        // The export and its cancel act on this video even if the video field is replaced in the
        // meantime.
        VirtualVideo exported = video;
        dialog.cancelListener = exported::cancelExport;
        dialog.show();
        exported.export(this, path, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public void onExporting(int progress, int max) {
                dialog.max = max;
                dialog.setProgress(progress);
            }

            @Override
            public void onExportEnd(int result) {
                dialog.dismiss();
                if (result == VirtualVideo.RESULT_SUCCESS) {
                    showShareResult(path);
                } else if (result != VirtualVideo.RESULT_CANCELED) {
                    showToast(R.string.preview_export_failed);
                }
            }
        });
    }

    /** The exported video: share it, hand it back as "edit_result" and open it. */
    private void showShareResult(String path) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_share_result);
        dialog.findViewById(R.id.btnShareResult).setOnClickListener(new ShareResultClickListener(this, this, path, dialog));
        dialog.findViewById(R.id.ivShareResult).setOnClickListener(new ShareResultDialogClickListener(this, this, path, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks first; leaving returns RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setMessage(R.string.template_leave)
                .setPositiveButton(R.string.leave, (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .setNegativeButton(R.string.stay, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 10 || requestCode == REQUEST_SPEED) {
            // a new pick, or the slot's clip back from its speed screen
            List<MediaObject> picked = requestCode == 10 ? data.getParcelableArrayListExtra("extra_media_list")
                    : data.<Scene>getParcelableExtra(CropRotate_Activity.EXTRA_SCENE).getAllMedia();
            if (picked != null && !picked.isEmpty()) {
                // The slot leaves the list at clickedSlot; insertPosition keeps that place while
                // the thumbnail task runs.
                ClipTaskInfo slot = adapterHolder.items.remove(clickedSlot);
                adapterHolder.adapter.notifyItemRemoved(clickedSlot);
                slot.clip.media = picked.get(0);
                insertPosition = clickedSlot;
                setLoading(true);
                ThreadPoolUtils.execute(new ThumbnailSnapshotTask(this, picked.get(0), slot));
                previewView.update(true, fragmentInfo);
            }
        } else if (requestCode == REQUEST_MUSIC) {
            // The chosen song is the video's music at the mix slider's share, and the preview plays with it.
            MusicContent content = (MusicContent) data.getSerializableExtra(MoreMusicActivity.EXTRA_CONTENT);
            // The music takes the mix factor as it stands now; later slider moves do not reach
            // this object here.
            music = VirtualVideo.createMusic(content.path);
            music.setMixFactor(mixFactor);
            // With no video yet, the song is kept and playVideo adds it once a video is built.
            if (video != null) {
                video.addMusic(music);
                video.build(player);
                player.start();
            }
        } else if (requestCode == 21) {
            // The edited words replace the slot's text, even when empty.
            adapterHolder.getItem(clickedSlot).text = data.getStringExtra("text");
            adapterHolder.adapter.notifyItemChanged(clickedSlot);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        player.pause();
    }

    /** The template's settings on this screen: a premium template is exported, others go to the purchase screen. */
    public static class TemplateConfig {
        public boolean premium;
    }
}
