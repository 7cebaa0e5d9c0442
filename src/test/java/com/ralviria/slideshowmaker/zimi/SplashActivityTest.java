/*
 * Tests Splash_Activity's permission flow and its use of Remote Config. setUp resets the static
 * paused flag and clears the settings-file system property, so only a test that sets it sees a
 * file. It also points the promo call at a closed loopback port. permissionRequest() reads the
 * system request that the splash starts and returns its details. The tests check that a grant
 * leads to MainActivity after the splash's delay, that refusals show the settings or rationale
 * dialog and never reach home, and that config values reach Glob and the stored links.
 */
package com.ralviria.slideshowmaker.zimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws IOException {
        Splash_Activity.paused = false;
        // The property is JVM-wide state; clearing it keeps the file set by the config test from
        // reaching the others.
        System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY);
        // The promo list call after the delay goes to a loopback port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket closes at the end of the try, so the promo call fails at once on this
            // port instead of going to the network.
            Glob.More_Url = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's virtual clock and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The splash's last permission request, taken off the started activities as the system's dialog. */
    private static ShadowActivity.PermissionsRequest permissionRequest(Splash_Activity splash) {
        // Robolectric records requestPermissions as an activity started for result with this
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivityForResult().intent.getAction());
        // The same request also sits in the plain started-activity queue; taking it off here means
        // later checks for MainActivity see only what the splash starts afterwards.
        shadowOf(splash).getNextStartedActivity();
        return shadowOf(splash).getLastRequestedPermission();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void leavesForHomeAfterItsDelayOnceThePermissionsAreGranted() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = permissionRequest(splash);
        assertEquals(1, request.requestCode);

        // The permissions are granted in the application's shadow as well as reported in the
        // callback, so a later permission check agrees with the result.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After 4900 ms nothing has started yet; the further 200 ms below brings the total to 5100
        // ms, which places the splash's delay between 4900 and 5100 ms.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void staysWithItsDialogWhenThePermissionsAreRefused() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = permissionRequest(splash);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Refused with "don't ask again": only the app's settings page can grant them.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // The rationale flag is still unset at this point, so the dialog shown is the one that
        // offers the app's settings page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Required Permissions", text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks already due without moving the clock forward.
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.intent.getDataString());
        // The settings page is started for result with the splash's own request code.
        assertEquals(Splash_Activity.PERMISSION_REQUEST_CODE, settings.requestCode);

        // Refused once: the rationale dialog has only its OK button, which asks again.
        PackageManager pm = splash.getPackageManager();
        // With the rationale flag set for the storage permission, the same refusal now yields the
        // rationale dialog.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Give permission to access storage audio file", text(dialog, android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A new request object proves that a second request was made; it carries the same code, 1.
        assertNotSame(request, again);
        assertEquals(1, again.requestCode);

        // 6 s is past the splash's delay; every intent started by then is drained, and none may
        // name MainActivity.
        idle(6000);
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as the settings action, map to null here so the
            // comparison does not throw.
            assertNotEquals(MainActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void remoteConfigValuesReachGlobAndTheStoredLinks() throws IOException {
        // TemporaryFolder deletes the file after the test.
        File settings = folder.newFile("remote_config.properties");
        try (FileWriter out = new FileWriter(settings)) {
            out.write("token_link=http://127.0.0.1:9/rc/token/\n"
                    + "cat_link=http://127.0.0.1:9/rc/catlist/\n"
                    + "data_link=http://127.0.0.1:9/rc/videomaker/\n"
                    + "zip_password=secret\n"
                    + "google_inter_splash=inter-splash-unit\n"
                    + "google_Inline_banner=inline-banner-unit\n");
        }
        // The property tells FirebaseRemoteConfig to read the file just written.
        System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, settings.getPath());

        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // 100 ms of looper time lets the config callbacks run before the checks below.
        idle(100);

        assertTrue(splash.started);
        assertEquals("http://127.0.0.1:9/rc/token/", Glob.API_TOKEN);
        assertEquals("http://127.0.0.1:9/rc/catlist/", Glob.API_CAT);
        assertEquals("http://127.0.0.1:9/rc/videomaker/", Glob.API_DATA);
        assertEquals("secret", Glob.PASSWORD);
        assertEquals("inter-splash-unit", Glob.google_inter_splash);
        assertEquals("inline-banner-unit", Glob.google_Inline_banner);
        // A key the settings file lacks reads as "".
        assertEquals("", Glob.google_native);
        SharedPreferences prefs = splash.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // These are the same "MySharedPref" keys that MainActivityTest writes directly before it
        // launches home.
        assertEquals("http://127.0.0.1:9/rc/token/", prefs.getString("token_link", null));
        assertEquals("http://127.0.0.1:9/rc/catlist/", prefs.getString("cat_link", null));
        assertEquals("http://127.0.0.1:9/rc/videomaker/", prefs.getString("data_link", null));
        assertEquals("secret", prefs.getString("zip_password", null));
    }
}
