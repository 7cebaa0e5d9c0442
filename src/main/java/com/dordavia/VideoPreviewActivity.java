/*
 * Plays a finished video and offers sharing. It reads the path from the "action_path" extra, wires
 * both share buttons to listeners that get this activity, and starts playback at once.
 */
package com.dordavia;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralviria.slideshowmaker.zimi.R;

import app.editor.MoreShareListener;
import app.editor.WhatsappShareListener;

/**
 * Plays a made video (extra "action_path") and shares it.
 */
public class VideoPreviewActivity extends AppCompatActivity {
    /** The video's path, which the share buttons send. */
    public String videoPath;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // Read before the listeners exist, so videoPath is already set when a share button is
        // tapped. It stays null if the extra is missing.
        videoPath = getIntent().getStringExtra("action_path");
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.share_more).setOnClickListener(new MoreShareListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsappShareListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
