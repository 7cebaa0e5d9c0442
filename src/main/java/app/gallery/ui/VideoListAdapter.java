/*
 * Binds created videos into RecyclerView rows that show a Glide thumbnail, a label and a note.
 * Each video is held as a PromoItem whose link is a file path. Each bind hands the row's position
 * to fresh click listeners, which call back into playVideo or open the delete menu.
 * DeleteConfirmListener later removes from videoList and calls notifyDataSetChanged, which rebinds
 * the rows with updated positions.
 */
package app.gallery.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import f.h.a.c.PathUtils;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;

/**
 * This adapter class is used to show the list of videos created.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter keeps its own list, which its rows' listeners read from.
     */
    public static AlertDialog infoDialog;
    public Context context;
    /**
     * This is the caller's list object itself, so removals made through the adapter are seen by
     * whoever passed it in.
     */
    public ArrayList<PromoItem> videoList;

    public VideoListAdapter(Context context, ArrayList list) {
        this.context = context;
        videoList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycretion, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Glide loads the file at link directly as the thumbnail source.
        PromoItem videoItem = videoList.get(position);
        Glide.with(viewHolder.itemView.getContext())
                .load(new File(videoItem.link))
                .into(viewHolder.thumbnail);
        viewHolder.infoText.setText(videoItem.label);
        viewHolder.sizeText.setText(videoItem.note);
        viewHolder.optionButton.setVisibility(View.VISIBLE);
        // Listeners capture position at bind time. These positions stay valid because removals
        // call notifyDataSetChanged, which rebinds every row.
        viewHolder.itemView.setOnClickListener(new PlayClickListener(this, position, viewHolder));
        viewHolder.thumbnail.setOnClickListener(new ThumbClickListener(this, position, viewHolder));
        viewHolder.optionButton.setOnClickListener(new OptionsMenuListener(this, position));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Playback needs a known MIME type for the file extension. For example, /a/b.mp4 gives
     * extension mp4, which maps to video/mp4, so it plays. A name without an extension maps to
     * null and shows the toast instead.
     */
    public final void playVideo(int pos) {
        File selectedVideo = new File(videoList.get(pos).link);

        if (MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(selectedVideo).toString())) == null) {
            Toast.makeText(context, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
        } else {
            Glob.myc_video = 0;
            PathUtils.playVideo(context, videoList.get(pos).link);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView infoText;
        public ImageView optionButton;
        public TextView sizeText;
        public ImageView thumbnail;


        /**
         * Views are looked up once here, so binding only has to set their content.
         */
        public ViewHolder(View view) {
            super(view);
            infoText = view.findViewById(R.id.info_text);
            sizeText = view.findViewById(R.id.size_text);
            thumbnail = view.findViewById(R.id.image_view);
            optionButton = view.findViewById(R.id.option_button);
        }
    }
}
