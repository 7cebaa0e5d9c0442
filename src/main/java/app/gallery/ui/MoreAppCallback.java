/*
 * Retrofit callback that fills the static Splash_Activity.moreAppList with fetched MoreAppList
 * entries. Only an HTTP 200 response with a non-null body is read, and any entry whose package
 * name equals this app's own package is skipped. A failure cancels the call and logs an event,
 * leaving the list unchanged.
 */
package app.gallery.ui;

import android.util.Log;

import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;
import com.ralviria.slideshowmaker.zimi.Splash_Activity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppCallback implements Callback<MoreAppList> {
    public final Splash_Activity activity;

    public MoreAppCallback(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        if (response.code() == 200) {
            Log.d("event---", "videostatusmaker_moreapp_succes");
            MoreAppList data = response.body();
            if (data != null) {
                for (int i = 0; i < data.getDATA().size(); i++) {
                    // Entries are appended without clearing the list first, so a second successful
                    // response adds its entries again.
                    if (!data.getDATA().get(i).getPackageName().equals(activity.getPackageName())) {
                        Splash_Activity.moreAppList.add(data.getDATA().get(i));
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable t) {
        call.cancel();
        Log.d("event---", "videostatusmaker_moreapp_fail");
    }
}
