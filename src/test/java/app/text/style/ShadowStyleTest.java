/*
 * Checks that a ShadowStyle keeps every text, shadow and stroke field through both a Parcel round
 * trip and clone(), by filling the fields and asserting the same values on each copy.
 */
package app.text.style;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowStyleTest {

    @Test
    public void parcelAndCloneKeepEveryField() {
        ShadowStyle style = new ShadowStyle(2f, 3f, "#ff0000");
        style.fontName = "serif";
        style.shadowSize = 4f;
        style.shadowColor = "#000000";
        style.strokeWidth = 1.5f;
        style.strokeColor = "#00ff00";

        Parcel parcel = Parcel.obtain();
        style.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without it createFromParcel would read from the end of
        // what was written.
        parcel.setDataPosition(0);
        ShadowStyle copy = ShadowStyle.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // One set of assertions runs over both copies, so the parcel format and clone() must carry
        // the same fields.
        for (ShadowStyle s : new ShadowStyle[]{copy, (ShadowStyle) style.clone()}) {
            assertEquals(2f, s.offsetX, 0);
            assertEquals(3f, s.offsetY, 0);
            // blurRadius is never set here, so 0.3 is the value the object gets without the test
            // setting it, and both copies must keep it.
            assertEquals(0.3f, s.blurRadius, 0);
            assertEquals("#ff0000", s.textColor);
            assertEquals("serif", s.fontName);
            assertEquals(4f, s.shadowSize, 0);
            assertEquals("#000000", s.shadowColor);
            assertEquals(1.5f, s.strokeWidth, 0);
            assertEquals("#00ff00", s.strokeColor);
        }
    }
}
