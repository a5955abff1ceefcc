/*
 * Fills the screen with a VideoView and media controls, then starts the intent's path; with no
 * path nothing plays.
 */
package com.oblefen.translation.act;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video at extra VIDEO_PATH; VIDEO_TYPE tells a link (2) from a local file (3). */
public class VideoPlayer extends BaseActivity {
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_TYPE = "video_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        setContentView(video);
        String path = getIntent().getStringExtra(VIDEO_PATH);
        if (path == null) return;
        // A missing type counts as 2, so only an explicit 3 is treated as a file path; every other
        // value is parsed as a URI.
        if (getIntent().getIntExtra(VIDEO_TYPE, 2) == 3) video.setVideoPath(path);
        else video.setVideoURI(Uri.parse(path));
        video.start();
    }
}
