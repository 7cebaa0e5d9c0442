/*
 * Tests TimelineModel's trimming and its draft view of captions, using models built in memory.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvaza.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.model.CaptionClip;
import app.editor.model.StickerClip;

@RunWith(RobolectricTestRunner.class)
public class TimelineModelTest {

    @Test
    public void cuttingTheTimelineKeepsWhatEndsBeforeTheCutAndShortensTheMusic() {
        TimelineModel model = new TimelineModel();
        StickerClip early = new StickerClip();
        early.startTime = 0;
        early.endTime = 2000;
        StickerClip late = new StickerClip();
        late.startTime = 1000;
        late.endTime = 6000;
        model.overlays.add(early);
        model.overlays.add(late);
        CaptionClip caption = new CaptionClip();
        caption.startTime = 3000;
        caption.endTime = 7000;
        model.captions.add(caption);
        model.music = new Music("/none.mp3");
        model.music.setTimelineRange(2f, 10f);

        // The cut is at 5000 ms. The early sticker (0 to 2000) ends before it and stays. The late
        // sticker (ends 6000) and the caption (ends 7000) cross it and are dropped. The music's 2
        // to 10 s range becomes 2 to 5 s.
        model.trimToTime(5000);

        assertEquals(1, model.overlays.size());
        assertEquals(early, model.overlays.get(0));
        assertEquals(0, model.captions.size());
        assertEquals(2f, model.music.getTimelineStart(), 0.001f);
        assertEquals(5f, model.music.getTimelineEnd(), 0.001f);

        // A cut at 1 s comes before the music's 2 s start, so no music is left.
        model.trimToTime(1000);
        assertNull(model.music);
    }

    @Test
    public void theDraftSeesTheTimelineUpToItsPosition() {
        TimelineModel model = new TimelineModel();
        CaptionClip spanning = new CaptionClip();
        spanning.startTime = 1000;
        spanning.endTime = 5000;
        CaptionClip after = new CaptionClip();
        after.startTime = 4000;
        after.endTime = 6000;
        model.captions.add(spanning);
        model.captions.add(after);
        // At 3000 ms the caption that starts at 4000 is not visible. The spanning caption is seen
        // ending at 3000, while the stored clip keeps 5000.
        model.position = 3000;

        assertEquals(1, model.getVisibleCaptions().size());
        assertEquals(3000, model.getVisibleCaptions().get(0).getEndTime());
        assertEquals(5000, spanning.getEndTime());
    }
}
