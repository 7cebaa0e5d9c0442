package app.editor;

import android.content.Context;
import android.content.Intent;

import com.ralviria.slideshowmaker.zimi.M_temp.SingleCateShow_Activity;
import com.ralviria.slideshowmaker.zimi.MainActivity;

/**
 * Opens the app's screens by their code.
 */
public class AppConfig {

    /** The category page, for the category in MainActivity.categoryIndex */
    public static final int CATEGORY = 102;

    public static void open(Context context, int code) {
        if (code == CATEGORY) {
            Intent intent = new Intent(context, SingleCateShow_Activity.class);
            intent.putExtra("catid", String.valueOf(MainActivity.categoryIndex));
            context.startActivity(intent);
        }
    }
}
