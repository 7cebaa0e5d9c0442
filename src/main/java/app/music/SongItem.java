/*
 * One parsed song. indexNumber is its category id. It is Serializable so song lists fit in
 * fragment arguments.
 */
package app.music;

import java.io.Serializable;

public class SongItem implements Serializable {
    public String category;
    public String url;
    public String title;
    public int indexNumber;
}
