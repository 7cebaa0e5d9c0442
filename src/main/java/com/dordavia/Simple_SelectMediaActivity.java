package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.collage.adapter.VideoGridAdapter;
import app.collage.model.MediaItem;
import app.collage.ui.MediaSelectFragment;
import app.collage.ui.PhotoFolderFragment;
import app.collage.ui.SelectionChecker;
import app.collage.ui.VideoPickFragment;
import app.collage.ui.VipProvider;
import app.editor.BaseActivity;
import app.editor.SelectMediaFirstTabListener;
import app.editor.SelectMediaSecondTabListener;
import app.editor.SelectedMediaListener;
import app.editor.model.ExtPicInfo;
import app.media.adapter.MediaSelectAdapter;
import app.media.adapter.PhotoGridAdapter;

/**
 * Media selection for a slideshow's scenes: photos by folder and videos by bucket on two tabs, and a
 * numbered strip of what is picked, where each item can be removed. "Next" returns the picked media
 * (RESULT_OK, "extra_media_list").
 */
public class Simple_SelectMediaActivity extends BaseActivity implements PhotoFolderFragment.FolderSelectListener,
        VipProvider, PhotoGridAdapter.PurchaseChecker, MediaSelectFragment.Callback, SelectionChecker,
        VideoGridAdapter.SelectListener {

    /** How many more scenes the edit preview takes. */
    public static int scenesLeft;

    public ViewPager pager;
    public TextView[] tabs;
    public PhotoFolderFragment photoFragment;
    public VideoPickFragment videoFragment;
    public RecyclerView selectedList;
    public MediaSelectAdapter selectedAdapter;
    /** The strip's hint, shown while nothing is picked. */
    public View emptyView;
    /** "Next": returns what is picked. */
    public View addButton;
    public TextView countView;
    /** The most that may be picked; 0 or less for no limit. */
    public int limit;

    /** Opens the picker for more scenes: limit is the most that may be picked, -1 for no limit. */
    public static void launchPicker(Activity activity, boolean addMore, boolean lottieImage, int limit, int requestCode) {
        Intent intent = new Intent(activity, Simple_SelectMediaActivity.class);
        intent.putExtra("add_more", addMore);
        intent.putExtra("lottie_image", lottieImage);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the picker from the sort screen: limit as in launchPicker. */
    public static void start(Activity activity, boolean addMore, int limit, int requestCode, int position) {
        Intent intent = new Intent(activity, Simple_SelectMediaActivity.class);
        intent.putExtra("add_more", addMore);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_media);
        // Without a "limit" extra this is -1, which means no limit.
        limit = getIntent().getIntExtra("limit", -1);
        // The scenes' screens set the places they have left (scenesLeft) before they open the picker.
        if (scenesLeft > 0 && (limit <= 0 || scenesLeft < limit)) {
            // scenesLeft wins when it is set and is tighter than the limit, or when there is no
            // limit. A limit of 10 with 3 left gives 3, and no limit with 5 left gives 5. With 0
            // left the extra stands.
            limit = scenesLeft;
        }
        // Both fragments are made once here, so getItem hands the pager these same instances and
        // updateSelectionUi can reach their adapters. Those adapters stay null until a fragment
        // has built its grid.
        photoFragment = new PhotoFolderFragment();
        videoFragment = new VideoPickFragment();
        pager = findViewById(R.id.vpMedia);
        // Only the page on screen is resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? photoFragment : videoFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabs = new TextView[]{findViewById(R.id.tvTabPhoto), findViewById(R.id.tvTabVideo)};
        tabs[0].setOnClickListener(new SelectMediaFirstTabListener(this));
        tabs[1].setOnClickListener(new SelectMediaSecondTabListener(this));
        // The photos tab is marked first, matching the pager's first page.
        selectTab(0);

        selectedAdapter = new MediaSelectAdapter();
        selectedAdapter.itemListener = new SelectedMediaListener(this);
        selectedList = findViewById(R.id.rvSelected);
        // The strip runs horizontally in picking order, which is the order confirm returns.
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
        emptyView = findViewById(R.id.tvSelectedEmpty);
        countView = findViewById(R.id.tvSelectedCount);
        addButton = findViewById(R.id.btnNext);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.adPlaceholder).setVisibility(View.GONE);
        // Sets the count and the hint before anything is picked. The grids' adapters may not exist
        // yet, hence the null checks there.
        updateSelectionUi();
    }

    /** Marks tab i (0 photos, 1 videos). */
    public void selectTab(int i) {
        // Exactly one tab is marked; an index outside 0..1 unmarks both.
        for (int t = 0; t < tabs.length; t++) {
            tabs[t].setSelected(t == i);
        }
    }

    // What is picked: the strip's list. Select_MediaActivity keeps a template's places instead.

    public boolean canAdd(MediaObject media) {
        // With a limit of 5 and 5 picked, nothing more is added. A limit of 0 or -1 never refuses.
        return limit <= 0 || pickedCount() < limit;
    }

    public void addMedia(MediaObject media) {
        selectedAdapter.addItem(media);
    }

    public void removeMedia(String path) {
        // Walks down so that removing index i leaves the indices still to check in place. Every
        // entry with the path is removed, not just the first.
        for (int i = selectedAdapter.mediaItems.size() - 1; i >= 0; i--) {
            if (selectedAdapter.mediaItems.get(i).getMediaPath().equals(path)) {
                selectedAdapter.mediaItems.remove(i);
            }
        }
        // The whole strip is redrawn, since several items may have gone and the positions shift.
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Compares by path only, so two objects for the same file count as one pick.
     */
    public boolean isPicked(String path) {
        for (MediaObject media : selectedAdapter.mediaItems) {
            if (media.getMediaPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    public int pickedCount() {
        return selectedAdapter.getItemCount();
    }

    public ArrayList<MediaObject> pickedMedia() {
        // A copy, so the result does not follow later changes to the strip.
        return new ArrayList<>(selectedAdapter.mediaItems);
    }

    /** A grid tap, after it flipped the item: picks it or lets it go; 2 undoes the flip when it cannot be picked. */
    public int pick(MediaItem item) {
        String path = item.image.getDataPath();
        // item.checked already holds the new state, so unchecked means the tap let the item go.
        if (!item.checked) {
            removeMedia(path);
            return 0;
        }
        MediaObject media;
        try {
            // An unusable file throws here; nothing is added and the grid undoes its flip.
            media = new MediaObject(path);
        } catch (InvalidArgumentException e) {
            showToast(R.string.media_exception);
            return 2;
        }
        // The object is built before this check, so an unusable file reports its error ahead of
        // any limit warning.
        if (!canAdd(media)) {
            showLimitWarning();
            return 2;
        }
        addMedia(media);
        return 0;
    }

    /** Shows the count and the strip's hint, and marks in both grids what is picked. */
    public void updateSelectionUi() {
        int count = pickedCount();
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // With a limit, the count reads against it (for example 3 of 5); otherwise the count
        // stands alone.
        countView.setText(limit > 0 ? getString(R.string.select_count_of, count, limit)
                : getString(R.string.select_count, count));
        // The grids' checks are rebuilt from the strip's paths, so a removal in the strip clears
        // the check in whichever grid shows that file.
        if (photoFragment.adapter != null) {
            for (MediaItem item : photoFragment.adapter.photos) {
                item.checked = isPicked(item.image.getDataPath());
            }
            photoFragment.adapter.notifyDataSetChanged();
        }
        // The video grid's list is null until its buckets have loaded.
        if (videoFragment.adapter != null && videoFragment.adapter.dataSource != null) {
            for (MediaItem item : videoFragment.adapter.dataSource) {
                item.checked = isPicked(item.image.getDataPath());
            }
            videoFragment.adapter.notifyDataSetChanged();
        }
    }

    /** Returns what is picked, in the strip's order. */
    public void confirm() {
        // With nothing picked, the screen stays open and no result is set.
        if (pickedCount() == 0) {
            showToast(R.string.select_media_none);
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("extra_media_list", pickedMedia());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The text picture (request 105) comes back as the result on its own. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or one that was cancelled or has no data, is ignored and the picker
        // stays open.
        if (requestCode == 105 && resultCode == RESULT_OK && data != null) {
            // The text picture goes back as a one-item list under the same key as a normal pick,
            // without anything picked in the strip.
            ArrayList<MediaObject> list = new ArrayList<>();
            list.add(data.getParcelableExtra("extra_media_objects"));
            Intent result = new Intent();
            result.putParcelableArrayListExtra("extra_media_list", list);
            // Defaults to 1 when the text screen sends no flag.
            result.putExtra("extra_media_objects_ext_isextpic", data.getIntExtra("extra_media_objects_ext_isextpic", 1));
            result.putExtra("extra_ext_pic_info", data.<ExtPicInfo>getParcelableExtra("extra_ext_pic_info"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public int toggleItem(MediaItem item) {
        return pick(item);
    }

    @Override
    public void onSelectionChanged() {
        updateSelectionUi();
    }

    @Override
    public void updateSelectedCount() {
        updateSelectionUi();
    }

    @Override
    public int selectItem(MediaItem item) {
        return pick(item);
    }

    @Override
    public void showLimitWarning() {
        showToast(R.string.select_limit);
    }

    @Override
    public void updateSelectionCount() {
        updateSelectionUi();
    }

    /** No purchases here: nothing is VIP. */
    @Override
    public boolean isVip() {
        return false;
    }

    /** Grid cell 0 of the photos is the text picture (request 105). */
    @Override
    public boolean requiresVip() {
        return true;
    }

    /** Grid cell 0 of the videos is the text picture too. */
    @Override
    public boolean isSelectable() {
        return true;
    }

    /** Whether grid cell 0 of the videos is a plain video. */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
