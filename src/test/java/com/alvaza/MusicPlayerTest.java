/*
 * Drives MusicPlayer against Robolectric's ShadowMediaPlayer, which does not decode but plays out
 * the duration it is told for each data source. One test runs prepare, start, pause, seek and
 * completion on a 500 ms silent WAV. The other makes the shadow throw for the file and expects
 * prepare to report failure. writeWav produces the file on disk.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void playsPausesSeeksAndReportsCompletion() throws IOException {
        File wav = writeWav(new File(temp.getRoot(), "tone.wav"), 500);
        // Robolectric's MediaPlayer does not decode: it is told the file's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        // The flag lives in an array so the lambda can set it while the local stays effectively
        // final.
        final boolean[] completed = {false};
        MusicPlayer player = new MusicPlayer(RuntimeEnvironment.getApplication());
        player.setOnCompletionListener(() -> completed[0] = true);
        player.setDataSource(wav.getPath());

        assertTrue(player.prepare());
        player.start();
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        // Positions are in seconds: 0.25 s into the 0.5 s file.
        player.seekTo(0.25f);
        // Runs the main-looper work queued by the seek before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.25f, player.getCurrentPostion(), 0.001f);
        player.start();
        // 250 ms of playback remain after the seek, so advancing the clock 300 ms reaches the end
        // and fires the completion listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(completed[0]);
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void prepareFailsForAFileThePlayerCannotOpen() throws IOException {
        File wav = writeWav(new File(temp.getRoot(), "broken.wav"), 500);
        // The shadow throws this IOException when the path is set on a MediaPlayer; prepare must
        // return false rather than pass it on.
        ShadowMediaPlayer.addException(DataSource.toDataSource(wav.getPath()), new IOException("unreadable"));
        MusicPlayer player = new MusicPlayer(RuntimeEnvironment.getApplication());
        player.setDataSource(wav.getPath(), 1f);
        assertFalse(player.prepare());
    }

    /**
     * Writes a silent 8 kHz, 16-bit mono WAV file of that length.
     */
    private static File writeWav(File file, int ms) throws IOException {
        // 8000 samples a second of 2 bytes each: 500 ms gives 8000 * 2 * 500 / 1000 = 8000 data
        // bytes, the product being taken before dividing.
        int dataSize = 8000 * 2 * ms / 1000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte PCM header in little-endian order: RIFF size 36 + data (file length minus
        // 8), a 16-byte fmt chunk, format 1, one channel, 8000 Hz, 16000 bytes a second, 2-byte
        // frames of 16 bits, then the data chunk length.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // Zeroed samples, so the file is silent.
            out.write(new byte[dataSize]);
        }
        return file;
    }
}
