package app.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * A collage item shown over the preview while it is being placed: its picture (a photo, or a plain
 * box for a video) in the part of the preview it covers.
 */
public class CollageOverlay extends ImageView {
    private Bitmap bitmap;

    public CollageOverlay(Context context, String path) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side: a 4000x3000 photo becomes 1000x750, a sixteenth of
        // the memory.
        options.inSampleSize = 4;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // A video, or any file that fails to decode, gets a plain box of this colour instead.
            setBackgroundColor(0x8800bcd4);
        }
    }

    public void release() {
        // Detached before recycle so the view never draws a recycled bitmap; a second call does
        // nothing.
        setImageDrawable(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
