/*
 * Lists online filters and applies, downloads or cancels one per tap. onAttach sets up the filter
 * database; onViewCreated posts message 51 to a LoadMessageHandler and starts FilterLoadTask on a
 * new thread to fill filterList. A tap goes through onFilterStrengthChanged, which keeps one
 * DownLoadUtils per list position in downloaders, and onDetach cancels every stored downloader.
 */
package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.db.FilterDatabase;
import app.editor.model.DownloadItem;

/**
 * The online filters: the server's list merged with the downloaded ones (FilterLoadTask). A tap
 * applies a downloaded filter, downloads one that is not, or cancels its download.
 */
public class FilterListLoader extends FilterBaseFragment {
    public String url = Glob.API_FILTER;
    public String tag = "FilterListLoader";
    public Handler handler;
    public List<DownloadItem> filterList = new ArrayList<>();
    public boolean notifyOnLoad = true;
    public int lastSelected;
    public SparseArray<DownLoadUtils> downloaders = new SparseArray<>();
    public boolean attached;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        FilterDatabase.getInstance().init(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The remembered choice starts at the filter already in use.
        lastSelected = filterIndex;
        handler = new LoadMessageHandler(this);
        handler.obtainMessage(51).sendToTarget();
        new Thread(new FilterLoadTask(this)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgmnt_lookup_base_layout;
    }

    @Override
    public void onFilterStrengthChanged(int position) {
        DownloadItem item = filterList.get(position);
        DownLoadUtils downloader = downloaders.get(position);
        // Position 0 and any filter with a local file apply at once; otherwise a running download
        // for that position is cancelled, and if none is running a new one starts.
        if (position == 0 || !TextUtils.isEmpty(item.localPath)) {
            lastSelected = position;
            applyFilterIndex(position);
            adapter.updateSelection(position);
        } else if (downloader != null) {
            downloader.setCancel();
        } else {
            // The file name is the URL's last segment, e.g. ".../lut/warm.png" gives "warm.png",
            // saved under "filters/" in the app's files directory.
            String name = item.url.substring(item.url.lastIndexOf('/') + 1);
            downloader = new DownLoadUtils(context, position, item.url, new File(context.getFilesDir(), "filters/" + name).getPath());
            // Stored before starting, so a second tap on the same position cancels instead of
            // starting another download.
            downloaders.put(position, downloader);
            downloader.DownFile(new DownloadProgressListener(this, item));
        }
    }

    /** A download ended: its filter is applied. */
    public void notifyFinished(int position) {
        // Goes back through the tap path, whose branch depends on the item's local path and on
        // whether a downloader is still stored for the position.
        onFilterStrengthChanged(position);
    }

    @Override
    public void onDetach() {
        attached = false;
        // Each stored downloader is cancelled as the fragment detaches.
        for (int i = 0; i < downloaders.size(); i++) {
            downloaders.valueAt(i).setCancel();
        }
        super.onDetach();
    }
}
