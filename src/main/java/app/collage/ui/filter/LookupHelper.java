package app.collage.ui.filter;

import android.content.Context;

import com.ralviria.slideshowmaker.zimi.R;

/**
 * The names of the lookup filters, "none" first.
 */
public class LookupHelper {
    /**
     * Filled once from R.array.lookup_filters at construction; index i is the array's i-th entry.
     */
    public String[] strengthList;

    public LookupHelper(Context context) {
        strengthList = context.getResources().getStringArray(R.array.lookup_filters);
    }
}
