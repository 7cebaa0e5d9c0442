package app.editor.common;

/**
 * An activity that hands the panels the object keeping their edit state.
 */
public interface HostProvider {
    FilterEditHost getHost();
}
