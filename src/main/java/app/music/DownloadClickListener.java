/*
 * Starts one song's download when its button is tapped, if the network is up and the adapter's
 * downloadStatus is not 1, so no tap starts a download while status is 1. The target is the music
 * folder string plus title and ".mp3". Only a file that is missing and inside the folder is
 * fetched. The adapter then records status 1 and this row's position, and the row swaps its button
 * for a progress view.
 */
package app.music;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class DownloadClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final SongItem song;
    public final int position;
    public final MusicAdapter.SongHolder holder;

    public DownloadClickListener(MusicAdapter adapter, SongItem song, int position, MusicAdapter.SongHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isNetworkAvailable()) {
            if (adapter.downloadStatus != 1) {
                String folder = adapter.getMusicFolder();
                String fileName = song.title + ".mp3";

                File checkFile = new File(folder + fileName);

                Log.e("TAG", "onClick: mfile:::" + " " + checkFile);

                if (!checkFile.exists() && isInsideFolder(folder, checkFile)) {
                    adapter.downloadStatus = 1;
                    adapter.downloadPosition = position;
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    adapter.new DownloadTask(song.url, song.title, holder).execute(song.url);
                }
            }
        } else {
            Toast.makeText(adapter.context, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares canonical paths, so a title with ".." or separators that leads out of the folder is
     * refused. The appended separator stops a sibling such as music2 from passing for music. An
     * I/O error counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
