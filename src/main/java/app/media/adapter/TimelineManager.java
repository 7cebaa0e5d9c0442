package app.media.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.collage.adapter.MusicAdapter;
import app.editor.model.MusicClip;

/**
 * The device library's song list (EditorState): a leading "no music" entry, then the songs; a tap plays
 * or pauses the selected row, and its "use" button sends the song as "item_add".
 */
public class TimelineManager extends BaseAdapter {
    public final Activity activity;
    /** The entries being gathered (a loader fills them off the main thread), and the shown ones. */
    public ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * show() copies items into this list, so the loader's later changes stay unseen until the next
     * show().
     */
    public ArrayList<MediaItem> shownItems = new ArrayList<>();
    public MediaPlayer player;
    public ListView listView;
    /**
     * Index into shownItems; -1 when no row is selected.
     */
    public int selected = -1;

    /** An entry: kind 1 the "no music" entry (no clip), kind 0 a song. */
    public static class MediaItem {
        public MusicClip clip;
        public int kind;
        public int source;
        public int trackType;
        public int loadStep;
        public int sequence;
    }

    public TimelineManager(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * A copy of the list; the entries themselves are shared.
     */
    public ArrayList<MediaItem> getItems() {
        return new ArrayList<>(items);
    }

    public void clearItems() {
        items.clear();
    }

    /** Shows the gathered entries. */
    public void show() {
        shownItems = new ArrayList<>(items);
        // Positions change with the new list, so the selection is dropped.
        selected = -1;
        // This also releases the player and notifies, which redraws the new list.
        stopPlayback();
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared here too, so a tap on the "no music" entry leaves nothing selected.
        selected = -1;
        notifyDataSetChanged();
    }

    /** Plays the tapped song, pauses or resumes it on a second tap; the "no music" entry stops playback. */
    public void select(int position) {
        // A second tap on the playing row toggles pause and resume instead of restarting.
        if (position == selected && player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            notifyDataSetChanged();
            return;
        }
        stopPlayback();
        // Only kind 0 has a clip to play.
        if (shownItems.get(position).kind != 0) {
            return;
        }
        selected = position;
        player = new MediaPlayer();
        try {
            player.setDataSource(shownItems.get(position).clip.file.path);
            // The pause icon needs isPlaying(), so the row is redrawn once playback really starts.
            player.setOnPreparedListener(p -> {
                p.start();
                notifyDataSetChanged();
            });
            player.prepareAsync();
        } catch (Exception e) {
            // On failure the row stays selected with no player: it shows the use button and the
            // play icon.
            player.release();
            player = null;
        }
        // Redraws now so the use button appears before preparing ends.
        notifyDataSetChanged();
    }

    /** The selected row's view while it is on screen. */
    public View getSelectedView() {
        // The index is relative to the first visible row; getChildAt gives null for a row off
        // screen.
        int index = selected - listView.getFirstVisiblePosition();
        return selected < 0 ? null : listView.getChildAt(index);
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay the same across show().
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, so every field below is set for both kinds of entry.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_music_row, parent, false);
        }
        MediaItem item = shownItems.get(position);
        boolean song = item.kind == 0;
        ((TextView) view.findViewById(R.id.tv_music_name)).setText(song ? item.clip.file.title : activity.getString(R.string.no_music));
        TextView artist = view.findViewById(R.id.tv_music_count);
        artist.setVisibility(song ? View.VISIBLE : View.GONE);
        artist.setText(song ? item.clip.file.artist : null);
        ImageView state = view.findViewById(R.id.iv_select_music_state);
        state.setVisibility(song ? View.VISIBLE : View.INVISIBLE);
        state.setImageResource(position == selected && player != null && player.isPlaying()
                ? R.drawable.edit_music_pause : R.drawable.ic_play);
        View use = view.findViewById(R.id.btn_music_use);
        use.setVisibility(song && position == selected ? View.VISIBLE : View.GONE);
        // The lambda reads the clip only when tapped, and the button is visible only on the
        // selected song.
        use.setOnClickListener(v -> MusicAdapter.useSong(activity, item.clip.file.path));
        return view;
    }
}
