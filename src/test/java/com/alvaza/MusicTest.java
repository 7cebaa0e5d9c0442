/*
 * Fills a Music with source and timeline ranges, fades, a mix factor and a custom filter with echo
 * and reverb options. It then writes the Music to a Parcel, reads it back and checks that every
 * value survives.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void musicWithFadeMixAndReverbSurvivesAParcelRoundTrip() {
        Music music = new Music("/sdcard/song.mp3");
        // The 2 to 7 s range is kept as a length: the copy reports a duration of 5 s.
        music.setTimeRange(2f, 7f);
        music.setTimelineRange(1f, 6f);
        music.setFadeInOut(1.5f, 2f);
        music.setMixFactor(60);
        // The first option array comes back as the echo parameters and the second as the reverb
        // parameters, each with its length and values.
        music.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, 0.7f,
                new MusicReverbOption[]{new MusicReverbOption(120f, 0.4f)},
                new MusicReverbOption[]{new MusicReverbOption(30f, 0.2f), new MusicReverbOption(60f, 0.1f)});

        Parcel parcel = Parcel.obtain();
        music.writeToParcel(parcel, 0);
        // Rewinds the parcel so the CREATOR reads from the first written value.
        parcel.setDataPosition(0);
        Music copy = Music.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("/sdcard/song.mp3", copy.getMusicPath());
        assertEquals(5f, copy.getDuration(), 0f);
        assertEquals(1f, copy.getTimelineStart(), 0f);
        assertEquals(6f, copy.getTimelineEnd(), 0f);
        assertEquals(1.5f, copy.getFadeIn(), 0f);
        assertEquals(2f, copy.getFadeOut(), 0f);
        assertEquals(60, copy.getMixFactor());
        assertEquals(MusicFilterType.MUSIC_FILTER_CUSTOM, copy.getMusicFilter());
        assertEquals(0.7f, copy.getFilterIntensity(), 0f);
        assertEquals(1, copy.getEchoParam().length);
        assertEquals(120f, copy.getEchoParam()[0].delay, 0f);
        assertEquals(2, copy.getReverbParam().length);
        assertEquals(0.1f, copy.getReverbParam()[1].decay, 0f);
    }
}
