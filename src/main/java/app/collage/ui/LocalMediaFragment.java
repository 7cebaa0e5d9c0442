/*
 * Holds two local music pages in a pager under a radio tab group. The pager's pages are child
 * fragments made on demand by a FragmentPagerAdapter. TabPageChangeListener and TabCheckListener
 * keep pager and tabs in step in both directions, and the back button goes through
 * BackClickListener.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralviria.slideshowmaker.zimi.R;

/** The local pages under two radio tabs: my music (MusicFragment) and the sound list (MusicListFragment). */
public class LocalMediaFragment extends BaseFragment {
    public ViewPager viewPager;
    public RadioGroup tabGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_local_media, container, false);
        viewPager = findView(R.id.vp_local);
        tabGroup = findView(R.id.rg_local);
        findView(R.id.iv_local_back).setOnClickListener(new BackClickListener(this));
        // The child fragment manager ties the pages to this fragment's lifecycle, and this
        // behavior resumes only the visible page.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the manager holds no fragment for the position, and each call
                // makes a new one.
                return position == 0 ? new MusicFragment() : new MusicListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        return rootView;
    }
}
