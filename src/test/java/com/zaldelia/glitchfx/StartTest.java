/*
 * Checks the launcher's pick flow. A picked video makes StartActivity copy it into the app's
 * folder, record the copy in Constants.path, and open the editor, which plays the copy and deletes
 * it when destroyed. A cancelled pick starts nothing and leaves the path empty. setUp resets the
 * static path so that each test sees only its own changes.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class StartTest {

    @Before
    public void setUp() {
        Device.setUp();
        // Constants.path is static and keeps the value of any earlier test, so it is emptied here
        // for the cancel test's equality check.
        Constants.path = "";
    }

    @Test
    public void pickedVideoOpensTheEditorOnACopyThatItDeletesButNotThePick() throws Exception {
        File picked = Device.makeVideo("picked.mp4", 360, 640, 2, true);
        ActivityController<VideoEditorActivity> editor =
                StartApp.pick(Robolectric.buildActivity(StartActivity.class).setup().get(), picked);
        String copy = Constants.path;
        // The copy must be a new VID_ file under /sdcard/GlitchFx, with eight and six digits, and
        // not the picked file itself.
        assertTrue(copy, copy.matches("/sdcard/GlitchFx/VID_\\d{8}_\\d{6}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(Paths.get(copy)));
        assertTrue(Device.idleUntil(() -> editor.get().videoView.isPlaying(), 5000));

        // Running the editor through pause, stop and destroy is what triggers the cleanup: the
        // copy must be gone afterwards, while the original pick must remain.
        editor.pause().stop().destroy();
        assertFalse(new File(copy).exists());
        assertTrue(picked.exists());
    }

    @Test
    public void cancelledPickLeavesTheLauncherAsItWas() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.select_video).performClick();
        ShadowActivity shadow = shadowOf(start);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The picker's own start is cleared, so any intent seen afterwards could only have come
        // from handling the cancelled result.
        shadow.clearNextStartedActivities();
        // A cancelled result carries no data Intent, so the launcher must cope with null here.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertEquals("", Constants.path);
        assertTrue(start.findViewById(R.id.select_video).isShown());
    }
}
