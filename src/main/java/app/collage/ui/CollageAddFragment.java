/*
 * Shows a two-page pager built in code: page 0 lists the device's videos and page 1 its photos,
 * each built on demand by the adapter through createPage. createPage queries the media store once
 * through ImageManager and returns either a four-column grid of file-name cells or a "no media"
 * text when the list is empty. videoMode must be set before the view is created, since only
 * onCreateView reads it to pick the first page. selectListener and stateListener are read when
 * each event fires, so they may be set after the view exists, and a null one drops the event.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;

/**
 * The collage panel's picker: the device's videos (page 0) and photos (page 1); a tap on one hands
 * its file to selectListener, and a page turn tells stateListener.
 */
public class CollageAddFragment extends Fragment {
    /**
     * Read only in onCreateView: true opens on page 0 (videos), false on page 1 (photos); changing
     * it later does not move the pager.
     */
    public boolean videoMode;
    public EffectSelectListener selectListener;
    public EffectStateListener stateListener;
    public ViewPager viewPager;
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (stateListener != null) {
                stateListener.onPageSelected(position);
            }
        }
    };

    public static CollageAddFragment create() {
        return new CollageAddFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        // A view id lets the pager's state be saved and restored with the view hierarchy.
        viewPager.setId(R.id.collagePager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Two fixed pages; the index order (0 videos, 1 photos) matches setCurrentItem
                // below and the page index passed to stateListener.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page view itself is the key returned by instantiateItem, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                View page = createPage(parent, position == 0);
                // With a plain PagerAdapter the adapter must add the page to the parent itself;
                // destroyItem removes the same view.
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        // Set before the listener is added, so the opening page is not reported to stateListener.
        viewPager.setCurrentItem(videoMode ? 0 : 1, false);
        viewPager.addOnPageChangeListener(pageChangeListener);
        return viewPager;
    }

    /** A grid of the device's videos or photos, each cell its file name. */
    private View createPage(ViewGroup parent, boolean video) {
        final IImageList list = ImageManager.makeImageList(parent.getContext().getContentResolver(),
                video ? ImageManager.allVideos(true, true) : ImageManager.allPhotos(true));
        // An empty result gets a white message instead of a grid, and it gets no tap handling.
        if (list.getCount() == 0) {
            TextView empty = new TextView(parent.getContext());
            empty.setText(R.string.no_media);
            empty.setTextColor(0xffffffff);
            return empty;
        }
        RecyclerView grid = new RecyclerView(parent.getContext());
        grid.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                TextView cell = new TextView(group.getContext());
                // 80 dp in pixels, for example 160 px square on a density of 2.0.
                int size = (int) (80 * group.getResources().getDisplayMetrics().density);
                cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                cell.setBackgroundColor(0xff455a64);
                cell.setTextColor(0xffffffff);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The path is read at bind time, and a fresh click listener captures this
                // binding's position and path, so a recycled cell never reports its old file.
                final String path = list.getImageAt(position).getDataPath();
                ((TextView) holder.itemView).setText(new File(path).getName());
                holder.itemView.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onItemSelected(position, path);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.getCount();
            }
        });
        return grid;
    }
}
