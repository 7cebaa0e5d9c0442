package app.editor.util;

/**
 * A panel host screen that hands its panels the state they edit.
 */
public interface HostProvider {
    /** The graffiti items the host keeps. */
    ItemHost getItemHost();
}
