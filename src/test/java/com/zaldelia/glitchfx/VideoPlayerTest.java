/*
 * Tests VideoPlayerActivity, which plays the clip that Constants.savedPath names in its VideoView.
 * The cross button and the player's completion callback both close the screen, while an error
 * callback only shows a toast. The test invokes the listeners the activity registered on the
 * VideoView directly, standing in for a real player's reports.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.zaldelia.glitchfx.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheSavedVideoAndClosesAtTheEndOnTheCrossOrShowsAnError() {
        Device.setUp();
        Constants.savedPath = Device.makeVideo("player_input.mp4", 320, 240, 1, false).getPath();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView1));
        // The saved path is handed to the VideoView unchanged as its URI string.
        assertEquals(Constants.savedPath, video.getVideoURIString());
        assertTrue(((VideoView) player.findViewById(R.id.videoView1)).isPlaying());
        player.crossButton.performClick();
        assertTrue(player.isFinishing());

        // The device's player reports the end of the video, or an error.
        player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        video = shadowOf((VideoView) player.findViewById(R.id.videoView1));
        video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Oops An Error Occur While Playing Video...!!!", ShadowToast.getTextOfLatestToast());
        // Checked before completion is fired, to show that an error alone does not close the
        // screen.
        assertFalse(player.isFinishing());
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
    }
}
