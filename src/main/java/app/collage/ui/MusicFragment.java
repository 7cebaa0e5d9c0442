/*
 * Shows downloaded songs and the device's songs in one list driven by a MusicAdapter. onStart
 * reloads the adapter, queries the device's music through EditorState.MusicLibrary into
 * musicEntries, then runs MusicListLoader on the thread pool; a message 2 on handler hands the
 * built entries to the adapter. A tap plays through the adapter, and a long press opens a delete
 * dialog whose listeners depend on the item's flag. The adapter is paused, stopped and released
 * with the fragment's lifecycle.
 */
package app.collage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.MusicEntry;
import app.editor.model.MusicItem;

/**
 * The downloaded songs with their download counts, then the songs on the device (MusicListLoader, off
 * the main thread); a tap plays a song, a long press deletes it after confirmation.
 */
public class MusicFragment extends BaseFragment {
    public int page;
    public int nextPosition;
    public String headerLabel;
    public String footerLabel;
    public MusicAdapter adapter;
    public ArrayList<MusicAdapter.MediaItem> entries = new ArrayList<>();
    public int downloadStart;
    public int downloadEnd = -1;
    public ArrayList<MusicEntry> musicEntries = new ArrayList<>();
    public ListView listView;

    // 2: the entries are ready to show
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Loading ends, and the adapter's own selectedPath is passed back so the current
            // selection survives the refresh.
            if (msg.what == 2 && adapter != null) {
                adapter.loading = false;
                adapter.setData(entries, adapter.selectedPath);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is set up before any view or loader can use it.
        MediaStore.getInstance().init(getActivity());
        headerLabel = getString(R.string.music_downloaded);
        footerLabel = getString(R.string.music_local);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vsm_mymusic_layout, container, false);
        listView = findView(R.id.expandable_mymusic);
        adapter = new MusicAdapter(getActivity());
        adapter.listView = listView;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.selectItem(view, position, false));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The position indexes displayItems, the list the adapter shows.
            MusicAdapter.MediaItem item = adapter.displayItems.get(position);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.music_delete_confirm, item.data.file.name));
            // A downloaded song (flag 0) and a song of the device (flag 1) go the same way.
            if (item.flag == 0) {
                dialog.setPositiveButton(R.string.music_delete, new DeleteConfirmListener2(this, item.data.file))
                        .setNegativeButton(R.string.music_cancel, new DismissDialogListener(this));
            } else {
                dialog.setPositiveButton(R.string.music_delete, new DeleteConfirmListener(this, item.data.file))
                        .setNegativeButton(R.string.music_cancel, new DismissClickListener(this));
            }
            dialog.show();
            return true;
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter reloads and the entries are emptied before the new query, so restarts do not
        // append.
        adapter.load();
        entries.clear();
        adapter.refresh();
        EditorState.MusicLibrary library = new EditorState.MusicLibrary(getActivity());
        // Passing 1 keeps only entries the store marks as music; the query runs on the calling
        // thread before the loader starts.
        library.refresh(1);
        musicEntries.clear();
        // Only path and title are copied into each entry.
        for (int i = 0; i < library.size(); i++) {
            MusicItem song = library.get(i);
            MusicEntry entry = new MusicEntry();
            entry.path = song.path;
            entry.name = song.title;
            musicEntries.add(entry);
        }
        ThreadPoolUtils.execute(new MusicListLoader(this));
    }

    @Override
    public void onPause() {
        adapter.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        adapter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The pending message is removed before the adapter is released, so the handler cannot
        // hand data to a released adapter.
        handler.removeMessages(2);
        adapter.release();
        super.onDestroy();
    }
}
