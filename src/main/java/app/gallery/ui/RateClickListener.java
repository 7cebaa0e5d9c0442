/*
 * Handles the rate button: it records a first rating in preferences, thanks the user, tries to
 * open the app's store page and closes the dialog.
 */
package app.gallery.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class RateClickListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored "firsttime" count is bumped by one only while it is below 1, so 0 becomes 1
        // and later clicks leave it alone; commit writes synchronously.
        if (this.dialog.savedRating < 1) {
            SharedPreferences.Editor editor = this.dialog.preferences.edit();
            editor.putInt("firsttime", this.dialog.savedRating + 1);
            editor.commit();
        }
        Toast.makeText(this.dialog.context, "Thanks For Rating", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(String.format("market://details?id=%s", this.dialog.context.getPackageName())));
        try {
            this.dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.dialog.context, "No app can open the store", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
