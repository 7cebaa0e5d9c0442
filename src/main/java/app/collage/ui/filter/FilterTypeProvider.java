/*
 * Builds one list of filter items per type from string and icon resources and marks one filter as
 * selected. Each item's name joins its type name and a filter name.
 */
package app.collage.ui.filter;

import android.content.Context;
import android.content.res.TypedArray;

import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.FilterTypeFragment;

/**
 * The filters of each type (0..6) with their icons, each filter by its id (type * 10 + its place;
 * simple mode lists type 0 only); one of them is the selected one.
 */
public class FilterTypeProvider {
    public final List<List<FilterTypeFragment.FilterItem>> types = new ArrayList<>();

    public FilterTypeProvider(Context context, boolean simple) {
        String[] typeNames = context.getResources().getStringArray(R.array.filter_types);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.filter_type_icons);
        String[] names = context.getResources().getStringArray(R.array.filter_names);
        // Simple mode builds only type 0; otherwise there is one list per type name.
        int count = simple ? 1 : typeNames.length;
        for (int type = 0; type < count; type++) {
            List<FilterTypeFragment.FilterItem> filters = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // All filters of a type share its icon, and the id is type * 10 + i, so type 2
                // with name 3 gives 23.
                filters.add(new FilterTypeFragment.FilterItem(icons.getResourceId(type, 0),
                        typeNames[type] + " " + names[i], type * 10 + i));
            }
            types.add(filters);
        }
        // The TypedArray is recycled once its ids have been read.
        icons.recycle();
    }

    public void select(int filterId) {
        for (List<FilterTypeFragment.FilterItem> filters : types) {
            for (FilterTypeFragment.FilterItem item : filters) {
                // Sets selected on each item with that id and clears it on every other item in
                // every type.
                item.selected = item.filterId == filterId;
            }
        }
    }

    public List<FilterTypeFragment.FilterItem> getFilters(int type) {
        // A type past the built lists, such as any type above 0 in simple mode, gets a new empty
        // list.
        return type < types.size() ? types.get(type) : new ArrayList<FilterTypeFragment.FilterItem>();
    }
}
