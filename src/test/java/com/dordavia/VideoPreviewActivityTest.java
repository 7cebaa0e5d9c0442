package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void playsTheVideoAtActionPath() {
        String path = "/sdcard/Download/Slideshow Maker/video_1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("action_path", path);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
