/*
 * Receives the auth token for one category row and, on HTTP 200, passes it on as a "Bearer" header
 * value to CategoryAdapter.getTemplateData, which starts the template list request. Any other
 * status, or a network failure, only logs an event, and the row stays without templates.
 */
package app.gallery.ui.list;

import android.util.Log;

import com.ralviria.slideshowmaker.zimi.Data.Tokan;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<Tokan> {
    public final CategoryAdapter adapter;
    public final String catId;
    public final CategoryAdapter.CategoryHolder holder;

    public TokenCallback(CategoryAdapter adapter, String catId, CategoryAdapter.CategoryHolder holder) {
        this.adapter = adapter;
        this.catId = catId;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        // Only 200 goes on; other 2xx codes such as 204 take the failure branch.
        if (response.code() == 200) {
            Tokan responseData = response.body();
            String bearerToken = "Bearer " + responseData.token;
            Log.e("llll.....", ".........Load_data....Tokenstr :: [redacted]");
            Log.d("event---", "videostatusmaker_load_tokan_success");
            adapter.getTemplateData(bearerToken, catId, holder);
        } else {
            Log.d("event---", "videostatusmaker_load_tokan_fail");
        }
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable th) {
        Log.d("event---", "videostatusmaker_load_tokan_fail");
    }
}
