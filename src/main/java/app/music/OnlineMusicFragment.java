/*
 * Shows online songs in tabs, one MusicTabFragment per category. The song JSON comes from
 * MainActivity.musicJson when the view is built, or from SongListLoader, which fetches
 * Glob.API_MUSIC in the background while a progress dialog with a Cancel button shows. Both paths
 * end in loadSongs, which parses the songs, orders the categories and installs a TabPagerAdapter.
 * The reload layout appears when there is no connection, no data or a parse failure. Playback in
 * the static MusicTabFragment.sharedAdapter is stopped on page scroll and on pause, and the list
 * is refreshed on resume.
 */
package app.music;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.ralviria.slideshowmaker.zimi.R;

import app.collage.ui.BaseFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMusicFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String jsonData;
    public ArrayList<String> categories;
    public ArrayList<SongItem> songs;
    public View rootView;
    public LinearLayout reloadLayout;
    /**
     * Field names read by loadSongs: dataKey names the song array, the others name fields of each
     * song object.
     */
    public String categoryKey = "Category";
    public String audioKey = "Audio";
    public String dataKey = "Data";
    public String titleKey = "Title";
    public String indexKey = "Index Number";
    public JSONArray songsArray = null;
    /**
     * Set by ReloadClickListener before it runs, and cancelled through CancelClickListener.
     */
    public SongListLoader loadTask = null;
    public ProgressDialog progressDialog;
    public Button reloadButton;
    public ArrayList<Integer> categoryIds;
    /**
     * True between a pause that found a shared adapter and the next resume.
     */
    public boolean needsReload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.music_online_act, null);
        Log.d("event---", "videostatusmaker_Online_music");
        categories = new ArrayList<String>();
        songs = new ArrayList<SongItem>();
        categoryIds = new ArrayList<Integer>();
        jsonData = MainActivity.musicJson;
        viewPager = rootView.findViewById(R.id.viewpager);
        reloadLayout = rootView.findViewById(R.id.reload_layout);
        reloadButton = rootView.findViewById(R.id.reload_online_song);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Please Wait..");
        progressDialog.setMessage("All Song Loading...");
        // Back and outside taps don't close it; only the Cancel button or the end of the load
        // does.
        progressDialog.setCancelable(false);
        progressDialog.setOnShowListener(new ProgressShowListener(this));
        progressDialog.setButton(DialogInterface.BUTTON2, "Cancel", new CancelClickListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        if (Glob.isInternetConnection(context)) {
            try {
                // jsonData already holds this value. Without it the page waits for the reload
                // button to fetch.
                if (MainActivity.musicJson != null) {
                    loadSongs();
                    reloadLayout.setVisibility(View.GONE);
                } else {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            reloadLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    public void loadSongs() {
        Log.d("AAAAA:::::--->", "---000---");
        try {
            Log.d("AAAAA:::::--->", "---111---" + jsonData);
            Log.d("event---", "videostatusmaker_show_musicList");
            songs.clear();
            // With no data, songs stays empty, categoryOrder is cut to nothing below, and the
            // pager gets zero tabs.
            if (jsonData != null) {
                JSONObject root = new JSONObject(jsonData);
                songsArray = root.getJSONArray(dataKey);
                for (int i = 0; i < songsArray.length(); i++) {
                    JSONObject songObject = songsArray.getJSONObject(i);
                    // A missing or mistyped field throws JSONException, which ends the whole load
                    // in the catch below with the reload layout shown.
                    int index = songObject.getInt(indexKey);
                    String audio = songObject.getString(audioKey), category = songObject.getString(categoryKey), title = songObject.getString(titleKey);
                    SongItem item = new SongItem();
                    item.indexNumber = index;
                    // Only spaces are escaped for the URL; other characters pass unchanged.
                    item.url = audio.replace(" ", "%20");
                    item.category = category;
                    item.title = title;
                    songs.add(item);
                }
            }
            // Categories 1, 2, 7 and 8 come first, the rest follow in order of appearance
            ArrayList<Integer> categoryOrder = new ArrayList<Integer>();
            categoryOrder.add(1);
            categoryOrder.add(2);
            categoryOrder.add(7);
            categoryOrder.add(8);
            // Example: song ids 3, 1, 3, 5 give the order 1, 2, 7, 8, 3, 5.
            for (int i = 0; i < songs.size(); i++) {
                int categoryId = songs.get(i).indexNumber;
                if (!categoryOrder.contains(categoryId)) {
                    categoryOrder.add(categoryId);
                }
            }
            // A leading category with no song gets no tab, so tab p keeps showing category p's songs.
            ArrayList<Integer> present = new ArrayList<Integer>();
            for (SongItem song : songs) {
                present.add(song.indexNumber);
            }
            // Continuing the example, present holds 3, 1, 3, 5, so the order becomes 1, 3, 5.
            categoryOrder.retainAll(present);
            // Adds one name per matching song, so names repeat. With ids 3 Pop, 1 Rock, 3 Pop, 5
            // Jazz, this yields Rock, Pop, Pop, Jazz, and removeDuplicates leaves Rock, Pop, Jazz.
            // Titles line up with categoryOrder only while each id has one category name and no
            // two ids share one.
            for (int j = 0; j < categoryOrder.size(); j++) {
                for (int l = 0; l < songs.size(); l++) {
                    if (categoryOrder.get(j).equals(songs.get(l).indexNumber)) {
                        categories.add(songs.get(l).category);
                    }
                }
            }
            // categoryOrder becomes the id list by tab position, so tab p filters songs by
            // categoryOrder.get(p).
            TabPagerAdapter adapter = new TabPagerAdapter(
                    getChildFragmentManager(), removeDuplicates(categories), songs, categoryOrder);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                // Any drag or settle of the pager stops preview playback in the shared adapter.
                @Override
                public void onPageScrollStateChanged(int state) {
                    if (MusicTabFragment.sharedAdapter != null) {
                        MusicTabFragment.sharedAdapter.stopPlayback();
                    }
                }
            });
        } catch (JSONException e) {
            Log.d("event---", "videostatusmaker_show_musicList_fail");
            e.printStackTrace();
            reloadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes later copies in place and returns the same list, keeping first occurrences in order.
     * After a removal, j-- cancels the j++ so the element shifted into slot j is still checked,
     * and count shrinks with the list.
     */
    private static ArrayList<String> removeDuplicates(ArrayList<String> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            String currElem = list.get(i);
            for (int j = i + 1; j < count; ) {
                if (currElem.equals(list.get(j))) {
                    list.remove(j);
                    count--;
                    j--;
                }
                j++;
            }
        }
        return list;
    }

    /**
     * Each fetch needs a new instance, since an AsyncTask executes only once.
     */
    public class SongListLoader extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null on any failure, which onPostExecute reads as a failed fetch.
            String jsonString = null;
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(Glob.API_MUSIC);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined with newlines and the whole is trimmed, so the result has
                    // no leading or trailing whitespace.
                    stringBuilder.append(line + "\n");
                }
                jsonString = stringBuilder.toString().trim();
            } catch (Exception e) {
                // Toasts must be shown from the main thread
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                // Disconnecting releases the connection, its socket and the stream the reader reads.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return jsonString;
        }

        /**
         * Runs on the main thread and only if the task was not cancelled. A cancelled task gets
         * onCancelled instead, so CancelClickListener dismisses the dialog itself.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result == null) {
                // The fetch failed: the reload button comes back.
                reloadLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Stored before parsing because loadSongs reads this field.
            jsonData = result;
            loadSongs();
        }
    }

    /**
     * needsReload is set only if some tab has built an adapter, so a resume refreshes only what a
     * pause stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (MusicTabFragment.sharedAdapter != null) {
            needsReload = true;
            MusicTabFragment.sharedAdapter.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the shared adapter's rows once after each pause that stopped playback.
        if (MusicTabFragment.sharedAdapter != null && needsReload) {
            needsReload = false;
            MusicTabFragment.sharedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every tab gets the full song list and the id list, and filters by its own position. The tab
     * count comes from the titles, which must be as many as the ids.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<SongItem> tabSongs;
        public ArrayList<String> tabTitles;
        public ArrayList<Integer> tabCategoryIds;

        public TabPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<SongItem> songs, ArrayList<Integer> catId) {
            super(fm);
            this.tabTitles = titles;
            this.tabSongs = songs;
            this.tabCategoryIds = catId;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("TTTTT===>", "===Pos=0=" + position);
            return MusicTabFragment.newInstance(position, tabSongs, tabCategoryIds);
        }

        @Override
        public int getCount() {
            Log.d("TTTTT===>", "===getCount=0=" + tabTitles.size());
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

}
