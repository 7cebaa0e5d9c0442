/*
 * Lists one online tab's songs in a RecyclerView, where each row can preview, download or use its
 * song. Previews go through one static MediaPlayer shared by every adapter instance, and
 * stopPlayback releases it and resets playingPosition before any new preview starts. A download
 * runs in DownloadTask, which writes to a ".part" file, renames it to title+".mp3" in
 * getMusicFolder(), records it in MediaStore and has MediaScanner scan it. finish() clears the
 * download fields on success, failure or cancel. After each play or download change, rows are
 * redrawn with notifyDataSetChanged, and onBindViewHolder picks the visible buttons from whether
 * the ".mp3" exists and from those fields.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.collage.db.MediaStore;
import app.collage.model.MediaFile;
import app.collage.store.MediaScanner;

/**
 * One online tab's songs: a row plays a preview, downloads the song into getMusicFolder() (a tap on the
 * progress cancels it) and, once downloaded, uses it.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.SongHolder> {
    /**
     * Static, so one preview plays at a time across all adapter instances; null while nothing
     * plays.
     */
    public static MediaPlayer mediaPlayer;

    public final Context context;
    public final Activity activity;
    public ArrayList<SongItem> songs;
    /** 1 while a song downloads (one at a time), at downloadPosition. */
    public int downloadStatus;
    /**
     * -1 while no row is downloading; onBindViewHolder compares it with the bound position.
     */
    public int downloadPosition = -1;
    /**
     * Row whose preview is playing, -1 otherwise; onSongClick uses it to tell a second tap on the
     * same row (stop) from a new song.
     */
    public int playingPosition = -1;
    /**
     * Set by DownloadTask's constructor and cleared in its finish(); a tap on the progress bar
     * cancels whatever task this holds.
     */
    public DownloadTask downloadTask;
    /**
     * Default listener redraws every row, so the pause icon turns back into a play icon once
     * playback stops.
     */
    public PlayStateListener playStateListener = new PlayStateListener() {
        @Override
        public void onStopped() {
            notifyDataSetChanged();
        }
    };

    public interface PlayStateListener {
        void onStopped();
    }

    public MusicAdapter(Context context, ArrayList<SongItem> songs, Activity activity) {
        this.context = context;
        this.songs = songs;
        this.activity = activity;
    }

    /**
     * Keeps the given list reference itself and redraws all rows.
     */
    public void updateList(ArrayList<SongItem> list) {
        songs = list;
        notifyDataSetChanged();
    }

    public boolean isNetworkAvailable() {
        return Glob.isInternetConnection(context);
    }

    /**
     * Creates the app's external music directory if it is missing and returns its path ending in a
     * separator, so callers can append title+".mp3" directly.
     */
    public String getMusicFolder() {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    /**
     * Resets playingPosition and notifies the listener even when no player existed.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
        playStateListener.onStopped();
    }

    /** Plays the song's preview (the downloaded file, else the server's), or stops it when it is playing. */
    public void onSongClick(SongItem song, SongHolder holder, int position) {
        // Read before stopPlayback, which sets playingPosition to -1.
        boolean wasPlaying = playingPosition == position;
        // Any current preview stops first, so a tap on another row switches songs instead of
        // mixing them.
        stopPlayback();
        if (wasPlaying) {
            return;
        }
        // Uses the same name rule as DownloadTask's finished file, so a downloaded song plays from
        // local storage instead of the server.
        File file = new File(getMusicFolder() + song.title + ".mp3");
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.exists() ? file.getPath() : song.url);
            // Playback starts only when the asynchronous prepare completes; on completion the
            // player is released through stopPlayback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(p -> stopPlayback());
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            Toast.makeText(context, "Can't play this song", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored only after setup succeeded; playingPosition then drives the pause icon in
        // onBindViewHolder.
        mediaPlayer = player;
        playingPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        SongItem song = songs.get(position);
        // File existence is checked on every bind, so a finished download shows its use button on
        // the next redraw.
        boolean downloaded = new File(getMusicFolder() + song.title + ".mp3").exists();
        boolean downloading = downloadStatus == 1 && downloadPosition == position;
        holder.title.setText(song.title);
        holder.playIcon.setImageResource(playingPosition == position ? R.drawable.edit_music_pause : R.drawable.ic_play);
        // Downloaded: only the use button shows. Downloading this row: only the progress bar.
        // Neither: only the download button.
        holder.downloadButton.setVisibility(downloaded || downloading ? View.GONE : View.VISIBLE);
        holder.downloadProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.useButton.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new SongSelectListener(this, song, holder, position));
        holder.playIcon.setOnClickListener(new SongPreviewListener(this, song, holder, position));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, song, position, holder));
        // Cancelling makes the task call onCancelled, whose finish() deletes the partial file and
        // clears the download fields.
        holder.downloadProgress.setOnClickListener(v -> {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
        });
        holder.useButton.setOnClickListener(new UseSongClickListener(this, song));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView playIcon;
        public final View downloadButton;
        public final ProgressBar downloadProgress;
        public final View useButton;

        public SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_song_title);
            playIcon = itemView.findViewById(R.id.iv_song_play);
            downloadButton = itemView.findViewById(R.id.btn_song_download);
            downloadProgress = itemView.findViewById(R.id.pb_song_download);
            useButton = itemView.findViewById(R.id.btn_song_use);
        }
    }

    /** Downloads a song to getMusicFolder()+title+".mp3" (through a partial file) and records it. */
    public class DownloadTask extends AsyncTask<String, Integer, File> {
        public final String url;
        public final String title;
        public final SongHolder holder;
        /**
         * The song gets its final ".mp3" name only after the whole stream has been read, so a
         * half-written file never counts as downloaded in onBindViewHolder.
         */
        private final File part;

        public DownloadTask(String url, String title, SongHolder holder) {
            this.url = url;
            this.title = title;
            this.holder = holder;
            this.part = new File(getMusicFolder() + title + ".mp3.part");
            // Registers itself as the adapter's current task on construction, before it is
            // executed.
            downloadTask = this;
        }

        @Override
        protected File doInBackground(String... urls) {
            try {
                // Reads the address from the execute argument; the url field is only stored in the
                // record.
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Any status other than 200 fails before anything is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // When the length is unknown (not above zero), no progress is published and the
                // bar keeps its state.
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked between chunks, so a cancel stops the copy within one 8 KB read.
                        if (isCancelled()) {
                            return null;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            // Uses long arithmetic for the percentage: 3,000,000 of 6,000,000
                            // bytes gives 50.
                            publishProgress((int) (done * 100 / length));
                        }
                    }
                }
                File song = new File(getMusicFolder() + title + ".mp3");
                // A failed rename returns null, which onPostExecute reports as a failed download.
                return part.renameTo(song) ? song : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Switches the bar from indeterminate to a percentage once the first value arrives.
            holder.downloadProgress.setIndeterminate(false);
            holder.downloadProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File song) {
            // Resets the row state before either outcome is handled.
            finish();
            if (song == null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Records the source url, the local path, the title and the download time; the insert
            // also gets the file size.
            MediaFile record = new MediaFile();
            record.url = url;
            record.path = song.getPath();
            record.name = title;
            record.downloadTime = System.currentTimeMillis();
            // Each singleton is initialised with the activity right before it is used.
            MediaStore.getInstance().init(activity);
            MediaStore.getInstance().insert(record, song.length());
            MediaScanner.getInstance().init(activity);
            MediaScanner.getInstance().scan(song.getPath());
        }

        @Override
        protected void onCancelled(File song) {
            finish();
        }

        private void finish() {
            // Removes any partial file left behind; after a successful rename there is none to
            // remove.
            part.delete();
            downloadStatus = 0;
            downloadPosition = -1;
            downloadTask = null;
            notifyDataSetChanged();
        }
    }
}
