/*
 * Receives the parsed template fragment. For templates without fixed scenes it moves media into
 * the selected list according to the editable layers, then lays out scenes by page and refreshes
 * the preview and the clip list. It writes fragmentInfo, previewView.pageSize, selectedMedia,
 * mediaList and, for fixed-scene templates, extraFragments. Loading is switched off after every
 * completed callback, even when info is null, and a failed load finishes the activity with an
 * error.
 */
package app.editor;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.utils.AEFragmentUtils;
import com.dordavia.Template_PreviewActivity;

import java.util.List;

import app.media.adapter.TemplateListAdapterHolder;
import app.editor.model.ClipTaskInfo;

public class TemplatePreviewAeLoadListener implements AEFragmentUtils.AEFragmentListener {
    public final Template_PreviewActivity activity;

    public TemplatePreviewAeLoadListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(AEFragmentInfo info) {
        // Cleared even when info is null. In that case the adapter is not refreshed and keeps its
        // old items.
        this.activity.clipTasks.clear();
        if (info != null) {
            int pageSize;
            List<AEFragmentInfo.LayerInfo> layers;
            AEFragmentInfo.LayerInfo layer;
            String name;
            if (!this.activity.hasFixedScenes) {
                layers = info.getLayers();
                int layerCount = layers.size();
                int replaceableCount = 0;
                int mediaIndex = 0;

                // Example: with EDIT layers VideoOrPic, Pic, VideoOrPic, no selected media and
                // mediaList [A,B,C], A is moved, the Pic layer advances the index, and C is moved.
                // The result is selected [A,C] and mediaList [B].
                for (int index = 0; index < layerCount; ++index) {
                    layer = layers.get(index);
                    if (layer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                        name = layer.getName();
                        if (name.startsWith("ReplaceableVideoOrPic")) {
                            ++replaceableCount;
                            // A layer moves media only while selectedMedia is shorter than the
                            // number of VideoOrPic layers seen so far and media remain at
                            // mediaIndex. remove shifts later items down, so the index stays put
                            // after a move.
                            if (this.activity.selectedMedia.size() < replaceableCount && mediaIndex < this.activity.mediaList.size()) {
                                this.activity.selectedMedia
                                        .add(this.activity.mediaList.remove(mediaIndex));
                            }
                        } else if (name.startsWith("ReplaceablePic") || !name.startsWith("ReplaceableText")) {
                            // Every other EDIT layer advances mediaIndex, except layers starting
                            // with ReplaceableText, which neither count nor advance.
                            ++mediaIndex;
                        }
                    }
                }
            }

            this.activity.fragmentInfo = info;
            this.activity.previewView.update(false, info);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.previewContainer.getLayoutParams();
            // The ratio string combines an int width with a float height. For example, 720 by 1280
            // gives "720:1280.0".
            layoutParams.dimensionRatio = this.activity.previewView.contentView.getWidth() + ":" +
                    (float) this.activity.previewView.contentView.getHeight();
            pageSize = Template_PreviewActivity.layoutScenes(this.activity, 0, 0, this.activity.mediaList, this.activity.selectedMedia,
                    info);
            this.activity.previewView.pageSize = pageSize;
            // The number of pages beyond the first. For example, 10 media with pageSize 4 gives
            // ceil(2.5) - 1 = 2, and an empty mediaList gives -1, so no extra page is built.
            int extraPages = (int) Math.ceil((float) this.activity.mediaList.size() / (float) pageSize) - 1;
            if (this.activity.hasFixedScenes && extraPages > 0) {
                for (int page = 0; page < extraPages; ++page) {
                    AEFragmentInfo pageInfo = info.clone();
                    // Each extra page lays out a clone of the fragment starting at media offset
                    // pageSize*(page+1). In the example above, the offsets are 4 and 8.
                    Template_PreviewActivity.layoutScenes(this.activity, pageSize * (page + 1), 0, this.activity.mediaList,
                            this.activity.selectedMedia, pageInfo);
                    this.activity.extraFragments.add(pageInfo);
                }
            }

            TemplateListAdapterHolder adapterHolder = this.activity.adapterHolder;
            List<ClipTaskInfo> tasks = this.activity.clipTasks;
            adapterHolder.items.clear();
            // The adapter gets a copy of whatever clipTasks holds at this point, not the list
            // itself.
            adapterHolder.items.addAll(tasks);
            adapterHolder.adapter.notifyDataSetChanged();
        }

        this.activity.setLoading(false);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        Log.e("TAG", "of:::::::var2::::" + " " + message);
        Log.e(this.activity.TAG, message);
        // Both log lines run before finishOnError, which is the only step this class takes on
        // failure.
        Template_PreviewActivity.finishOnError(this.activity);
    }
}
