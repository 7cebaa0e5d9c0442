/*
 * Handles the response for one requested template page and merges it into SingleCateShow_Activity
 * through the TokenCallback that started it. A 200 response with a body stores the paging values
 * and spreads the page into rows with a null ad slot before every sixth template. It then turns
 * each template into an AETemplateInfo appended to pendingItems, and appends the rows to the
 * adapter. Any other outcome goes to TokenCallback.onLoadFailed, which ends loading and lowers
 * currentPage again. Null entries keep the adapter's rows and cateItems aligned index by index.
 */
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

public class TemplateListCallback implements Callback<Templet_List> {
    /**
     * Gives access to the activity and to initialLoad, which chooses how the adapter is refreshed.
     */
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
        // Only code 200 with a non-null body is merged; every other response falls through to
        // onLoadFailed below.
        if (response.code() == 200) {
            Log.d("event---", "videostatusmaker_Tempelatdata_success");
            Templet_List templetList = response.body();
            if (templetList != null) {
                // totalPages feeds the scroll check and lastPage; recordsPerPage becomes the
                // minimum item count that the scroll check needs.
                tokenCallback.activity.totalPages = templetList.getTotalPages();
                Integer pages = templetList.getTotalPages();

                tokenCallback.activity.recordsPerPage = templetList.getRecordsPage();


                // tempList only serves the size log; pageItems collects this page's rows, ad slots
                // included, for the adapter.
                ArrayList tempList = new ArrayList();
                final ArrayList pageItems = new ArrayList();

                tempList.addAll(templetList.getData());

                Log.e("llll....", ".........tempList :: " + tempList.size());

                // loadTemplates gave activity.templets an empty list, so it now holds just this
                // page and the ad counter below restarts for each page.
                tokenCallback.activity.templets.addAll(templetList.getData());

                // For 15 templates, i = 6 and i = 12 each add a null first, giving 17 rows.
                int i = 0;
                while (i < tokenCallback.activity.templets.size()) {
                    // an ad slot (null) before every sixth template
                    if (!(i == 0 || i % 6 != 0)) {
                        Log.e("llll....", ".........i :: " + i);
                        tokenCallback.activity.templetsWithAds.add(null);
                        pageItems.add(null);
                    }
                    tokenCallback.activity.templetsWithAds.add(tokenCallback.activity.templets.get(i));
                    pageItems.add(tokenCallback.activity.templets.get(i));

                    i++;
                }

                Log.e("llll....", ".....sss....ads_array_list :: " + tokenCallback.activity.templetsWithAds.size());
                final SingleCateShow_Activity activity = tokenCallback.activity;
                final List withAds = tokenCallback.activity.templetsWithAds;

                final int count = withAds.size();
                Log.e("bbbbb.....", "....Category_List..This...var3 :: " + count);

                // Converts the rows in order, so pendingItems gains exactly one entry, template or
                // null, for each row added to the adapter.
                for (int j = 0; j < count; j++) {
                    if (withAds.get(j) != null) {
                        final Templet_List.Datum datum = (Templet_List.Datum) withAds.get(j);
                        final AETemplateInfo templateInfo = new AETemplateInfo();
                        templateInfo.url = datum.getAsset();
                        templateInfo.coverUrl = datum.getThumb();
                        templateInfo.name = datum.getTitle();
                        // Parses updateTime as a long and back to text, so "0042" gives "42"; a
                        // non-numeric value throws NumberFormatException.
                        templateInfo.version = Long.toString(Long.parseLong(datum.getUpdateTime()));
                        // The same width-over-height ratio as the grid cell; a zero height yields
                        // Infinity or NaN.
                        float ratio = ((float) datum.getWidth().intValue()) / ((float) datum.getHeight().intValue());
                        templateInfo.aspectRatio = ratio;
                        templateInfo.videoUrl = datum.getVideo();
                        templateInfo.setMediaCounts(datum.getPictureNeed(), datum.getTextNeed(), datum.getVideoNeed());
                        activity.pendingItems.add(templateInfo);
                    } else {
                        // ad slot
                        activity.pendingItems.add(null);
                    }
                }
                // Clears the shared templetsWithAds list. pageItems keeps its own copy
                // for the adapter.
                withAds.clear();
                // cateItems now points at pendingItems, which holds the entries of every page so
                // far.
                tokenCallback.activity.cateItems = tokenCallback.activity.pendingItems;
                Log.e("llll....", ".....sss....Tempest :: " + tokenCallback.activity.cateItems);

                tokenCallback.activity.loading = false;

                // Marks the end when the page just loaded is the last one, for example currentPage
                // 3 of totalPages 3; the scroll listener then stops loading.
                tokenCallback.activity.lastPage = tokenCallback.activity.currentPage == pages.intValue();

                Log.e("llll....", ".........array_list :: " + tokenCallback.activity.templets.size());

                Log.e("llll....", ".........Tempest :: " + tokenCallback.activity.cateItems.size());
                Log.e("llll....", ".........set_ads_array_list :: " + pageItems);

                if (tokenCallback.activity.cateItems != null) {
                    // Later pages append and announce only the inserted range; a first load
                    // appends and redraws everything.
                    if (!tokenCallback.initialLoad) {
                        SingleCateShow_Activity.CategoryAdapter adapter = tokenCallback.activity.adapter;
                        adapter.cateItems = tokenCallback.activity.cateItems;
                        adapter.templets.addAll(pageItems);
                        // The new rows start at the first inserted index, for example 30 rows
                        // after adding 15 gives (15, 15).
                        int insertedCount = pageItems.size();
                        int firstInserted = adapter.templets.size() - insertedCount;
                        adapter.notifyItemRangeInserted(firstInserted, insertedCount);
                    } else {
                        SingleCateShow_Activity.CategoryAdapter adapter = tokenCallback.activity.adapter;
                        adapter.cateItems = tokenCallback.activity.cateItems;
                        if (pageItems.size() > 0) {
                            adapter.templets.addAll(pageItems);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                // hide the loading indicators
                tokenCallback.activity.loadingAnimation.setVisibility(View.GONE);
                // The dialog is shown only for scroll loads, so it is dismissed only when it is
                // showing.
                if (tokenCallback.activity.progressDialog != null && tokenCallback.activity.progressDialog.isShowing()) {
                    tokenCallback.activity.progressDialog.dismiss();
                }
                return;
            }
        }
        tokenCallback.onLoadFailed();
    }

}
