/*
 * items holds the scenes in grid order, with null standing for the add cell. The caller adds,
 * removes and reorders them, and the drag grid reads them through getView. Each cell takes its
 * picture from the scene's first media via thumbnail and its length from the scene's duration. A
 * delete tap asks listener.canRemove before calling onRemove.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dordavia.ui.DraggableAddGridView;
import com.dordavia.ui.ExtListItemView;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.util.TimeFormatter;

import java.util.ArrayList;

/**
 * The scenes of a slideshow as a list of pictures; a null item is the "add" cell. The selected
 * scene is marked and, when the list allows it, has a delete button.
 */
public class SceneAdapter extends BaseAdapter implements DraggableAddGridView.DragAdapter {
    public interface AdapterListener {
        void onRemove(int position);

        boolean canRemove(int position);
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * When false, no cell ever shows the delete button.
     */
    public final boolean deletable;
    public final ArrayList<Scene> items = new ArrayList<>();
    public AdapterListener listener;
    public int selectedPosition;
    public boolean showAddItem;

    public SceneAdapter(Context context, LayoutInflater inflater, boolean deletable) {
        this.context = context;
        this.inflater = inflater;
        this.deletable = deletable;
    }

    /**
     * Accepts null, which then shows as an add cell.
     */
    public void addItem(Scene scene) {
        items.add(scene);
    }

    /**
     * Removes only the first equal scene and does not notify the grid, so the caller has to
     * redraw.
     */
    public void removeItem(Scene scene) {
        items.remove(scene);
    }

    /** Moves the scene at from to to, the scenes between moving up one. */
    public void moveItem(int from, int to) {
        // Removes first, then inserts at to in the shortened list: moving 1 to 3 in A,B,C,D,E
        // gives A,C,D,B,E.
        items.add(to, items.remove(from));
    }

    /** @return how many cells the scene grid shows. */
    public int getSceneCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Scene getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The drag grid may hand back its wrapper, so the wrapped content view is reused instead.
        View view = convertView instanceof DraggableAddGridView.ItemWrapper
                ? ((DraggableAddGridView.ItemWrapper) convertView).contentView : convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_scene, parent, false);
        }
        ExtListItemView picture = view.findViewById(R.id.ivItemExt);
        TextView duration = view.findViewById(R.id.tvItemDuration);
        View delete = view.findViewById(R.id.ivItemDelete);
        Scene scene = items.get(position);
        // The add cell never shows as selected, even at selectedPosition.
        view.setSelected(position == selectedPosition && scene != null);
        delete.setVisibility(deletable && scene != null && position == selectedPosition ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, and canRemove can refuse the removal.
                if (listener != null && listener.canRemove(position)) {
                    listener.onRemove(position);
                }
            }
        });
        if (scene == null) {
            picture.setImageResource(R.drawable.item_edit_add_normal);
            duration.setText(R.string.add);
            return view;
        }
        // A scene is expected to hold at least one media; only the first is pictured.
        MediaObject media = scene.getAllMedia().get(0);
        picture.setImageBitmap(thumbnail(media));
        // Seconds become milliseconds: 2.5 s gives 2500.
        duration.setText(TimeFormatter.formatTime((long) (scene.getDuration() * 1000), true));
        return view;
    }

    /** A small picture of the media: the image, a video's first frame, or a plain one. */
    public static Bitmap thumbnail(MediaObject media) {
        Bitmap bitmap = null;
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A source that cannot be opened, or a missing frame, leaves bitmap null, and the
                // fallback below covers it.
                retriever.setDataSource(media.getMediaPath());
                bitmap = retriever.getFrameAtTime(0);
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    // Released in finally whatever happened; errors from release are dropped.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Shrinks the longer side towards 200 px. For 4000 by 3000 this gives 20, which the
            // decoder rounds down to the power of two 16, for about 250 by 187. Images under 400
            // px decode at full size.
            options.inSampleSize = Math.max(1, Math.max(media.getWidth(), media.getHeight()) / 200);
            bitmap = BitmapFactory.decodeFile(media.getMediaPath(), options);
        }
        if (bitmap == null) {
            // A plain 160 by 90 bitmap, in one colour for video and another for images, so a cell
            // always has a picture.
            bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? 0xFF1E3A5F : 0xFF3F3F3F);
        }
        return bitmap;
    }
}
