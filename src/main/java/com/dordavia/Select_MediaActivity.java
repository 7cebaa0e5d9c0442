package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.editor.SelectMediaAdListener;
import app.editor.FirstTabClickListener;
import app.editor.SecondTabClickListener;
import app.editor.model.ae.AETemplateInfo;
import app.media.adapter.SelectPositionAdapter;

/**
 * Media selection for a template's slots: as many pictures and videos as it needs, or one of a kind to
 * fill one slot. The same pages as the scene picker fill a row of numbered places; "Next" returns them
 * in their order once all are filled (RESULT_OK, "extra_media_list").
 */
public class Select_MediaActivity extends Simple_SelectMediaActivity {

    /** The place that the next pick fills. */
    public static int markedSlot;

    public String logTag = TAG;
    public ViewPager viewPager;
    /** The ad's placeholder, hidden once an ad loads. */
    public View adPlaceholder;
    public int pictureCount;
    public int videoCount;
    /** The template's places, in order; null while empty. */
    public ArrayList<MediaObject> slots = new ArrayList<>();
    public SelectPositionAdapter positionAdapter;

    /** Picks what the template needs: pictureCount pictures and videoCount videos. */
    public static void launchSelection(Activity activity, int pictureCount, int videoCount, int requestCode,
                                       String category, String dataPath, AETemplateInfo template) {
        Intent intent = new Intent(activity, Select_MediaActivity.class);
        intent.putExtra("picture_count", pictureCount);
        intent.putExtra("video_count", videoCount);
        intent.putExtra("category", category);
        intent.putExtra("data_path", dataPath);
        intent.putExtra("template", template);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks count items of one kind (0 pictures, 2 videos) to fill one slot. */
    public static void launchForSlot(Activity activity, boolean single, int kind, int count, int requestCode) {
        Intent intent = new Intent(activity, Select_MediaActivity.class);
        // Kind 0 asks only for pictures and kind 2 only for videos; any other kind asks for
        // neither, so there are no places.
        intent.putExtra("picture_count", kind == 0 ? count : 0);
        intent.putExtra("video_count", kind == 2 ? count : 0);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pictureCount = getIntent().getIntExtra("picture_count", 0);
        videoCount = getIntent().getIntExtra("video_count", 0);
        // One empty place per needed item: 3 pictures and 2 videos give 5 places. The counts and
        // places are set before super.onCreate, so overrides the base runs during it already see
        // them.
        for (int i = 0; i < pictureCount + videoCount; i++) {
            slots.add(null);
        }
        // Static, so it is shared by every instance; each new screen starts again at the first
        // place.
        markedSlot = 0;
        super.onCreate(savedInstanceState);
        viewPager = pager;
        tabs[0].setOnClickListener(new FirstTabClickListener(this));
        tabs[1].setOnClickListener(new SecondTabClickListener(this));
        // With no pictures needed, the screen opens on the second tab.
        if (pictureCount == 0) {
            markTab(1);
            viewPager.setCurrentItem(1, false);
        }
        positionAdapter = new SelectPositionAdapter(this);
        selectedList.setAdapter(positionAdapter);

        adPlaceholder = findViewById(R.id.adPlaceholder);
        adPlaceholder.setVisibility(View.VISIBLE);
        new AdLoader.Builder(this, Glob.google_Inline_banner).withAdListener(new SelectMediaAdListener(this)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Marks tab i. */
    public void markTab(int i) {
        selectTab(i);
    }

    private int count(boolean video) {
        int n = 0;
        for (MediaObject media : slots) {
            // Anything that isn't a video counts as a picture; empty places count as neither.
            if (media != null && (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) == video) {
                n++;
            }
        }
        return n;
    }

    /** A picture or a video while the template still needs one of that kind. */
    @Override
    public boolean canAdd(MediaObject media) {
        // When this holds, some place is still empty, since the filled places are fewer than
        // pictureCount plus videoCount.
        return media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? count(true) < videoCount
                : count(false) < pictureCount;
    }

    /** Fills the marked place, or the first empty one, then marks the next empty place. */
    @Override
    public void addMedia(MediaObject media) {
        // A marked place is used only if it is in range and empty; otherwise the first empty one
        // is used.
        int at = markedSlot < slots.size() && slots.get(markedSlot) == null ? markedSlot : slots.indexOf(null);
        slots.set(at, media);
        int next = slots.indexOf(null);
        // With every place full, the mark stays on the place just filled.
        markedSlot = next >= 0 ? next : at;
    }

    @Override
    public void removeMedia(String path) {
        // Every place holding that path is freed; the mark ends on the last one cleared.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) != null && slots.get(i).getMediaPath().equals(path)) {
                slots.set(i, null);
                markedSlot = i;
            }
        }
    }

    /** Frees place i (its delete button) and marks it for the next pick. */
    public void clearSlot(int i) {
        slots.set(i, null);
        markedSlot = i;
        updateSelectionUi();
    }

    @Override
    public boolean isPicked(String path) {
        for (MediaObject media : slots) {
            if (media != null && media.getMediaPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int pickedCount() {
        return count(false) + count(true);
    }

    @Override
    public ArrayList<MediaObject> pickedMedia() {
        // A copy, in place order, so changing it leaves the places untouched.
        return new ArrayList<>(slots);
    }

    @Override
    public void updateSelectionUi() {
        super.updateSelectionUi();
        emptyView.setVisibility(View.GONE);
        countView.setText(getString(R.string.select_template_count, count(false), pictureCount,
                count(true), videoCount));
        if (positionAdapter != null) {
            positionAdapter.notifyDataSetChanged();
        }
    }

    /** Returns the places in order once all are filled. */
    @Override
    public void confirm() {
        // For example, 5 places with 3 filled gives 2 missing, and the picks stay open.
        int missing = slots.size() - pickedCount();
        if (missing > 0) {
            showToastText(getString(R.string.select_missing, missing));
            return;
        }
        super.confirm();
    }

    /** A template's places take media only: no text picture cell. */
    @Override
    public boolean requiresVip() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
