/*
 * Shows the chosen media as numbered rows, each with a square cover, an optional duration and type
 * icon, and a delete button. onCreateViewHolder attaches a RemoveClickListener to the delete
 * button and stores it in the button's tag; onBindViewHolder reads it back and sets its position,
 * so creation must come before binding. Deleting a row removes it from mediaItems, redraws every
 * row and updates the owning selection screen through itemListener.
 */
package app.media.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import app.editor.util.TimeFormatter;
import app.editor.SelectedMediaListener;
import app.editor.model.MediaTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 一个展示已选媒体的适配器。
 * 显示媒体的序号，并响应项删除。
 */
public class MediaSelectAdapter extends RecyclerView.Adapter {
    public List<MediaObject> mediaItems = new ArrayList<>();
    public ItemActionListener itemListener;
    public LayoutInflater inflater;
    public boolean hideTypeIcon = false; //是否隐藏类型图标
    public boolean hideDuration = false; //是否隐藏媒体的持续时间

    /**
     * Holds at most 100 waiting tasks and is shared by every instance because it is static.
     */
    public static final BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<>(100);

    /**
     * The thread pool: always 1 thread.
     */
    public static ThreadPoolExecutor executor;

    static {
        // 队列已满时直接丢弃任务
        RejectedExecutionHandler handler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
        // One core thread and one maximum thread, with a 2-second idle timeout; once one task is
        // running and 100 are waiting, the empty handler drops further submissions without error.
        executor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, taskQueue, handler);
    }

    /**
     * 更新指定索引处的项
     * @param index 媒体项索引
     * @param mediaClip {@link  MediaObject}
     */
    public void updateItem(int index, MediaObject mediaClip) {
        // A negative index or a null clip skips the write, but the list is still redrawn; an index
        // at or past the size is not checked here.
        if (index >= 0 && mediaClip != null) {
            mediaItems.set(index, mediaClip);
        }
        notifyDataSetChanged();
    }

    public interface ItemActionListener {
    }

    /**
     * 获取媒体。
     *
     * @param index 媒体项索引
     * @return MediaObject，索引越界时为 null
     */
    public MediaObject getMediaAt(int index) {
        // Bounds-checked lookup: with 3 items, indexes 0 to 2 return an item, while -1 or 3
        // returns null.
        return index >= 0 && index <= (getItemCount() - 1) ? mediaItems.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the value and always inflates the same layout.
        return position;
    }

    /**
     * 已选媒体项的Holder视图。
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public View bottomLayout;
        public TextView durationText;
        public View deleteButton;
        public TextView numberText;
        public PreviewFrameLayout preview;
        public ImageView coverImage;
        public ImageView typeIcon; //类型图标（视频/文本/图片）

        public MediaViewHolder(View itemView) {
            super(itemView);
            bottomLayout = itemView.findViewById(R.id.buttomLayout);
            typeIcon = itemView.findViewById(R.id.ivItemType);
            preview = itemView.findViewById(R.id.previewFrame);
            deleteButton = itemView.findViewById(R.id.part_delete);
            durationText = itemView.findViewById(R.id.item_duration);
            numberText = itemView.findViewById(R.id.tv_media_num);
            coverImage = itemView.findViewById(R.id.cover);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder)holder;

        // An aspect ratio of 1 keeps every preview square.
        viewHolder.preview.setAspectRatio(1);

        // onCreateViewHolder stored this listener in the tag; setting its position on every bind
        // keeps a delete aimed at the row now shown, even after removals shift the rows.
        RemoveClickListener listener = (RemoveClickListener)viewHolder.deleteButton.getTag();
        listener.position = position;
        // Numbers are one-based: position 0 shows "1".
        viewHolder.numberText.setText(Integer.toString(position+1));

        // mediaObject feeds the duration, icon and cover below; the cover path is joined with an
        // empty string, so a null path reaches Glide as the text "null".
        MediaObject mediaObject = getMediaAt(position);
        // With both parts hidden, the whole bottom strip is removed; otherwise each part is shown
        // or hidden on its own.
        if (hideDuration && hideTypeIcon) {
            viewHolder.bottomLayout.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            if (hideDuration) {
                viewHolder.durationText.setVisibility(View.GONE);
            } else {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                // The duration is multiplied by 1000 before the cast to long, so a value of 2.5
                // becomes 2500 and keeps its fraction.
                viewHolder.durationText.setText(TimeFormatter.formatTime((long)(mediaObject.getDuration()*1000), false));
            }
            if (hideTypeIcon) {
                viewHolder.typeIcon.setVisibility(View.GONE);
            } else {
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    viewHolder.typeIcon.setImageResource(R.drawable.edit_item_video);
                } else {
                    // Non-video media get the text icon only when the tag is a MediaTag with type
                    // 1; any other tag, or no tag, gets the image icon.
                    Object tag = mediaObject.getTag();
                    MediaTag mediaTag = null;
                    if (tag instanceof MediaTag) {
                        mediaTag = (MediaTag)tag;
                    }
                    if (mediaTag != null && mediaTag.type == 1) {
                        viewHolder.typeIcon.setImageResource(R.drawable.edit_item_text);
                    } else {
                        viewHolder.typeIcon.setImageResource(R.drawable.edit_item_image);
                    }
                }
            }
        }

        // 使用Glide异步加载封面。
        Glide.with(viewHolder.coverImage.getContext())
                .asDrawable()
                .load(mediaObject.getMediaPath() + "")
                .into(viewHolder.coverImage);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_simple_media_checked_layout, parent, false);
        MediaViewHolder viewHolder = new MediaViewHolder(view);
        // Each holder owns one listener for its delete button, and the tag lets onBindViewHolder
        // find it again.
        RemoveClickListener listener = new RemoveClickListener();
        viewHolder.deleteButton.setOnClickListener(listener);
        viewHolder.deleteButton.setTag(listener);
        return viewHolder;
    }

    /**
     * 添加媒体项到适配器
     * @param mediaObject 媒体对象将被添加到媒体适配器中
     */
    public void addItem(MediaObject mediaObject)
    {

        Log.e("ddddd......." ,"This:..."+"MediaObject........"+"This :: "+mediaItems);
        Log.e("ddddd......." ,"This:..."+"MediaObject........"+"var1......."+mediaObject);
        // Appends to the end, so the new item takes the next number, and redraws all rows.
        mediaItems.add(mediaObject);
        notifyDataSetChanged();
    }

    public class RemoveClickListener implements View.OnClickListener{
        public int position;

        @Override
        public void onClick(View v) {
            try {
                // A stale or out-of-range position throws here; the exception is printed and
                // swallowed, and the list is redrawn anyway.
                mediaItems.remove(position);

            }catch (Exception e){
                e.printStackTrace();
            }

            notifyDataSetChanged();
            if (null != itemListener) {

                // itemListener must be a SelectedMediaListener; any other implementation fails
                // this cast.
                SelectedMediaListener mediaListener = (SelectedMediaListener)itemListener;

                // Once the last item is deleted, the screen shows its empty view and enables its
                // add button again.
                if (mediaListener.activity.selectedAdapter.getItemCount() == 0){
                    mediaListener.activity.emptyView.setVisibility(View.VISIBLE);
                    mediaListener.activity.addButton.setEnabled(true);
                }
                Log.e("llll......." ,"This: there.getItemCount() :::"+mediaListener.activity.selectedAdapter.getItemCount());
                // Runs after the adapter has changed, so the screen's selection state reflects the
                // removal.
                mediaListener.activity.updateSelectionUi();
            }



        }
    }

}
