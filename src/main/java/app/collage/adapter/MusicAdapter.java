/*
 * Backs a music ListView with two row kinds, header rows that carry a label and song rows that
 * carry a DownloadInfo, and owns the MediaPlayer that previews songs. A list is filled by refresh
 * or load and then setData, which copies the rows and restores the selection by file path. Taps go
 * to selectItem, which starts, pauses or resumes playback and redraws the rows so the play/pause
 * icon and the use button follow the player. pause, stop and release let the host stop playback
 * with its own lifecycle.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.collage.model.DownloadInfo;
import app.editor.v3.MusicContent;

/**
 * The music lists' adapter (downloaded and local songs, sounds, a collection): header rows and song
 * rows; a tap on a song plays or pauses it, and its "use" button sends it as "item_add".
 */
public class MusicAdapter extends BaseAdapter {
    public final Activity activity;
    public ListView listView;
    public boolean resumed;
    public boolean stopped;
    public boolean loading;
    public List<MediaItem> displayItems = new ArrayList<>();
    public ArrayList<MediaItem> allItems = new ArrayList<>();
    public MediaPlayer player;
    /**
     * Index into displayItems of the chosen song row, or -1 for none. The play/pause icon and the
     * use button follow the player on this row.
     */
    public int selected = -1;
    /**
     * Path of the chosen song, which setData compares against so the same song stays selected
     * after the rows are replaced.
     */
    public String selectedPath = "";

    /** A row: type 0 a song (data), 1 a header (label); flag 0 downloaded, 1 local. */
    public static class MediaItem {
        public DownloadInfo data;
        public int type;
        public int flag;
        public int page;
        public int position;
        public String label;
    }

    public MusicAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Starts a new fill: the rows gathered so far are dropped, the shown ones stay until setData. */
    public void refresh() {
        loading = true;
        allItems.clear();
    }

    public void load() {
        loading = true;
    }

    public void setData(ArrayList<MediaItem> items, String selectedPath) {
        this.selectedPath = selectedPath;
        allItems = new ArrayList<>(items);
        displayItems = new ArrayList<>(items);
        selected = -1;
        // Both lists get their own copies, so later changes to items do not reach the adapter. The
        // loop never breaks, so when two song rows share the path the last one wins, and an empty
        // or null selectedPath selects none. Example: selectedPath "/a.mp3" with rows [header,
        // /b.mp3, /a.mp3] gives selected 2.
        for (int i = 0; i < displayItems.size(); i++) {
            MediaItem item = displayItems.get(i);
            if (item.type == 0 && !TextUtils.isEmpty(selectedPath) && selectedPath.equals(item.data.file.path)) {
                selected = i;
            }
        }
        notifyDataSetChanged();
    }

    /** A copy of the rows, which a refresh leaves intact. */
    public ArrayList<MediaItem> getItems() {
        return new ArrayList<>(allItems);
    }

    /** Selects a song row: its file (or, not downloaded, its address) plays; a second tap pauses or resumes it. */
    public void selectItem(View view, int position, boolean keep) {
        // Out-of-range positions and header rows are ignored, so selected only ever points at a
        // song row.
        if (position >= displayItems.size() || displayItems.get(position).type != 0) {
            return;
        }
        // A repeat tap on the selected row toggles the existing player rather than reloading the
        // file.
        if (position == selected && player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else {
            // The previous player is released before a new one is made, so only one song previews
            // at a time.
            releasePlayer();
            selected = position;
            String path = displayItems.get(position).data.file.path;
            selectedPath = path;
            player = new MediaPlayer();
            try {
                // A file that exists on disk plays from there; otherwise the song streams from its
                // server address.
                player.setDataSource(path != null && new File(path).exists() ? path : displayItems.get(position).data.file.url);
                // Playback starts only when the asynchronous prepare finishes. The rows are
                // redrawn at that point because the pause icon shows only while isPlaying is true.
                player.setOnPreparedListener(p -> {
                    p.start();
                    notifyDataSetChanged();
                });
                player.prepareAsync();
            } catch (Exception e) {
                // If the data source fails, the player is dropped but selected keeps the new
                // position, so the row stays marked without playing.
                releasePlayer();
            }
        }
        notifyDataSetChanged();
    }

    public void pause() {
        resumed = false;
        // The rows are redrawn only when something was actually paused.
        if (player != null && player.isPlaying()) {
            player.pause();
            notifyDataSetChanged();
        }
    }

    public void stop() {
        stopped = true;
        releasePlayer();
    }

    public void release() {
        releasePlayer();
        displayItems.clear();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The two view types match the type values 0 and 1, so the ListView hands getView a
        // recycled view of the same kind. The header branch relies on this when it casts the view
        // to TextView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be tapped.
        return displayItems.get(position).type == 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MediaItem item = displayItems.get(position);
        if (item.type == 1) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_music_header, parent, false);
            }
            ((TextView) view).setText(item.label);
            return view;
        }
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_music_row, parent, false);
        }
        String path = item.data.file.path;
        boolean playing = position == selected && player != null && player.isPlaying();
        ((TextView) view.findViewById(R.id.tv_music_name)).setText(item.data.file.name);
        TextView count = view.findViewById(R.id.tv_music_count);
        // The count is hidden when the server gave no figure; its text is still set, but it is not
        // shown.
        count.setVisibility(item.data.downloadCount == null ? View.GONE : View.VISIBLE);
        count.setText(activity.getString(R.string.music_downloads, item.data.downloadCount));
        ((ImageView) view.findViewById(R.id.iv_select_music_state))
                .setImageResource(playing ? R.drawable.edit_music_pause : R.drawable.ic_play);
        View use = view.findViewById(R.id.btn_music_use);
        // The use button appears only on the selected row, and only when that song's file exists
        // on disk.
        use.setVisibility(position == selected && path != null && new File(path).exists() ? View.VISIBLE : View.GONE);
        use.setOnClickListener(v -> useSong(activity, path));
        return view;
    }

    /** Hands the song file to the music screen, as the online list's "use" does. */
    public static void useSong(Activity activity, String path) {
        // When no content can be built from the path, nothing is broadcast.
        MusicContent content = MusicContent.fromFile(activity, path);
        if (content != null) {
            Intent intent = new Intent("item_add");
            intent.putExtra("content_string", content);
            activity.sendBroadcast(intent);
        }
    }
}
