/*
 * Shared base for filter-editing screens. It finds its host in the attached context, shows a
 * horizontal filter list and a strength seek bar, and pushes each change to the host through
 * callback.applyFilter. The selected index and VisualFilterConfig are read from the edit host when
 * the view is built. saveFilter writes them back and resets the host's edit mode to 0. Subclasses
 * supply the layout and react to list picks through onFilterStrengthChanged, while
 * applyFilterIndex turns an index into a config.
 */
package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.models.VisualFilterConfig;

import app.collage.FilterActionListener;
import app.media.adapter.LookupAdapter;
import app.editor.listener.ClipSelectListener;
import app.collage.model.FilterItem;
import app.collage.ui.filter.FilterSelectionListener;
import app.editor.common.FilterEditHost;
import app.editor.util.HostProvider;

public abstract class FilterBaseFragment extends BaseFragment {
    public int initialFilterType = 0;
    public int defaultIndex = 0;
    public int filterIndex = 0;
    public FilterEditHost filterHost;
    public FilterActionListener hostListener;
    public boolean showApplyAll = false;
    public VisualFilterConfig filterConfig = null;
    /**
     * NaN means the user has not moved the seek bar yet. Until then it is passed to
     * setDefaultValue unchanged.
     */
    public float strengthValue = Float.NaN;

    public RecyclerView recyclerView;
    public LookupAdapter adapter;
    public FilterSelectionListener callback;
    public SeekBar strengthSeekBar;
    public TextView valueText;
    public CheckBox applyAllBox;

    public abstract int getLayoutId();

    public abstract void onFilterStrengthChanged(int value);

    /**
     * 保存滤镜
     *
     * @return true if apply to all.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean saveFilter() {
        if (null != filterHost) {
            filterHost.setFilterIndex(filterIndex);
            filterHost.setFilterConfig(filterConfig);
            filterHost.setEditMode(0);
        }
        // applyAllBox is assigned in onCreateView, so this must run only after the view exists.
        return applyAllBox.isChecked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast is unchecked, so a context that is not a FilterSelectionListener throws
        // ClassCastException here.
        callback = (FilterSelectionListener) context;
        if (context instanceof FilterActionListener) {
            hostListener = (FilterActionListener) context;
        }
        // A context that is itself the edit host wins; otherwise a HostProvider is asked for one.
        // With neither, filterHost stays null and saving touches no host.
        if (context instanceof FilterEditHost) {
            filterHost = (FilterEditHost) context;
        } else if (context instanceof HostProvider) {
            HostProvider provider = (HostProvider) context;
            filterHost = provider.getHost();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is only a fallback, because onCreateView overwrites it with the host's index when a
        // host exists.
        initialFilterType = callback.getFilterType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != filterHost) {
            initialFilterType = filterHost.getFilterIndex();
            filterIndex = filterHost.getFilterIndex();
            filterConfig = filterHost.getFilterConfig();
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // hideBottomMenu is read only here, so it has to be set before the view is created.
        if (hideBottomMenu) findView(R.id.rlBottomMenu).setVisibility(View.GONE);
        else {
            TextView bottomTitle = findView(R.id.tvBottomTitle);
            bottomTitle.setText(R.string.filter);
            findView(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != hostListener) hostListener.onCancel();
                }
            });
            findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != hostListener) hostListener.onConfirm();
                }
            });
        }

        applyAllBox = findView(R.id.cbApplyToAll);
        recyclerView = findView(R.id.recyclerViewFilter);
        valueText = findView(R.id.tvFilterValue);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new LookupAdapter(getContext());
        adapter.selectable = true;
        // A pick at position 0 disables the strength bar. This matches applyFilterIndex, which
        // treats index 0 and below as the plain VisualFilterConfig(0).
        adapter.listener = new ClipSelectListener<Object>() {
            @Override
            public void onItemSelected(int position, Object item) {
                FilterBaseFragment.this.onFilterStrengthChanged(position);
                strengthSeekBar.setEnabled(position > 0);
            }
        };
        strengthSeekBar = findView(R.id.sbarStrength);
        strengthSeekBar.setEnabled(filterIndex > 0);
        recyclerView.setAdapter(adapter);
        // showApplyAll is likewise read only here, so a later change needs the view rebuilt.
        applyAllBox.setVisibility(showApplyAll ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved sharpen value sets the bar: 0.75 gives 75 and "75%". No config, or a NaN
        // value, shows 100%.
        float strength = null == filterConfig ? Float.NaN : filterConfig.getSharpen();
        int percent = Float.isNaN(strength) ? 100 : (int) (strength * 100f);
        strengthSeekBar.setProgress(percent);
        valueText.setText(percent + "%");
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls are ignored. A user drag to 40 stores 0.4 and
                // reapplies the current config, but only if one exists.
                if (fromUser) {
                    strengthValue = progress / 100f;
                    valueText.setText(progress + "%");
                    if (null != filterConfig) {
                        filterConfig.setDefaultValue(strengthValue);
                        callback.applyFilter(filterConfig, filterIndex);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void applyFilterIndex(int index) {
        filterIndex = index;
        // Example: index 3, if found in the adapter, builds a config of that item's filterType
        // with the current strength. An index the adapter cannot find is reset to 0, and the plain
        // config is applied instead.
        if (filterIndex > 0) {
            FilterItem item = adapter.findItem(filterIndex);
            if (null != item) {
                filterConfig = new VisualFilterConfig(item.filterType);
                filterConfig.setDefaultValue(strengthValue);
                callback.applyFilter(filterConfig, filterIndex);
            } else {
                filterIndex = 0;
                filterConfig = new VisualFilterConfig(0);
                callback.applyFilter(filterConfig, 0);
            }
        } else {
            filterConfig = new VisualFilterConfig(0);
            callback.applyFilter(filterConfig, filterIndex);
        }
    }
}
