/*
 * Drives VideoEditAloneActivity as a player and as an editor whose exit needs a choice. open
 * starts it the way an editor would, from one 640 by 480 picture scene. The test then plays,
 * pauses and seeks while a registered CollagePlayer.PlayerCallback records what it hears. It
 * finishes by checking that back asks for confirmation before cancelling, and that commit returns
 * RESULT_OK.
 */
package com.dordavia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.editor.CollagePlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoEditAloneActivityTest {

    /**
     * Same launch route as the helper in FilterPanelsTest, but with a null panel name and no extra
     * values merged into the intent.
     */
    private static VideoEditAloneActivity open() throws Exception {
        TestMedia.install();
        ArrayList<Scene> scenes = new ArrayList<>();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(TestMedia.picture("DCIM/Camera", "one.jpg", 640, 480, Color.BLUE).getPath());
        scenes.add(scene);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditAloneActivity.start(editor, scenes, null, new Bundle(), 4);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        VideoEditAloneActivity host = Robolectric.buildActivity(VideoEditAloneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void hostPlaysTheScenesToItsPanelsAndEndsWithCommitOrConfirmedCancel() throws Exception {
        VideoEditAloneActivity host = open();
        // heard holds the last progress, the last max, and the number of completions the callback
        // reported.
        int[] heard = new int[3];
        host.addListener(new CollagePlayer.PlayerCallback() {
            @Override
            public void onProgress(int progress, int max) {
                heard[0] = progress;
                heard[1] = max;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                heard[2]++;
            }
        });
        // One picture scene runs 3000 ms, and that duration is also the max passed to onProgress.
        assertEquals(3000, host.getDuration());

        // A click on the player view toggles play and pause. Idling the looper 1000 ms in between
        // advances the position by about that much, hence the 100 ms tolerance.
        host.playerView.performClick();
        assertTrue(host.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        host.playerView.performClick();
        assertFalse(host.isPlaying());
        assertEquals(1000, host.getPosition(), 100);
        assertEquals(3000, heard[1]);
        assertTrue(heard[0] > 0);

        // Seeking to 2900 leaves 100 ms, so 500 ms of idling reaches the end and fires onComplete
        // exactly once.
        host.seekTo(2900);
        host.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, heard[2]);

        // Back does not finish the host at once: it shows an AlertDialog, and the host finishes
        // only after the positive button is clicked.
        host.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(host.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        // The confirmed cancel also rewinds the player to 0 and reports RESULT_CANCELED.
        assertEquals(0, host.getPosition());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());

        // A second host shows that commit returns RESULT_OK without any dialog.
        VideoEditAloneActivity kept = open();
        kept.commit();
        assertEquals(Activity.RESULT_OK, shadowOf(kept).getResultCode());
    }
}
