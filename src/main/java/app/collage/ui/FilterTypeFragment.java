/*
 * Fragment that shows filter presets in a horizontal list, optionally grouped into seven types
 * chosen with radio buttons. onAttach reads the starting type and intensity from the host context
 * and builds the FilterTypeProvider. onCreateView checks the matching radio button and fills
 * FilterAdapter with that type's filters. Tapping a preset selects it in the provider and records
 * type and id through applySelection, which notifies the FilterSelectionListener context. In
 * simple mode and in the lite build the type row is hidden, and simple mode lists type 0 only.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.ui.filter.FilterSelectionListener;
import app.collage.ui.filter.FilterTypeProvider;
import app.editor.AppConfig;
import app.editor.common.FilterEditHost;
import app.editor.util.HostProvider;
import app.editor.common.ViewUtils;
import app.media.adapter.BaseSelectAdapter;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dordavia.ui.ExtCircleSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FilterTypeFragment extends BaseFragment {
    public FilterSelectionListener selectionListener;
    /**
     * Read in onAttach and onCreateView, so it must be set before the fragment attaches.
     */
    public boolean simpleMode;
    public FilterTypeProvider filterProvider;
    public int selectedType = 0;
    public int selectedIntensity = 0;
    public FilterEditHost host;
    public RecyclerView filterList;
    public FilterAdapter filterAdapter;
    public HorizontalScrollView typeScroll;
    public RadioGroup filterGroup;

    /**
     * Ids 40 and 41 are stored as 1 and 2, and any other id is stored unchanged. For example, a
     * tap on id 41 under type 3 sets selectedType to 3 and selectedIntensity to 2, and passes (3,
     * 2) to the listener.
     */
    public static void applySelection(FilterTypeFragment fragment, int type, int intensity) {
        int storedIntensity = intensity;
        if (intensity == 40)
            storedIntensity = 1;
        else if (intensity == 41)
            storedIntensity = 2;
        fragment.selectedType = type;
        fragment.selectedIntensity = storedIntensity;
        fragment.selectionListener.onSelected(type, storedIntensity);
    }

    /**
     * Maps each radio id to a type from 0 to 6, falling back to 0 for an unknown id. A change
     * reloads the list with the new type's filters, which resets the shown strength to 100.
     */
    public RadioGroup.OnCheckedChangeListener typeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int type = 0;
            if (checkedId == R.id.rbFliterWuCha)
                type = 0;
            else if (checkedId == R.id.rbFliterGeTe)
                type = 1;
            else if (checkedId == R.id.rbFliterLemo)
                type = 2;
            else if (checkedId == R.id.rbFliterLengdiao)
                type = 3;
            else if (checkedId == R.id.rbFliterBomo)
                type = 4;
            else if (checkedId == R.id.rbFliterYese)
                type = 5;
            else if (checkedId == R.id.rbFliterHuaijiu)
                type = 6;
            filterAdapter.setItems(filterProvider.getFilters(type));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.filter);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.frgmnt_video_edit_filter, container, false);

        filterList = findView(R.id.recyclerViewFilter);
        // Top padding of 15 dp is added whenever simple mode is off, including in the lite build.
        if (!simpleMode) {
            filterList.setPadding(0, CoreUtils.dpToPixel(15), 0, 0);
        }
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        filterAdapter = new FilterAdapter(getContext());
        filterList.setAdapter(filterAdapter);
        typeScroll = findView(R.id.hsvFilterType);
        filterGroup = findView(R.id.rgFliter);

        // The provider is told the stored intensity before any filters are requested from it.
        filterProvider.select(selectedIntensity);

        // Simple mode hides the type row and lists type 0 regardless of selectedType, and it
        // attaches no check listener.
        if (simpleMode) {
            typeScroll.setVisibility(View.GONE);
            filterGroup.setEnabled(false);
            setViewVisible(R.id.viewMidLine, false);
            filterAdapter.setItems(filterProvider.getFilters(0));
        } else {
            // The lite build hides the row too, but still loads the filters of the stored type
            // below.
            if (AppConfig.isLite()) {
                typeScroll.setVisibility(View.GONE);
                filterGroup.setEnabled(false);
                setViewVisible(R.id.viewMidLine, false);
            } else {
                typeScroll.setVisibility(View.VISIBLE);
            }
            int selectedType = this.selectedType;
            if (!simpleMode) {
                if (selectedType == 1)
                    filterGroup.check(R.id.rbFliterGeTe);
                else if (selectedType == 2)
                    filterGroup.check(R.id.rbFliterLemo);
                else if (selectedType == 3)
                    filterGroup.check(R.id.rbFliterLengdiao);
                else if (selectedType == 4)
                    filterGroup.check(R.id.rbFliterBomo);
                else if (selectedType == 5)
                    filterGroup.check(R.id.rbFliterYese);
                else if (selectedType == 6)
                    filterGroup.check(R.id.rbFliterHuaijiu);
                else
                    filterGroup.check(R.id.rbFliterWuCha);
            }
            filterAdapter.setItems(filterProvider.getFilters(this.selectedType));
            // The listener is attached after the initial check, so restoring the type does not
            // fire it and setItems runs only once here.
            filterGroup.setOnCheckedChangeListener(typeChangeListener);
        }
        return rootView;
    }

    /**
     * Adapter for one type's presets. items is replaced by setItems, and each row's click listener
     * is kept in the row view's tag.
     */
    public class FilterAdapter extends BaseSelectAdapter {
        public List<FilterItem> items;
        public int strength = 100;

        public int borderColor;
        public int accentColor;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            ((FilterItemClickListener) holder.itemView.getTag()).position = position;
            FilterItem item = items.get(position);
            // The selected item gets the adapter's strength and the accent colour; every other
            // item gets strength 0 and the border colour.
            if (item.selected) {
                holder.iconView.setStrength(strength);
                holder.iconView.setChecked(true);
                holder.captionView.setTextColor(accentColor);
            } else {
                holder.iconView.setStrength(0);
                holder.iconView.setChecked(false);
                holder.captionView.setTextColor(borderColor);
            }
            holder.iconView.setImageResource(item.iconRes);
            holder.captionView.setText(item.caption);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The inflater is created once, from the context of the first parent it sees.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            View convertView = inflater.inflate(R.layout.frescolist_item, parent, false);
            FilterItemClickListener listener = new FilterItemClickListener();
            convertView.setOnClickListener(listener);
            convertView.setTag(listener);
            return new FilterViewHolder(convertView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public FilterAdapter(Context context) {
            Resources res = context.getResources();
            this.borderColor = res.getColor(R.color.borderline_color);
            this.accentColor = res.getColor(R.color.main_orange);
            this.items = new ArrayList<>();
        }

        /**
         * Null or empty input leaves the list empty, and the strength is reset to 100 on every
         * call.
         */
        public void setItems(List<FilterItem> filters) {
            items.clear();
            if (null != filters && filters.size() > 0) {
                items.addAll(filters);
            }
            strength = 100;
            notifyDataSetChanged();
        }

        public class FilterItemClickListener extends PositionClickListener {

            public FilterItemClickListener() {
                super();
            }

            @Override
            public void onClick(View view) {
                FilterItem item = (position >= 0 && position <= getItemCount() - 1) ? items.get(position) : null;
                int filterId = item.filterId;
                // The provider gets the tapped preset's id. The type is then read from the checked
                // radio button, or 0 if none matches.
                filterProvider.select(filterId);
                if (!simpleMode) {
                    int checkedId = filterGroup.getCheckedRadioButtonId();
                    int type = 0;
                    if (checkedId == R.id.rbFliterWuCha)
                        type = 0;
                    else if (checkedId == R.id.rbFliterGeTe)
                        type = 1;
                    else if (checkedId == R.id.rbFliterLemo)
                        type = 2;
                    else if (checkedId == R.id.rbFliterLengdiao)
                        type = 3;
                    else if (checkedId == R.id.rbFliterBomo)
                        type = 4;
                    else if (checkedId == R.id.rbFliterYese)
                        type = 5;
                    else if (checkedId == R.id.rbFliterHuaijiu)
                        type = 6;
                    applySelection(FilterTypeFragment.this, type, filterId);
                } else {
                    // Simple mode lists type 0 only.
                    applySelection(FilterTypeFragment.this, 0, filterId);
                }
                // Redraws every row after the provider's select call, so the selection state shown
                // on screen is refreshed.
                FilterAdapter.this.notifyDataSetChanged();
            }
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public TextView captionView;
            public ExtCircleSimpleDraweeView iconView;

            public FilterViewHolder(View itemView) {
                super(itemView);
                captionView = (TextView) ViewUtils.findView(itemView, R.id.tvItemCaption);
                iconView = (ExtCircleSimpleDraweeView) itemView.findViewById(R.id.ivItemImage);
            }
        }
    }

    /**
     * One preset: its icon resource, caption, provider id and whether it is shown as selected.
     */
    public static class FilterItem {
        public int iconRes;
        public String caption;
        public boolean selected = false;
        public int filterId;

        public FilterItem(int iconRes, String caption, int filterId) {
            this.iconRes = iconRes;
            this.caption = caption;
            this.filterId = filterId;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The provider is built with the simpleMode value at attach time.
        filterProvider = new FilterTypeProvider(context, simpleMode);
        // The context must implement FilterSelectionListener, or this cast throws.
        selectionListener = (FilterSelectionListener) context;

        // A FilterEditHost context is used directly, and a HostProvider supplies one through
        // getHost. With neither, host is not assigned here and type and intensity keep their
        // current values.
        if (context instanceof FilterEditHost) {
            host = (FilterEditHost) context;
            selectedType = host.getSelectedType();
            selectedIntensity = host.getIntensity();
        } else if (context instanceof HostProvider) {
            host = ((HostProvider) context).getHost();
            // Either kind of host supplies the initial type and intensity.
            selectedType = host.getSelectedType();
            selectedIntensity = host.getIntensity();
        }
    }
}
