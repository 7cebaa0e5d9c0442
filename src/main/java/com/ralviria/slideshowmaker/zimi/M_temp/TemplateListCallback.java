package com.ralviria.slideshowmaker.zimi.M_temp;

import android.util.Log;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Templet_List;

import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one page of templates. It interleaves ad slots, builds TemplateInfo items, updates the
 * paging state and adds the new rows to the adapter.
 */
public class TemplateListCallback implements Callback<Templet_List> {
    public final TokenCallback tokenCallback;

    public TemplateListCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onFailure(Call<Templet_List> call, Throwable t) {
        Log.d("event---", "videostatusmaker_Tempelatdata_fail");
        tokenCallback.onLoadFailed();
    }

    @Override
    public void onResponse(Call<Templet_List> call, Response<Templet_List> response) {
        if (response.code() == 200) {
            Log.d("event---", "videostatusmaker_Tempelatdata_success");
            Templet_List templetList = response.body();
            if (templetList != null) {
                tokenCallback.activity.totalPages = templetList.getTotalPages();
                Integer total_pages = templetList.getTotalPages();

                tokenCallback.activity.recordsPerPage = templetList.getRecordsPage();


                ArrayList tempList = new ArrayList();
                final ArrayList set_ads_array_list = new ArrayList();

                tempList.addAll(templetList.getData());

                Log.e("llll....", ".........tempList :: " + tempList.size());

                // templets was reset in loadTemplates, so it now holds only this page's data. The
                // ad pattern below therefore restarts on every page.
                tokenCallback.activity.templets.addAll(templetList.getData());

                int i = 0;
                while (i < tokenCallback.activity.templets.size()) {
                    // an ad slot (null) before every sixth template
                    if (!(i == 0 || i % 6 != 0)) {
                        Log.e("llll....", ".........i :: " + i);
                        tokenCallback.activity.templetsWithAds.add(null);
                        set_ads_array_list.add(null);
                    }
                    tokenCallback.activity.templetsWithAds.add(tokenCallback.activity.templets.get(i));
                    set_ads_array_list.add(tokenCallback.activity.templets.get(i));

                    i++;
                }

                Log.e("llll....", ".....sss....ads_array_list :: " + tokenCallback.activity.templetsWithAds.size());
                final SingleCateShow_Activity activity = tokenCallback.activity;
                final List list2 = tokenCallback.activity.templetsWithAds;

                final int count = list2.size();
                Log.e("bbbbb.....", "....Category_List..This...var3 :: " + count);

                for (int i2 = 0; i2 < count; i2++) {
                    if (list2.get(i2) != null) {
                        final Templet_List.Datum top = (Templet_List.Datum) list2.get(i2);
                        final AETemplateInfo temps = new AETemplateInfo();
                        temps.url = top.getAsset();
                        temps.coverUrl = top.getThumb();
                        temps.name = top.getTitle();
                        // Round-trips the value through long, so a non-numeric updateTime throws
                        // NumberFormatException and the rest of the page is lost.
                        temps.version = Long.toString(Long.parseLong(top.getUpdateTime()));
                        float width = ((float) top.getWidth().intValue()) / ((float) top.getHeight().intValue());
                        top.getWidth().intValue();
                        top.getHeight().intValue();
                        temps.aspectRatio = width;
                        temps.videoUrl = top.getVideo();
                        temps.setMediaCounts(top.getPictureNeed(), top.getTextNeed(), top.getVideoNeed());
                        activity.pendingItems.add(temps);
                    } else {
                        // ad slot
                        activity.pendingItems.add(null);
                    }
                }
                // Clears the shared templetsWithAds list. set_ads_array_list keeps its own copy
                // for the adapter.
                list2.clear();
                // cateItems is set to the same list object as pendingItems, so it keeps growing
                // across pages.
                tokenCallback.activity.cateItems = tokenCallback.activity.pendingItems;
                Log.e("llll....", ".....sss....Tempest :: " + tokenCallback.activity.cateItems);

                tokenCallback.activity.loading = false;

                // Stops paging once the page just loaded equals totalPages.
                tokenCallback.activity.lastPage = tokenCallback.activity.currentPage == total_pages.intValue();

                Log.e("llll....", ".........array_list :: " + tokenCallback.activity.templets.size());

                Log.e("llll....", ".........Tempest :: " + tokenCallback.activity.cateItems.size());
                Log.e("llll....", ".........set_ads_array_list :: " + set_ads_array_list);

                if (tokenCallback.activity.cateItems != null) {
                    if (!tokenCallback.initialLoad) {
                        SingleCateShow_Activity.CategoryAdapter adapter = tokenCallback.activity.adapter;
                        adapter.cateItems = tokenCallback.activity.cateItems;
                        adapter.templets.addAll(set_ads_array_list);
                        // The new rows start at the first inserted index, for example 30 rows
                        // after adding 15 gives (15, 15).
                        int web_list_int = set_ads_array_list.size();
                        int webLocalIndex2 = adapter.templets.size() - web_list_int;
                        adapter.notifyItemRangeInserted(webLocalIndex2, web_list_int);
                    } else {
                        SingleCateShow_Activity.CategoryAdapter adapter = tokenCallback.activity.adapter;
                        adapter.cateItems = tokenCallback.activity.cateItems;
                        // On the first load the whole dataset is refreshed rather than a range
                        // being notified.
                        if (set_ads_array_list.size() > 0) {
                            adapter.templets.addAll(set_ads_array_list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                // hide the loading indicators
                tokenCallback.activity.loadingAnimation.setVisibility(View.GONE);
                if (tokenCallback.activity.progressDialog != null && tokenCallback.activity.progressDialog.isShowing()) {
                    tokenCallback.activity.progressDialog.dismiss();
                }
                return;
            }
        }
        tokenCallback.onLoadFailed();
    }

}
