package app.editor.v3;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/** A chosen song, handed from the music screen to its caller: the file, its name, and its span in ms. */
public class MusicContent implements Serializable {
    public final String path;
    public final String name;
    public final int start;
    public final int end;
    public final int duration;

    public MusicContent(String path, String name, int start, int end, int duration) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    /** The whole of a song file, with its length read by a player that is released at once; null when no player opens it. */
    public static MusicContent fromFile(Context context, String path) {
        MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
        // A file that no player can open gives no content.
        if (player == null) {
            return null;
        }
        int duration = player.getDuration();
        // The player is only needed for the length, so it is released before the content is built.
        player.release();
        // A new pick spans the whole song, from 0 to its full length.
        return new MusicContent(path, new File(path).getName(), 0, duration, duration);
    }
}
