/*
 * Drives the video editor through Robolectric on generated clips and checks glitch mode from tap
 * to render. A row tap shows an overlay video and a range tooltip, Back or row 0 removes them, and
 * Done renders a new working video. Remote effects are fetched from a loopback HTTP server. The
 * static helpers are shared by all tests: open sets Constants.path before building the activity so
 * the editor starts on that clip, tap and tapRow run the main looper after each click, drag
 * synthesizes a gesture, and done waits for the working path to change. Rendered output is judged
 * by decoding single frames with the ffmpeg binary and comparing mean pixel differences.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.TinyDB;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Glitch mode: overlay preview, remote effects, the range tooltip, blend modes and the render. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class GlitchModeTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Opens the editor on the clip and waits until it plays and knows its length. */
    static VideoEditorActivity open(File clip) {
        // The editor takes its clip from this static field, so it must be set before buildActivity
        // creates the activity.
        Constants.path = clip.getPath();
        VideoEditorActivity e = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        // A false result means the 5 s limit ran out, which fails the test here instead of letting
        // later steps act on an editor that never loaded its overlay list.
        assertTrue(Device.idleUntil(() -> e.overlayClipPaths != null, 5000));
        return e;
    }

    /** A tap, then the main looper runs (the bound views ignore a second click before it does). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(VideoEditorActivity e, int i) {
        // The list's first child holds the rows, and each row's click target is its parent_lay
        // view, so this taps the i-th effect item the way a user would.
        tap(((ViewGroup) e.horizontlListview.getChildAt(0)).getChildAt(i).findViewById(R.id.parent_lay));
    }

    static boolean overlayPlays(VideoEditorActivity e) {
        // Playing and shown must hold together, so an overlay that plays while hidden does not
        // count.
        return Device.idleUntil(() -> e.videoViewOverlay.isPlaying() && e.videoViewOverlay.isShown(), 5000);
    }

    /** A finger drag across the view from one fraction of its width to another. */
    static void drag(View v, float from, float to) {
        // All three events share the down time t, and their event times step by 50 ms so the view
        // sees one ordered gesture at mid height. Example: from 0 to 0.4 on a 1000 px wide view
        // goes from x 0 to x 400.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * v.getWidth(), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to * v.getWidth(), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * v.getWidth(), y, 0));
    }

    /** Taps Done in the open tooltip and waits for the rendered video to become the working one. */
    static String done(VideoEditorActivity e) {
        // The old path is captured so the wait ends only when the render has replaced the working
        // video; the 60 s limit leaves room for the ffmpeg run.
        String before = Constants.path;
        e.mainParentLay.findViewById(R.id.done_fx_img).performClick();
        assertTrue(Device.idleUntil(() -> !Constants.path.equals(before), 60000));
        return Constants.path;
    }

    static byte[] frame(String video, double seconds) throws Exception {
        // Seeks to the given second and writes one frame as raw RGB24 to stdout, so the array
        // holds width*height*3 bytes, e.g. 691200 for 360x640. Errors are discarded so a full
        // stderr pipe cannot stall the process.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + seconds, "-i", video, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        // The output is read to its end before waitFor, so the process is not left blocked on a
        // full stdout pipe; a nonzero exit fails the test.
        assertEquals(0, p.waitFor());
        return out;
    }

    /** Mean absolute difference of two frames of the same size, 0..255. */
    static double diff(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // The & 255 turns Java's signed bytes into 0..255 before subtracting, so a byte of -1
            // counts as 255.
            sum += Math.abs((a[i] & 255) - (b[i] & 255));
        }
        // Example: two bytes that differ by 10 and 30 give 40 / 2 = 20.
        return (double) sum / a.length;
    }

    @Test
    public void glitchItemOnePlaysTheBundledOverlayWithTheTooltipAndItemZeroRemovesIt() throws Exception {
        VideoEditorActivity e = open(Device.makeVideo("e4.mp4", 360, 640, 3, true));
        tapRow(e, 1);
        assertTrue(overlayPlays(e));
        // Item 1 must copy the bundled asset glitch_fx_0 byte for byte into the glitch directory
        // before playing it.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/glitch_fx_0.mp4")),
                Files.readAllBytes(new File(Device.GLITCH_DIR, "glitchfx_overlay.mp4").toPath()));
        View slider = e.mainParentLay.findViewById(R.id.range_slider), content = (View) slider.getParent();
        assertTrue(slider.isShown());
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // The tooltip's content is wider than the slider and lies wholly inside the editor's root,
        // so neither side is cut off.
        assertTrue(content.getWidth() > slider.getWidth() && at[0] >= 0 && at[0] + content.getWidth() <= e.mainParentLay.getWidth());
        ViewGroup.LayoutParams fitted = e.videoViewOverlay.getLayoutParams();
        // The overlay is fitted to the clip's aspect: 360 / 640 = 0.5625, with 0.01 slack for
        // whole-pixel sizes.
        assertEquals(360 / 640.0, (double) fitted.width / fitted.height, 0.01);
        assertTrue(Device.probesReleased());

        tapRow(e, 0);
        // The condition never holds, so this is a plain 300 ms wait for the removal to take
        // effect.
        Device.idleUntil(() -> false, 300);
        assertEquals(View.INVISIBLE, e.videoViewOverlay.getVisibility());
        // The tooltip is removed from the hierarchy, not just hidden, while the overlay view is
        // set INVISIBLE.
        assertNull(e.mainParentLay.findViewById(R.id.range_slider));

        // A 0.5 s clip checks that the tooltip still opens when the clip is shorter than one
        // second.
        VideoEditorActivity shortClip = open(Device.makeVideo("e4_short.mp4", 360, 640, 0.5, false));
        tapRow(shortClip, 1);
        assertTrue(shortClip.mainParentLay.findViewById(R.id.range_slider).isShown());
    }

    @Test
    public void bokehItemDownloadsOnceThenPlaysFromTheCacheAndReportsFailures() throws Exception {
        byte[] clip = Files.readAllBytes(Device.makeVideo("bokeh_src.mp4", 720, 720, 2, false).toPath());
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback interface, and a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            hits.incrementAndGet();
            // Only /bokeh_1.mp4 is served; any other path gets 404 with length -1, meaning no
            // body, which the third URL uses to force a failed download. Every request is counted.
            boolean found = x.getRequestURI().getPath().equals("/bokeh_1.mp4");
            x.sendResponseHeaders(found ? 200 : 404, found ? clip.length : -1);
            if (found) {
                x.getResponseBody().write(clip);
            }
            // Closing the exchange ends the response, so the client does not wait for more bytes.
            x.close();
        });
        server.start();
        try {
            VideoEditorActivity e = open(Device.makeVideo("e5.mp4", 640, 360, 3, true));
            // The bokeh list is shown first, and the URL list is then replaced so row 1 fetches
            // index 1 and row 2 the missing file.
            tap(e.acidTripTv);
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            e.glitchFxUrls = new ArrayList<>(Arrays.asList(host + "/bokeh_0.mp4", host + "/bokeh_1.mp4", host + "/gone.mp4"));
            Device.idleUntil(() -> false, 200);

            tapRow(e, 1);
            // The download shows a progress dialog, which must reach 100 and be dismissed once the
            // overlay plays.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(overlayPlays(e));
            assertFalse(progress.isShowing());
            assertEquals(100, progress.getProgress());
            // The clip is cached as bokeh_fx_1 in the cache dir and its absolute path becomes the
            // only entry of the TinyDB list all_fx_path_list.
            File cached = new File(e.getCacheDir(), "bokeh_fx_1");
            assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
            assertEquals(Collections.singletonList(cached.getAbsolutePath()), new TinyDB(e).getListString("all_fx_path_list"));

            // The request count is captured so the second tap of the same row can be shown to
            // reach the server zero times.
            int served = hits.get();
            tapRow(e, 1);
            assertTrue(overlayPlays(e));
            assertEquals(served, hits.get());

            tapRow(e, 2);
            assertTrue(Device.idleUntil(() -> "Unable to download file. Please try again later"
                    .equals(ShadowToast.getTextOfLatestToast()), 10000));
            // After a failed download the overlay stays hidden and the toast is the only feedback.
            assertFalse(e.videoViewOverlay.isShown());

            served = hits.get();
            // With no active network the editor treats the device as offline: row 0 shows a
            // Warning alert and makes no request.
            shadowOf(e.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            tapRow(e, 0);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(warning.isShowing());
            assertEquals("Warning", shadowOf(warning).getTitle().toString());
            assertEquals(served, hits.get());
        } finally {
            // stop(0) frees the port at once, even when an assertion above failed.
            server.stop(0);
        }
    }

    @Test
    public void rangeSliderSetsTheWindowAndDoneRendersTheOverlayOnlyInsideIt() throws Exception {
        VideoEditorActivity e = open(Device.makeVideo("e6.mp4", 360, 640, 3, true));
        String input = Constants.path;
        // Reference frames of the untouched input at 0.5, 1.5 and 2.5 s are taken first, since the
        // render deletes the input file.
        byte[][] before = {frame(input, 0.5), frame(input, 1.5), frame(input, 2.5)};

        tapRow(e, 1);
        assertTrue(overlayPlays(e));
        // A first drag followed by Back checks that Back drops the tooltip and resets the window
        // to the whole clip: start 0, end 3 for this 3 s clip.
        drag(e.mainParentLay.findViewById(R.id.range_slider), 0, 0.4f);
        e.mainParentLay.findViewById(R.id.back_fx_img).performClick();
        assertNull(e.mainParentLay.findViewById(R.id.range_slider));
        assertEquals(0, e.currentSecond);
        assertEquals(3, e.endTime);

        tapRow(e, 1);
        assertTrue(overlayPlays(e));
        View slider = e.mainParentLay.findViewById(R.id.range_slider);
        // The start thumb goes from 0 to 0.4 of the width and the end thumb from the right edge to
        // 0.7; on the 3 s clip that is about 1.2 s and 2.1 s, shown as the whole seconds 00:01 and
        // 00:02.
        drag(slider, 0, 0.4f);
        drag(slider, 1, 0.7f);
        assertEquals("FX Start time-00:01       FX End Time-00:02",
                ((TextView) e.mainParentLay.findViewById(R.id.start_end_time_tv)).getText().toString());

        String output = done(e);
        // The output is named VID_ plus an 8-digit and a 6-digit stamp under /sdcard/GlitchFx, and
        // the previous working file is gone.
        assertTrue(output, output.matches("/sdcard/GlitchFx/VID_\\d{8}_\\d{6}\\.mp4"));
        assertFalse(new File(input).exists());
        assertTrue(Device.idleUntil(() -> e.videoView.isPlaying(), 5000));
        // Outside the window the frames stay within a mean difference of 5 of the input, which
        // allows for re-encoding, while at 1.5 s the overlay must change the frame by more than
        // 20.
        assertTrue(diff(before[0], frame(output, 0.5)) < 5);
        assertTrue(diff(before[1], frame(output, 1.5)) > 20);
        assertTrue(diff(before[2], frame(output, 2.5)) < 5);
    }

    @Test
    public void blendModeTapsSetLabelStrengthAndTheModeTheRenderUses() throws Exception {
        File clip = Device.makeVideo("e7.mp4", 640, 360, 3, false);
        // The copy is made before opening because a render deletes the clip it started from; the
        // second editor opens the copy.
        File copy = new File(Device.GLITCH_DIR, "e7_copy.mp4");
        Files.copy(clip.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        VideoEditorActivity e = open(clip);
        TextView[] labels = {e.normalBlendTv, e.screenBlendTv, e.multiplyBlendTv, e.overlayBlendTv, e.addBlendTv};
        int sky = e.getColor(R.color.sky_blue);
        // Each tap must paint only the tapped label sky blue and the rest black. Normal sets 50%
        // and paint alpha 128, and every other mode sets 100% and 255.
        for (TextView tapped : labels) {
            tap(tapped);
            for (TextView label : labels) {
                assertEquals(label == tapped ? sky : e.getColor(R.color.black), label.getCurrentTextColor());
            }
            assertEquals(tapped == e.normalBlendTv ? "50%" : "100%", e.strenghtPercentage.getText().toString());
            assertEquals(tapped == e.normalBlendTv ? 128 : 255, e.blendPaint.getAlpha());
        }
        // Dragging the strength bar from its right end to a quarter must lower the percentage into
        // the range 5..50.
        drag(e.seekBarLuminosite, 1, 0.25f);
        int percent = Integer.parseInt(e.strenghtPercentage.getText().toString().replace("%", ""));
        assertTrue("" + percent, percent > 5 && percent < 50);

        tap(e.normalBlendTv);
        tapRow(e, 1);
        assertTrue(overlayPlays(e));
        drag(e.seekBarLuminosite, 1, 0.25f);
        // The render's opacity argument is 1 - strength; it is captured now to search for in the
        // ffmpeg arguments.
        String opacity = "all_opacity=" + (1.0 - e.strength);
        // With the copied overlay deleted, this first render fails with the unsupported-file
        // toast, yet ffmpegArgs still hold the opacity it tried.
        new File(Device.GLITCH_DIR, "glitchfx_overlay.mp4").delete();
        e.mainParentLay.findViewById(R.id.done_fx_img).performClick();
        assertTrue(Device.idleUntil(() -> "File is not supported.Please Select other File".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertTrue(String.join(" ", e.ffmpegArgs).contains(opacity));
        // Tapping row 1 again copies the overlay back, so this render succeeds with the same
        // opacity.
        tapRow(e, 1);
        assertTrue(overlayPlays(e));
        byte[] normal = frame(done(e), 1.5);
        assertTrue(String.join(" ", e.ffmpegArgs).contains(opacity));

        // The same source in Screen mode at its default strength must give a frame at 1.5 s that
        // differs from the Normal render by more than 20.
        VideoEditorActivity second = open(copy);
        tap(second.screenBlendTv);
        tapRow(second, 1);
        assertTrue(overlayPlays(second));
        byte[] screen = frame(done(second), 1.5);
        assertTrue(diff(normal, screen) > 20);
    }
}
