/*
 * Handles taps on template slots in Template_PreviewActivity's list. It looks up the slot's
 * ClipTaskInfo, records the position in clickedSlot, and then sends the tap one of four ways by
 * slot type and content. Filled media slots go to replaceMedia or an image menu, empty media slots
 * open the media picker, and text slots open Template_TextActivity. The recorded clickedSlot lets
 * the activity find the slot again after a screen started here returns.
 */
package app.editor;

import android.text.TextUtils;
import android.util.Log;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.models.MediaType;
import com.dordavia.Select_MediaActivity;
import com.dordavia.Template_PreviewActivity;
import com.dordavia.Template_TextActivity;

import app.media.adapter.TemplateListAdapterHolder;
import app.editor.model.ClipTaskInfo;
import app.editor.util.DialogUtils;

public class TemplateItemClickListener implements TemplateListAdapterHolder.ItemClickListener {

    public final Template_PreviewActivity activity;

    public TemplateItemClickListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * clickType is passed on only to replaceMedia; the picker, menu and text branches ignore it.
     */
    @Override
    public void onItemClick(int position, int clickType) {

        Log.e(activity.TAG, "This.....var1 : " + position);
        final ClipTaskInfo info = activity.adapterHolder.getItem(position);
        // clickedSlot records the clicked position before any branch runs.
        activity.clickedSlot = position;
        // Any type other than IMAGE or VIDEO, null included, takes the text branch at the end.
        ClipTaskInfo.Type type = info.type;
        // An IMAGE slot holding a video opens the ae_image_menu list, handled by EditorPresenter.
        // Any other filled IMAGE or VIDEO slot goes to replaceMedia. Empty slots open
        // Select_MediaActivity.launchForSlot, passing 0 for IMAGE and 2 for VIDEO.
        if (type == ClipTaskInfo.Type.IMAGE) {
            if (info.media != null) {
                if (info.media.getMediaType() != MediaType.MEDIA_VIDEO_TYPE)
                    activity.replaceMedia(info, clickType);
                else
                    DialogUtils.showListDialog(activity, null, activity.getResources().getStringArray(R.array.ae_image_menu),
                            new EditorPresenter(activity, info));
            } else {
                Select_MediaActivity.launchForSlot(activity, true, 0, 1, 10);
            }
        } else if (type == ClipTaskInfo.Type.VIDEO) {
            if (info.media != null) {
                activity.replaceMedia(info, clickType);
            } else {
                Select_MediaActivity.launchForSlot(activity, true, 2, 1, 10);
            }
        } else {
            // Fetches the same item as info again; the text shown falls back to clip.title when
            // item.text is null or empty.
            ClipTaskInfo item = activity.adapterHolder.getItem(position);
            String text = item.text;
            if (TextUtils.isEmpty(text))
                text = item.clip.title;
            Template_TextActivity.launchEdit(activity, item.clip, item.style, item.textPosition, text, 21);
        }
    }
}
