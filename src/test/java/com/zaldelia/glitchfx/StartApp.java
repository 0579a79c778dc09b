/*
 * Drives the app from its launcher into the editor. pick() clicks the select button, answers the
 * picker with a file Uri and builds the editor from the Intent the launcher started; StartTest
 * reuses it. start() then gives playback time to begin, draws the editor's decor view into a
 * bitmap under native graphics, and writes that bitmap as a PNG. Device.setUp must run before the
 * launcher is built.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app from its launcher on the video named with -Dvideo, leaves the editor open on the
 * working copy and saves a picture of the editor's window to target/editor.png. Surefire's default
 * includes skip this class; run it by name:
 * mvn -B -ntp test -Dtest=StartApp -Dvideo=/abs/path/clip.mp4
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Clicks "Select Video", answers the picker with the video and opens the editor the launcher starts. */
    static ActivityController<VideoEditorActivity> pick(StartActivity start, File video) {
        start.findViewById(R.id.select_video).performClick();
        ShadowActivity shadow = shadowOf(start);
        // The picker must be started for a result, and its intent is needed so that receiveResult
        // delivers the answer to the same request.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // The picker's answer arrives through onActivityResult with the chosen file as the
        // result's data Uri.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Robolectric only records the started Intent, so the editor is built from it to receive
        // the same data and extras the launcher set.
        return Robolectric.buildActivity(VideoEditorActivity.class, editor).setup();
    }

    @Test
    public void start() throws Exception {
        String video = System.getProperty("video");
        assertNotNull("name the video: -Dvideo=/abs/path/clip.mp4", video);
        Device.setUp();
        VideoEditorActivity editor = pick(Robolectric.buildActivity(StartActivity.class).setup().get(),
                new File(video).getAbsoluteFile()).get();
        // The result is ignored, so the picture is saved even when playback never starts; the
        // printed line reports whether it is playing.
        Device.idleUntil(() -> editor.videoView.isPlaying(), 5000);
        // The condition is never true, so this only waits out its full 500 limit before the
        // capture.
        Device.idleUntil(() -> false, 500);
        View window = editor.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Drawing into it yields real pixels only
        // because of the native graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/editor.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor open on " + Constants.path + " (a copy of " + video + ")"
                + (editor.videoView.isPlaying() ? ", playing" : "") + "; its window saved to " + png);
    }
}
