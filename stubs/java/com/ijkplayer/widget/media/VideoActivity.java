// Stand-in for the ijkplayer sample's VideoActivity, which no registry serves: a plain screen that plays the given
// address in an android.widget.VideoView. It needs an <activity> entry in the manifest to be started.
package com.ijkplayer.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class VideoActivity extends Activity {
    private static final String EXTRA_PATH = "videoPath";

    public static void newInstance(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnPreparedListener(mp -> video.start());
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_PATH)));
    }
}
