/*
 * FilterBaseFragment variant that lists the strength names from LookupHelper and applies the
 * chosen index. onAttach builds the helper, and onViewCreated shows the strength layout and fills
 * the adapter starting from initialFilterType. onFilterStrengthChanged applies a new index and
 * marks it in the adapter.
 */
package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;

import app.collage.ui.filter.LookupHelper;

public class StrengthFragment extends FilterBaseFragment {
    public LookupHelper lookupHelper;

    @Override
    public void onFilterStrengthChanged(int progress) {
        this.initialFilterType = progress;
        // An index of 1 or more is applied only when it differs from currentStrength; 0 or less is
        // always applied, then passed to updateSelection.
        if (progress >= 1) {
            if (currentStrength != progress) {
                applyFilterIndex(progress);
                currentStrength = progress;
                this.adapter.selectedIndex = progress;
                this.adapter.notifyDataSetChanged();
            }
        } else {
            this.currentStrength = progress;
            applyFilterIndex(progress);
            this.adapter.updateSelection(this.currentStrength);
        }

        // The callback's apply runs only while the callback reports it has not been applied.
        if (!callback.isApplied()) {
            callback.apply();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.lookupHelper = new LookupHelper(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(R.id.strengthLayout).setVisibility(View.VISIBLE);
        int currentIndex = initialFilterType;
        String[] names = lookupHelper.strengthList;
        adapter.setData(true, names, currentIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgmnt_lookup_base_layout;
    }
}
