package app.editor.util;

import app.editor.common.FilterEditHost;

/**
 * A panel host screen that hands its panels the state they edit.
 */
public interface HostProvider {
    /** The graffiti items the host keeps. */
    ItemHost getItemHost();
    /** The filter panels' state: the filter, its type and intensity. */
    FilterEditHost getHost();
}
