package app.editor.model;

import com.alvaza.models.MediaObject;

/**
 * How a draft keeps a media: the whole file copied into the draft, or only its cover.
 */
public class MediaTagInfo {
    public boolean copyOnDraft;
    /**
     * The cover a draft keeps when copyOnDraft is false.
     */
    public MediaObject coverMedia;
}
