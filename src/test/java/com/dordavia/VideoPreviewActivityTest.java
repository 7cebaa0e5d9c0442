/*
 * Checks, under Robolectric, that VideoPreviewActivity plays the file named by its "action_path"
 * extra and lets the user share it. Each test builds the activity from an explicit intent carrying
 * that extra and runs it through setup. It then inspects the shadow of the activity's video view,
 * or the intents the activity starts.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ralviria.slideshowmaker.zimi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void playsTheVideoAtActionPath() {
        // This path is never created, which is enough here: the test only checks what the video
        // view was given, not whether the file can be read.
        String path = "/sdcard/Download/Slideshow Maker/video_1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("action_path", path);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(path, video.getVideoPath());
        // START means the shadow recorded a start call, so playback begins during setup with no
        // user action.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void shareSendsTheVideoThroughTheFileProvider() throws Exception {
        // Unlike the first test, this file really exists: its Movies folder is made first under
        // Robolectric's external storage directory, so sharing works on an existing file.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/video_1.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("action_path", file.getPath());
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        activity.findViewById(R.id.share_more).performClick();
        // The share button starts a chooser, and the send intent is nested inside it as
        // EXTRA_INTENT, so the test unwraps it before checking type and stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());

        // Without WhatsApp on the phone, its button only says so.
        activity.findViewById(R.id.share_whatsapp).performClick();
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes each started intent, so null here means the second
        // button started nothing after the chooser already taken above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
