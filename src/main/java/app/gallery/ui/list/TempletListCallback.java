/*
 * Handles the template list response for one category row. It keeps the full list on the adapter,
 * converts all of it to template items, and installs a TemplateAdapter that previews at most seven
 * of them in the row's nested RecyclerView.
 */
package app.gallery.ui.list;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralviria.slideshowmaker.zimi.Data.Templet_List;

import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempletListCallback implements Callback<Templet_List> {
    public final CategoryAdapter adapter;
    public final String catId;
    public final CategoryAdapter.CategoryHolder holder;

    public TempletListCallback(CategoryAdapter adapter, String catId, CategoryAdapter.CategoryHolder holder) {
        this.adapter = adapter;
        this.catId = catId;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<Templet_List> call, Response<Templet_List> response) {
        Templet_List templetList = response.body();
        // A null body, as Retrofit gives for an error status, leaves the row untouched; so does an
        // empty data list, in which case the row's list visibility is not changed.
        if (templetList != null) {
            Log.d("event---", "videostatusmaker_load_TemplateData_success");
            adapter.templateData = templetList.getData();
            if (!adapter.templateData.isEmpty()) {
                // the row previews at most the first seven templates
                List<Templet_List.Datum> allList = new ArrayList();
                List<AETemplateInfo> allItems;
                // Example: 12 entries give allList the first 7 and allItems all 12, and the
                // conversion leaves templateData empty; 5 entries give 5 in each.
                if (adapter.templateData.size() > 7) {
                    for (int i = 0; i < 7; i++) {
                        allList.add(adapter.templateData.get(i));
                    }
                } else {
                    allList.addAll(adapter.templateData);
                }
                // toTemplateInfos runs on the full list and clears it afterwards, so allList must be copied
                // before this call.
                allItems = adapter.toTemplateInfos(adapter.templateData);
                adapter.templateItems = allItems;
                adapter.templateAdapter = new TemplateAdapter(adapter.context, allList, allItems, catId);
                // Horizontal, not reversed.
                holder.templateList.setLayoutManager(new LinearLayoutManager(adapter.context, LinearLayoutManager.HORIZONTAL, false));
                holder.templateList.setAdapter(adapter.templateAdapter);
                holder.templateList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<Templet_List> call, Throwable th) {
        // Only cancels and logs; the category was already marked as requested in onBindViewHolder,
        // so the row is not requested again.
        call.cancel();
        Log.d("event---", "videostatusmaker_load_TemplateData_fail");
    }
}
