/*
 * Full-screen player for the video at Constants.savedPath, which SaveShareActivity opens when no
 * outside viewer handles the file. The VideoView gets a MediaController anchored to it and starts
 * playing at once. The activity closes without animation when playback completes or the cross
 * button is tapped.
 */
package com.zaldelia.glitchfx;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.zaldelia.glitchfx.utils.Constants;

public class VideoPlayerActivity extends Activity {
    MediaController mc;
    ImageView crossButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_activity);
        VideoView videoView = (VideoView) findViewById(R.id.videoView1);
        crossButton = (ImageView) findViewById(R.id.cross);
        // The controller is created once per activity instance and anchored to the video view, so
        // its controls overlay the video.
        if (mc == null) {
            mc = new MediaController(this);
            mc.setAnchorView(videoView);
        }
        videoView.setMediaController(mc);
        // The path is parsed as a URI string rather than built with Uri.fromFile.
        videoView.setVideoURI(Uri.parse(Constants.savedPath));
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG).show(); // display a toast when an error is occured while playing an video
                // Returning false makes MediaPlayer also call the completion listener, so after
                // the toast the activity finishes.
                return false;
            }
        });
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

    }
}
