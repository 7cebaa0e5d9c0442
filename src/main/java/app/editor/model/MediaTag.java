package app.editor.model;

/**
 * The tag the editor puts on a media: what a draft does with it.
 */
public class MediaTag {
    public MediaTagInfo info;
}
