/*
 * Tests the rating dialog's labels and buttons, and the home screen's exit path. A confirmed
 * rating stores 1 under the "firsttime" preference and opens the store page, while "not now"
 * closes the dialog without storing. Home's back press shows the dialog while that preference is
 * unset and finishes once it closes. When the preference is set, home leaves at once.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.ralviria.slideshowmaker.zimi.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    @Test
    public void starsRelabelTextAndConfirmedRatingIsRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsDialog dialog = new RateUsDialog(activity);
        dialog.show();
        // Before a star is set the button reads Okay. Each rating replaces the label, and zero
        // stars clear it.
        assertEquals("Okay", dialog.reviewButton.getText().toString());

        dialog.ratingBar.setRating(1f);
        assertEquals("Bad", dialog.reviewButton.getText().toString());
        dialog.ratingBar.setRating(5f);
        assertEquals("Grate !!!", dialog.reviewButton.getText().toString());
        dialog.ratingBar.setRating(0f);
        assertEquals("", dialog.reviewButton.getText().toString());

        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("firsttime", 0));
        // The store intent carries a market: URI with this app's package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // A second confirmation keeps the count at one.
        RateUsDialog again = new RateUsDialog(activity);
        // This dialog is never shown, but its click handler still runs, and the stored value stays
        // 1.
        again.okButton.performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("firsttime", 0));
    }

    @Test
    public void notNowDismissesWithoutSaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsDialog dialog = new RateUsDialog(activity);
        dialog.show();
        dialog.notButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("firsttime", 0));
    }

    @Test
    public void leavingHomeAsksForARatingUntilOneIsConfirmed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        RateUsDialog dialog = (RateUsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.notButton.performClick();
        // The dismiss listener runs through the looper, so the looper is idled before checking
        // that home is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        // commit writes at once, so the new home instance reads 1.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("firsttime", 1).commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // No new dialog was created; the latest one is still the dialog from the first back press.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
