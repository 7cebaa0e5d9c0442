/*
 * Shows a local music collection in a ListView through MusicAdapter. Each onStart reloads the
 * adapter, rebuilds the row list from musicCollection's files, and queues two handler messages.
 * Message 1 refreshes the adapter, and message 2 hands it the rows and the selected path, then
 * dismisses the loading dialog. Pause, resume, stop and destroy are forwarded to the adapter.
 */
package app.collage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.DownloadInfo;
import app.collage.model.MediaFile;
import app.collage.model.MusicCollection;
import app.collage.util.DialogUtils;

public class MusicListFragment2 extends BaseFragment 
{
	public MusicAdapter adapter;
	public MusicCollection musicCollection;
    public ListView listView;
    /**
     * This list is rebuilt from scratch on every onStart and handed to the adapter by message 2.
     */
    public ArrayList<MusicAdapter.MediaItem> items = new ArrayList<MusicAdapter.MediaItem>();
	/**
	 * Message 2 clears this path when it names a file that no longer exists, so the adapter never
	 * receives a missing file as its selection.
	 */
	public String selectedPath = "";

	public int page = 0;
	public int nextPosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The store is set up before the adapter loads.
		MediaStore.getInstance().init(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.vsm_mymusic_layout, container, false);
		FragmentActivity activity = getActivity();
		listView = findView(R.id.expandable_mymusic);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new MusicAdapter(activity);
		listView.setAdapter(adapter);

		return rootView;
	}
	
	@Override
	public void onDestroy() 
	{
		adapter.release();
		super.onDestroy();
	}
	
	
	@Override
	public void onPause() 
	{
		if (null != adapter) 
		{
			adapter.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		if (null != adapter) 
		{
			adapter.resumed = true;
		}
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// adapter is created in onCreateView, which runs before onStart, so it is non-null here.
		adapter.load();
		adapter.stopped = false;

		if (adapter.displayItems != null && adapter.displayItems.size() != 0)
			adapter.notifyDataSetChanged();

		// Messages are handled in order on the handler's looper, so this refresh happens before
		// message 2 below sets the new data.
		uiHandler.sendEmptyMessage(1);

		// These are reset before rebuilding, so each start numbers rows from 0 instead of
		// appending to the previous run.
		items.clear();
		page = 0;
		nextPosition = 0;

		if(musicCollection != null ) {   //本地音乐列表
			ArrayList<MediaFile> mediaFiles = musicCollection.files;
			if(mediaFiles != null ) {
				for (int i = 0; i < mediaFiles.size(); i++) {
					MusicAdapter.MediaItem item = new MusicAdapter.MediaItem();
					DownloadInfo info = new DownloadInfo();
					info.file = mediaFiles.get(i);
					item.data = info;
					// Type 0 marks a song row and flag 1 a local one. Positions run 0, 1, 2 in
					// file order.
					item.type = 0;
					item.flag = 1;
					// Every local row goes on page 0, since page is never raised here.
					item.page = page;
					item.position = nextPosition++;
					if (adapter != null) {
						if (adapter.allItems != null) {
							adapter.allItems.add(item);
						}
					}
					items.add(item);
				}
			}
		}
		uiHandler.sendEmptyMessage(2);
	}
	
	@Override
	public void onStop() 
	{
		adapter.stop();
		super.onStop();
	}
	
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				adapter.selectItem(view, position, false);
			}
		};

	/**
	 * The no-argument constructor binds this handler to the looper of the thread that builds the
	 * fragment.
	 */
	public Handler uiHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 1:
				adapter.refresh();
				break;
			case 2:
				adapter.loading = false;
				if (!TextUtils.isEmpty(selectedPath)) {
					if (!new File(selectedPath).exists()) {
						selectedPath = "";
					}
				}
				adapter.setData(items, selectedPath);
				adapter.listView = listView;
				DialogUtils.dismissLoading();
				break;
			default:
				break;
			}
		}
	};
}
