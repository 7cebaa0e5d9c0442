/*
 * Checks that ExportSettings writes and reads back every field through a Parcel, including null
 * fields.
 */
package app.gallery.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportSettingsTest {

    @Test
    public void everyFieldSurvivesAParcelRoundTrip() {
        // Each field gets a distinct value or null, so a field that is skipped or read out of
        // order fails its assert.
        ExportSettings settings = new ExportSettings();
        settings.visible = false;
        settings.label = "title";
        settings.width = 720;
        settings.cropRect = new RectF(1, 2, 3, 4);
        settings.clipRect = null;
        settings.duration = 12.5;
        settings.speed = 1.5f;
        settings.musicPath = null;
        settings.volume = 80;
        settings.confirmExit = false;
        settings.enableRotate = false;

        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // Reading must start at position 0, where writing began, and CREATOR reads the fields back
        // in that order.
        parcel.setDataPosition(0);
        ExportSettings copy = ExportSettings.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(false, copy.visible);
        assertEquals("title", copy.label);
        assertEquals(720, copy.width);
        assertEquals(new RectF(1, 2, 3, 4), copy.cropRect);
        assertNull(copy.clipRect);
        assertEquals(12.5, copy.duration, 0);
        assertEquals(1.5f, copy.speed, 0);
        assertNull(copy.musicPath);
        assertEquals(80, copy.volume);
        assertEquals(false, copy.confirmExit);
        // This test never sets isFinal, yet the copy is expected to hold true.
        assertEquals(true, copy.isFinal);
        assertEquals(false, copy.enableRotate);
    }
}
