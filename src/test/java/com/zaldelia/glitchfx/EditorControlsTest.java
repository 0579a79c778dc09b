/*
 * Robolectric tests of the editor's play/pause control, seek bar, exit confirmation, share button
 * and cleanup on destroy. Before the editor is built, each test sets a fresh 3 s 320x240 clip with
 * audio, made by ffmpeg, as Constants.path, then waits until the main video plays. After each
 * click the helpers idle the main looper, so click debouncing does not swallow the next click.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class EditorControlsTest {

    ActivityController<VideoEditorActivity> controller;
    VideoEditorActivity editor;

    @Before
    public void setUp() {
        Device.setUp();
        Constants.path = Device.makeVideo("controls_input.mp4", 320, 240, 3, true).getPath();
        controller = Robolectric.buildActivity(VideoEditorActivity.class).setup();
        editor = controller.get();
        // Up to 5 s of real time for the player to prepare and start.
        assertTrue(Device.idleUntil(() -> editor.videoView.isPlaying(), 5000));
    }

    /** ButterKnife ignores further clicks until the main looper has run its re-enable post. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon() {
        // getCreatedFromResId tells which drawable resource the icon came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(editor.playPauseIcon.getDrawable()).getCreatedFromResId();
    }

    /** The system Back key, as the window delivers it. */
    private static void pressBack(android.app.Activity activity) {
        // Activity tracks Back on DOWN and acts on UP, so both events are needed to reach the
        // editor's back handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void playPauseIconPausesAndResumesVideoOverlayAndSound() {
        // The list's first child holds the item rows; tapping the second item starts the overlay
        // video, which the next line waits for.
        click(((ViewGroup) editor.horizontlListview.getChildAt(0)).getChildAt(1).findViewById(R.id.parent_lay));
        assertTrue(Device.idleUntil(() -> editor.videoViewOverlay.isPlaying(), 3000));
        click(editor.glitchSounds);
        ListView songs = ShadowDialog.getLatestDialog().findViewById(R.id.songs_list);
        assertTrue(Device.idleUntil(() -> songs.getChildCount() > 0, 2000));
        // Previewing a song pauses the main video, as the next two asserts check, so play/pause
        // starts from a mixed state.
        click(songs.getChildAt(0).findViewById(R.id.play_song_icon));
        assertTrue(editor.mediaPlayer.isPlaying());
        assertFalse(editor.videoView.isPlaying());

        // The first click must start all three players and show the pause icon; the second must
        // stop all three and show the play icon.
        click(editor.playPauseIcon);
        assertTrue(editor.videoView.isPlaying() && editor.videoViewOverlay.isPlaying() && editor.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_studio_player_pause_small, icon());
        click(editor.playPauseIcon);
        assertFalse(editor.videoView.isPlaying() || editor.videoViewOverlay.isPlaying() || editor.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_studio_player_play_small, icon());
    }

    @Test
    public void draggingTheProgressBarToHalfSeeksToWholeSeconds() {
        // The condition is never true, so this only runs 300 ms of looper and real time to let the
        // bar be laid out with a width.
        Device.idleUntil(() -> false, 300);
        // The middle of the bar's track. Example: width 1000 with 16 px padding on each side gives
        // 16 + 484 = 500.
        int x = editor.videoProgressBar.getPaddingLeft() + (editor.videoProgressBar.getWidth()
                - editor.videoProgressBar.getPaddingLeft() - editor.videoProgressBar.getPaddingRight()) / 2;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN, MOVE and UP share one point, so the drag ends where it starts; y 5 lies inside
            // the bar.
            editor.videoProgressBar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, editor.videoProgressBar.getProgress());
        // 50% of 3 s is 1.5 s, floored to whole seconds.
        assertEquals(1000, editor.videoView.getCurrentPosition());
    }

    @Test
    public void backTextAndSystemBackAskBeforeClosing() {
        click(editor.backText);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // Negative must close the dialog and keep the editor open.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing() || editor.isFinishing());

        pressBack(editor);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Back builds a new dialog rather than reshowing the old one.
        assertTrue(again != dialog && again.isShowing());
        assertEquals("Do you want to exit?", shadowOf(again).getMessage().toString());
        click(again.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareTextOpensSaveShareOnTheWorkingVideo() {
        // Cleared first, so the final assert proves that share set savedPath.
        Constants.savedPath = null;
        click(editor.shareText);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        // The editor hands on the working video itself, not a copy of it.
        assertEquals(Constants.path, Constants.savedPath);
    }

    @Test
    public void closingDeletesTheTemporaryFiles() throws IOException {
        // The static is saved and restored so later tests see its original value.
        String previousFilter = VideoEditorActivity.filterPath;
        VideoEditorActivity.filterPath = "/sdcard/fx_filter.PNG";
        // The files are created empty; only their existence is checked.
        File[] temps = {new File(Constants.path), new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"),
                new File(VideoEditorActivity.filterPath), new File(VideoEditorActivity.soundPath)};
        for (File temp : temps) {
            temp.createNewFile();
        }
        // Runs the full teardown, where the editor deletes its work files.
        controller.pause().stop().destroy();
        // Restored before the asserts, so a failed assert still leaves the static as it was.
        VideoEditorActivity.filterPath = previousFilter;
        for (File temp : temps) {
            assertFalse(temp.getPath(), temp.exists());
        }
    }
}
