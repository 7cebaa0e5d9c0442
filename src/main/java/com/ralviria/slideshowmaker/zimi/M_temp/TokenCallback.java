package com.ralviria.slideshowmaker.zimi.M_temp;

import android.util.Log;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Tokan;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the token response. Only on HTTP 200 does it go on to request the current page of
 * templates for catId.
 */
public class TokenCallback implements Callback<Tokan> {

    public final SingleCateShow_Activity activity;
    public final boolean initialLoad;

    public TokenCallback(SingleCateShow_Activity activity, boolean initialLoad) {
        this.activity = activity;
        this.initialLoad = initialLoad;
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {
        Log.d("event---", "videostatusmaker_token_fail");
        onLoadFailed();
    }

    /**
     * A failed page request: loading ends with the indicators hidden and currentPage back on the
     * last page loaded, so that the next scroll, or the retry view of a failed first page, asks
     * for the same page again.
     */
    public void onLoadFailed() {
        activity.loading = false;
        activity.currentPage--;
        activity.loadingAnimation.setVisibility(View.GONE);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (initialLoad) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        Log.e("bbbbb.....", "onResponse:  response.........    " + response);
        if (response.code() == 200) {
            Log.d("event---", "videostatusmaker_token_success");
            Tokan body = response.body();
            // The token is sent as a Bearer authorization value. A 200 response with an empty body
            // makes body null and throws here.
            String bearerToken = "Bearer " + body.token;

            // Uses currentPage as it is read now, after loadTemplates already incremented it.
            activity.dataApi.getTempletList(bearerToken, String.valueOf(activity.currentPage),activity.catId).
                    enqueue(new TemplateListCallback(this));
        } else {
            onLoadFailed();
        }
    }

}
