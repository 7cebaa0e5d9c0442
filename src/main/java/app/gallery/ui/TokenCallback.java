/*
 * Runs a two-step Retrofit sequence. After the token request answers 200, it builds a Bearer
 * header from the token and requests the template categories with it. On a 200 category reply it
 * puts an "All" entry first and appends the list to the caller's categories. It then attaches a
 * tab strip and a category list that both read that list, and hides the loading view. Failures are
 * only logged and other status codes are ignored, leaving the loading view shown.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.gallery.ui.list.CategoryAdapter;
import app.gallery.ui.list.TabAdapter;

import com.ralviria.slideshowmaker.zimi.Data.Templet_Cate_List;
import com.ralviria.slideshowmaker.zimi.Data.Tokan;
import com.ralviria.slideshowmaker.zimi.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Retrofit callback for the token request; loads the template categories with the token. */
public class TokenCallback implements Callback<Tokan> {
    public final MainActivity activity;
    /**
     * Raw list supplied by the activity. Entries are appended and never cleared, so a second
     * successful run adds every category again.
     */
    public final ArrayList categories;

    public TokenCallback(MainActivity activity, ArrayList categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {
        Log.e("MainActivity", "onFailure:t.getMessage().................    " + t.getMessage());
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        // Only an exact 200 continues; any other code, even another 2xx, ends the chain silently.
        if (response.code() == 200) {
            // Example: a token abc yields the header value "Bearer abc".
            String tokenAuth = "Bearer " + response.body().token;
            Log.e("MainActivity", "onResponse:  tokan11.tokan.............     ");
            activity.apiService.getCategories(tokenAuth).enqueue(new Callback<Templet_Cate_List>() {
                @Override
                public void onFailure(Call<Templet_Cate_List> call, Throwable t) {
                    Log.d("event---", "videostatusmaker_Templet_Category_fail");
                }

                @Override
                public void onResponse(Call<Templet_Cate_List> call, Response<Templet_Cate_List> response) {
                    if (response.code() == 200) {
                        Log.d("event---", "videostatusmaker_Templet_Category_success");
                        Templet_Cate_List data = response.body();
                        // The synthetic "All" entry with index "0" is inserted at position 0
                        // before copying, so it is always the first tab and the first row.
                        Templet_Cate_List.Datum categoryAll = new Templet_Cate_List.Datum();
                        categoryAll.setCategory("All");
                        categoryAll.setIndexNumber("0");
                        data.data.add(0, categoryAll);
                        Log.e("llll.....", "....tot_cat :: " + data.totalCategory);
                        categories.addAll(data.data);
                        Log.e("MainActivity", ".........rv_cat_list :: " + categories);
                        // The tab strip is horizontal and the category list vertical; both
                        // adapters share the same list instance.
                        activity.categoryTabList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        activity.categoryTabList.setAdapter(new TabAdapter(activity, categories));
                        activity.categoryList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        activity.categoryList.setAdapter(new CategoryAdapter(activity, categories));
                        // The loading view is hidden only on this success path; any failure leaves
                        // it visible.
                        activity.loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
