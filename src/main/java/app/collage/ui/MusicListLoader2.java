/*
 * Builds the editor state's music list. It adds one header entry with kind 1 and no clip, then one
 * kind-0 entry for each audio file that the music library lists after refresh(1) and that still
 * exists on disk. Each entry gets the next sequence number and the current loadStep. Each is added
 * to the shared timeline's items when the timeline and its list exist, and to the state's own
 * items. Library entries whose file is missing are removed from the library. Message 2 then goes
 * to the UI handler.
 */
package app.collage.ui;

import app.editor.model.MediaFile;
import app.editor.model.MusicClip;
import app.editor.model.MusicItem;
import app.media.adapter.TimelineManager;

import java.io.File;

/**
 * Fills the music list with a leading empty entry followed by the audio files of the media library.
 */
public class MusicListLoader2 implements Runnable {
    public final EditorState owner;

    public MusicListLoader2(EditorState state) {
        this.owner = state;
    }

    @Override
    public void run() {
        // loadStep ends at 2 and sequence restarts at 0, so the header is number 0 and the songs
        // follow from 1.
        owner.loadStep = 0;
        owner.sequence = 0;
        owner.loadStep = 1;
        owner.loadStep = 2;

        TimelineManager.MediaItem header = new TimelineManager.MediaItem();
        header.clip = null;
        header.kind = 1;
        header.source = owner.source;
        header.trackType = 2;
        header.loadStep = owner.loadStep;
        header.sequence = owner.sequence++;
        if (null != EditorState.timeline && null != EditorState.timeline.items) {
            EditorState.timeline.items.add(header);
        }
        owner.items.add(header);

        owner.musicLibrary.refresh(1);
        int count = owner.musicLibrary.size();
        //在媒体库读取所有音频
        for (int i = 0; i < count; i++) {
            // With three library songs where the second file is gone, the list gets the header as
            // 0 and the remaining songs as 1 and 2, and the library shrinks to two.
            MusicItem song = owner.musicLibrary.get(i);
            final File file = new File(song.path);
            if (!file.exists()) {
                file.delete();
                owner.musicLibrary.remove(i);
                // The next entry moves into this index, and the library is one shorter.
                i--;
                count--;
                continue;
            }
            final MusicClip clip = new MusicClip();
            MediaFile info = new MediaFile();
            info.id = song.id;
            info.path = song.path;
            info.duration = song.getDuration();
            info.title = song.title;
            info.artist = song.artist;
            clip.file = info;
            // Songs share trackType 2 with the header; kind 0 sets them apart from the kind-1
            // header.
            TimelineManager.MediaItem item = new TimelineManager.MediaItem();
            item.clip = clip;
            item.trackType = 2;
            item.kind = 0;
            item.loadStep = owner.loadStep;
            item.sequence = owner.sequence++;
            if (null != EditorState.timeline && null != EditorState.timeline.items) {
                EditorState.timeline.items.add(item);
            }
            owner.items.add(item);
        }

        owner.uiHandler.sendEmptyMessage(2);
    }
}
