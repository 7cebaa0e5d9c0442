/*
 * Checks Glob's interstitial helpers when the load fails. After loadInterstitial on a bare
 * activity, a failure line is logged and no ad is loaded, and showInterstitial then opens no
 * dialog.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GlobTest {

    @Test
    public void interstitialLoadEndsInTheNoAdPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Glob.loadInterstitial(activity);
        // Idling the main looper lets the load's queued callbacks run before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        boolean failed = false;
        // Every line under the tag is scanned, because other entries may come first; one match is
        // enough to set the flag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fi----")) {
            failed |= item.msg.equals("google_native---4444" + 3);
        }
        assertTrue(failed);
        assertFalse(Glob.interstitialAd.isLoaded());
        // with no ad loaded, asking to show one opens nothing
        Glob.showInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
