/*
 * Robolectric tests of the editor's filter panel: the five tabs, their list sizes, locks from item
 * 5, the default blend mode of each tab, the preview, the payment dialog, and the add-more path
 * that renders a filter into a new working video with ffmpeg. setUp builds a 3 s portrait 360x640
 * clip, starts the editor on it and opens the panel. render() drives one add-more round and checks
 * the args captured in ffmpegArgs, the 128x128 PNG and the new VID_ file. frame() pulls one RGB
 * frame, so the outputs can be compared byte for byte.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zaldelia.glitchfx.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class FilterModeTest {

    /**
     * The image the editor writes for the chosen filter before running ffmpeg.
     */
    static final File PNG = new File("/sdcard/fx_filter.PNG");
    VideoEditorActivity editor;
    int skyBlue;

    @Before
    public void setUp() {
        Device.setUp();
        Constants.path = Device.makeVideo("filter_input.mp4", 360, 640, 3, true).getPath();
        editor = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        assertTrue(Device.idleUntil(() -> editor.videoView.isPlaying(), 5000));
        // The text colour of the highlighted blend mode.
        skyBlue = editor.getResources().getColor(R.color.sky_blue);
        click(editor.filterFx);
    }

    ViewGroup rows() {
        return (ViewGroup) editor.horizontlListview.getChildAt(0);
    }

    /** Clicks as a user would: one click per frame (ButterKnife drops a second click in the same frame). */
    static void click(View view) {
        view.performClick();
        // The condition is false, so this always waits the full 100 ms.
        Device.idleUntil(() -> false, 100);
    }

    void tap(int row) {
        click(rows().getChildAt(row).findViewById(R.id.parent_lay));
    }

    /** The tab's list size, its locks (5+) and the highlighted blend mode. */
    void assertTab(int size, TextView mode) {
        // The first child of the list holds one row per item, so its child count is the tab's list
        // length.
        assertEquals(size, rows().getChildCount());
        for (int i = 0; i < size; i++) {
            // Items 0 to 4 show no lock; from 5 on, upper_layer is visible.
            assertEquals("item " + i, i >= 5,
                    rows().getChildAt(i).findViewById(R.id.upper_layer).getVisibility() == View.VISIBLE);
        }
        assertEquals(skyBlue, mode.getCurrentTextColor());
        // Switching tabs resets the strength to 100%.
        assertEquals("100%", editor.strenghtPercentage.getText().toString());
    }

    @Test
    public void filterModeTabsLocksPreviewAndPaymentDialog() {
        // The field names do not match the labels; for example acidTripTv shows Noise. The labels
        // are what is checked.
        assertEquals(Arrays.asList("Vintage", "Noise", "LightLeaks", "Duotone", "Gradient"), Arrays.asList(
                editor.vintageTv.getText().toString(), editor.acidTripTv.getText().toString(),
                editor.duotoneTv.getText().toString(), editor.oldSchoolTv.getText().toString(),
                editor.blackWhiteTv.getText().toString()));
        assertTab(20, editor.multiplyBlendTv);
        // The first and last Vintage items; resource names count from 1, so item 0 is
        // vintage_pic_small1 and item 19 is vintage_pic_small20.
        for (int i : new int[] {0, 19}) {
            RoundedDrawable thumb = (RoundedDrawable) ((ImageView) rows().getChildAt(i).findViewById(R.id.filter_image)).getDrawable();
            assertTrue(thumb.getSourceBitmap().sameAs(BitmapFactory.decodeResource(editor.getResources(), editor
                    .getResources().getIdentifier("vintage_pic_small" + (i + 1), "drawable", editor.getPackageName()))));
        }
        TextView[] tabs = {editor.acidTripTv, editor.duotoneTv, editor.oldSchoolTv, editor.blackWhiteTv};
        TextView[] modes = {editor.screenBlendTv, editor.screenBlendTv, editor.multiplyBlendTv, editor.multiplyBlendTv};
        // Noise and LightLeaks have 30 items each with screen mode, Duotone 18 and Gradient 21
        // with multiply; Vintage with 20 and multiply was checked above.
        int[] sizes = {30, 30, 18, 21};
        for (int t = 0; t < 4; t++) {
            click(tabs[t]);
            assertTab(sizes[t], modes[t]);
        }
        click(editor.vintageTv);
        // Item 2 previews vintage_pic3, again counted from 1.
        tap(2);
        assertEquals(View.VISIBLE, editor.overlayImageView.getVisibility());
        assertEquals(R.drawable.vintage_pic3, shadowOf(editor.overlayImageView.getDrawable()).getCreatedFromResId());
        ViewGroup.LayoutParams fitted = editor.frameParentLay.getLayoutParams();
        // The preview frame takes the clip's aspect, 360/640 = 0.5625, within 0.01. The size comes
        // from the shadowed size probe, which must then be released.
        assertEquals(360 / 640.0, (double) fitted.width / fitted.height, 0.01);
        assertTrue(Device.probesReleased());
        assertEquals(View.VISIBLE, editor.addMore.getVisibility());

        // Item 7 is locked: it opens the unlock dialog and hides both the preview and add-more.
        tap(7);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.unlock_filters) != null));
        assertEquals(View.GONE, editor.overlayImageView.getVisibility());
        assertEquals(View.GONE, editor.addMore.getVisibility());
    }

    /** Taps a filter (and a mode), presses add-more, checks the PNG and the new working video. */
    byte[] render(int row, View mode, int strength, String expectBlend) {
        String input = Constants.path;
        tap(row);
        if (mode != null) {
            click(mode);
            editor.seekBarLuminosite.setProgress(strength);
        }
        // Cleared so the wait below only sees the args of this round.
        editor.ffmpegArgs = null;
        editor.addMore.performClick();
        // Up to 30 s of real time for the args to be built.
        assertTrue(Device.idleUntil(() -> editor.ffmpegArgs != null, 30000));
        assertTrue(String.join(" ", editor.ffmpegArgs).contains(expectBlend));
        // The PNG is 128x128 whatever the filter source.
        assertEquals("png,128,128", Device.probe(PNG.getPath(), "stream=codec_name,width,height", "v:0"));
        // Up to 60 s for ffmpeg to render and the editor to switch to the new file.
        assertTrue(Device.idleUntil(() -> !Constants.path.equals(input), 60000));
        assertTrue(Constants.path.matches("/sdcard/GlitchFx/VID_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(Device.idleUntil(() -> editor.videoView.isPlaying(), 5000));
        assertEquals(View.GONE, editor.overlayImageView.getVisibility());
        // After the render the Vintage list is shown again with its 20 items.
        assertEquals(20, rows().getChildCount());
        return frame(Constants.path);
    }

    /** The frame at 1 s as raw RGB bytes. */
    static byte[] frame(String video) {
        try {
            // -ss before -i seeks in the input; rgb24 on stdout gives 3 bytes per pixel.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video, "-frames:v", "1",
                    "-f", "rawvideo", "-pix_fmt", "rgb24", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] rgb = ffmpeg.getInputStream().readAllBytes();
            assertEquals(0, ffmpeg.waitFor());
            return rgb;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addMoreRendersTheFilterWithItsModeAndStrength() {
        byte[] original = frame(Constants.path);
        byte[] first = render(0, null, 0, "blend=all_mode='multiply':all_opacity=1.0,");
        // Each round starts from a fresh clip, set directly as the working video.
        Constants.path = Device.makeVideo("filter_input2.mp4", 360, 640, 3, false).getPath();
        byte[] second = render(1, null, 0, "blend=all_mode='multiply':all_opacity=1.0,");
        Constants.path = Device.makeVideo("filter_input3.mp4", 360, 640, 3, false).getPath();
        // Normal at 20% strength: add-more turns the opacity into 1 - 0.2.
        byte[] normal = render(1, editor.normalBlendTv, 51, "blend=all_mode='normal':all_opacity=0.79999");
        // One 360x640 frame at 3 bytes per pixel is 691200 bytes.
        assertEquals(360 * 640 * 3, original.length);
        // Each pair must differ, showing that the filter, the item and the mode each change the
        // pixels.
        assertFalse(Arrays.equals(original, first));
        assertFalse(Arrays.equals(first, second));
        assertFalse(Arrays.equals(second, normal));
    }
}
