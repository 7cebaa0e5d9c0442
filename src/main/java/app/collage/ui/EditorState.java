/*
 * Lists the device's audio: onCreate makes a MusicLibrary and sets up the editor's media store,
 * and onCreateView builds the list with a TimelineManager as its adapter. Each onStart empties the
 * lists and runs MusicListLoader2 on the thread pool; a message 2 on uiHandler then makes the
 * timeline show its entries. onStop stops any playback and onDestroyView drops a pending message
 * 2. MusicLibrary reads title, artist, path, id and duration of each audio entry, sorted by title,
 * into MusicItem objects.
 */
package app.collage.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.editor.model.MusicItem;
import app.media.adapter.TimelineManager;

/**
 * The device's audio library (MusicListLoader2, off the main thread): a tap plays or pauses the song, a
 * long press deletes it after confirmation.
 */
public class EditorState extends BaseFragment {
    /** The shown library list. */
    public static TimelineManager timeline;

    public int loadStep;
    public int sequence;
    public int source;
    /**
     * Emptied in onStart together with the timeline's items before each reload.
     */
    public ArrayList<TimelineManager.MediaItem> items = new ArrayList<>();
    public MusicLibrary musicLibrary;
    public ListView listView;

    // 2: the entries are ready to show
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if no view has created a timeline yet.
            if (msg.what == 2 && timeline != null) {
                timeline.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicLibrary = new MusicLibrary(getActivity());
        app.editor.db.MediaStore.getInstance().init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vsm_mymusic_layout, container, false);
        listView = findView(R.id.expandable_mymusic);
        // Kept in a static field, so each newly created view replaces the manager held before.
        timeline = new TimelineManager(getActivity(), listView);
        listView.setAdapter(timeline);
        listView.setOnItemClickListener((parent, view, position, id) -> timeline.select(position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The position indexes shownItems, the list the adapter shows; only kind 0 entries can
            // be deleted, and returning false leaves the long press unconsumed for the others.
            TimelineManager.MediaItem item = timeline.shownItems.get(position);
            if (item.kind != 0) {
                return false;
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.music_delete_confirm, item.clip.file.title))
                    .setPositiveButton(R.string.music_delete, new DeleteMusicConfirmListener(this, item.clip.file))
                    .setNegativeButton(R.string.music_cancel, new DismissDialogListener2(this))
                    .show();
            return true;
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both lists are emptied before the loader runs, so a restarted fragment rebuilds them
        // instead of appending.
        timeline.clearItems();
        items.clear();
        ThreadPoolUtils.execute(new MusicListLoader2(this));
    }

    @Override
    public void onStop() {
        // Playback is stopped before the fragment leaves the screen, so a song does not keep
        // playing in the background.
        timeline.stopPlayback();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // A pending "ready" message is removed so it cannot reach the timeline after the view is
        // gone.
        uiHandler.removeMessages(2);
        super.onDestroyView();
    }

    /** The device's songs, read from the platform's media store. */
    public static class MusicLibrary {
        private final Context context;
        private final ArrayList<MusicItem> songs = new ArrayList<>();

        public MusicLibrary(Context context) {
            // Holds the application context, so the library does not keep the activity alive.
            this.context = context.getApplicationContext();
        }

        /** Reads the library again: with musicOnly 1 only the entries that the store marks as music. */
        public void refresh(int musicOnly) {
            // Cleared first, so each refresh replaces the list instead of adding to it.
            songs.clear();
            // The reads below go by column index, so this order (id, path, title, artist,
            // duration) must stay in step with them.
            String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    musicOnly == 1 ? MediaStore.Audio.Media.IS_MUSIC + " != 0" : null, null,
                    MediaStore.Audio.Media.TITLE)) {
                // A null cursor ends the loop with no songs; try-with-resources accepts a null
                // resource and closes a non-null cursor.
                while (cursor != null && cursor.moveToNext()) {
                    MusicItem song = new MusicItem();
                    song.id = cursor.getLong(0);
                    song.path = cursor.getString(1);
                    song.title = cursor.getString(2);
                    song.artist = cursor.getString(3);
                    song.duration = cursor.getLong(4);
                    songs.add(song);
                }
            } catch (SQLiteException e) {
                // A store that cannot answer for audio lists no song.
                android.util.Log.w("MusicLibrary", "no audio in the media store: " + e.getMessage());
            }
        }

        public int size() {
            return songs.size();
        }

        public MusicItem get(int index) {
            return songs.get(index);
        }

        public void remove(int index) {
            songs.remove(index);
        }
    }
}
