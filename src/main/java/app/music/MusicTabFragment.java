/*
 * Shows one category's songs in a searchable list. The arguments carry the full song list and the
 * category id chosen by tab position. onViewCreated keeps the songs whose indexNumber matches,
 * builds a MusicAdapter on them and publishes it in the static sharedAdapter, which
 * OnlineMusicFragment uses to stop playback. Each search keystroke refilters that category list by
 * title and swaps the result into the adapter. Becoming the visible tab detaches and reattaches
 * the fragment, so its view, list and adapter are built again.
 */
package app.music;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

public class MusicTabFragment extends Fragment {
    /**
     * Static, so it holds the adapter of whichever tab built its view most recently, and it stays
     * set after that view is gone.
     */
    public static MusicAdapter sharedAdapter;
    public RecyclerView recyclerView;
    public int categoryNumber;
    public EditText searchBox;
    public ArrayList<SongItem> allSongs;
    public ArrayList<SongItem> filteredSongs;

    public MusicTabFragment() {
    }

    /**
     * pos picks the category id from catId, so catId needs an entry for every tab position.
     */
    public static Fragment newInstance(int pos, ArrayList<SongItem> allSongs, ArrayList<Integer> catId) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("num", catId.get(pos));
        args.putSerializable("allList", allSongs);
        Fragment fragment = new MusicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryNumber = getArguments().getInt("num");
        allSongs = (ArrayList<SongItem>) getArguments().getSerializable("allList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.frg_onlinemusic_tab, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.main_recyclerView);
        searchBox = view.findViewById(R.id.edit_search);
        // Created fresh each time the view is built, so a reattach does not double the list.
        filteredSongs = new ArrayList<>();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("vvvv....", "....s........." + s);
                // Every filter starts from the full category list, not from what is shown, so
                // deleting characters widens the result. A blank query keeps every song, since
                // every title contains the empty string. Nothing happens while the category has no
                // songs.
                if (!filteredSongs.isEmpty()) {
                    ArrayList<SongItem> filteredList = new ArrayList<>();
                    String keyword = String.valueOf(s).toLowerCase().trim();
                    for (SongItem song : filteredSongs) {
                        if (song.title.toLowerCase().trim().contains(keyword)) {
                            filteredList.add(song);
                        }
                    }
                    Log.e("kkkk...online..", "Query --> search filterlist : " + filteredList);
                    // Both branches push the result, so an empty match clears the list before the
                    // toast.
                    if (filteredList.size() > 0) {
                        ((MusicAdapter) recyclerView.getAdapter()).updateList(filteredList);
                    } else {
                        ((MusicAdapter) recyclerView.getAdapter()).updateList(filteredList);
                        Toast.makeText(getContext(), "No data found !!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Example: songs with indexNumber 1, 3, 1 and a categoryNumber of 1 leave two songs.
        for (int i = 0; i < allSongs.size(); i++) {
            if (allSongs.get(i).indexNumber == categoryNumber) {
                filteredSongs.add(allSongs.get(i));
            }
        }

        sharedAdapter = new MusicAdapter(getActivity(), filteredSongs, getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sharedAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilding runs onViewCreated again, which points sharedAdapter at this visible tab's
        // adapter.
        if (isVisibleToUser) {
            // Re-attach this fragment so its view is rebuilt when the tab becomes visible
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.detach(this);
            fragmentTransaction.attach(this);
            fragmentTransaction.commit();
        }
    }
}
