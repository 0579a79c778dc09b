/*
 * Checks the editor's music mode on generated clips through Robolectric. The four bundled sound
 * categories and device music each open a songs dialog, a row's add icon opens a volume dialog,
 * and OK mixes the sound into a new working video. open sets the editor field that the dialog
 * helpers read, so it must run first in every test. Device music comes from a fake media provider
 * that store registers; setUp installs an empty one and tests replace it. Mixed audio is judged by
 * tone, which measures how strong one frequency is in a span of a file decoded by ffmpeg.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.waynell.videorangeslider.RangeSlider;
import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Music mode: sound lists, preview, device music, and adding a sound (volume dialog, mix). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class MusicModeTest {

    VideoEditorActivity editor;

    @Before
    public void setUp() {
        Device.setUp();
        // The default store has no rows, so the Music category lists nothing until a test calls
        // store with rows.
        store();
    }

    /** Opens the editor on a 4 s clip (a 440 Hz tone when withAudio) and enters music mode. */
    void open(boolean withAudio) {
        Constants.path = Device.makeVideo("music_input.mp4", 320, 240, 4, withAudio).getPath();
        editor = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        // A duration of 4 s shows the editor has probed the clip before music mode is entered.
        assertTrue(Device.idleUntil(() -> editor.videoDuration == 4, 5000));
        editor.musicFx.performClick();
    }

    /** Clicks a sound category and returns the songs dialog it shows. */
    Dialog songs(View category, String header, int rows) {
        Device.idleUntil(() -> false, 100); // ButterKnife takes one click per frame
        category.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This wait gives the dialog time to show and its list time to lay out before rows are
        // counted.
        Device.idleUntil(() -> false, 200);
        assertTrue(dialog.isShowing());
        assertEquals(header, ((TextView) dialog.findViewById(R.id.header_tv)).getText().toString());
        assertEquals(rows, ((ListView) dialog.findViewById(R.id.songs_list)).getAdapter().getCount());
        return dialog;
    }

    static View row(Dialog dialog, int i, int id) {
        // getChildAt reads laid-out rows only, so i is a visible row position, not an adapter
        // index.
        return ((ListView) dialog.findViewById(R.id.songs_list)).getChildAt(i).findViewById(id);
    }

    /** The device's media store: audio rows of title, _id, artist, _data. */
    static void store(Object[]... rows) {
        // Each row's values follow this column order: title, id, artist, file path.
        MatrixCursor cursor = new MatrixCursor(new String[]{"title", "_id", "artist", "_data"});
        Arrays.stream(rows).forEach(cursor::addRow);
        // Every query on the media authority gets the same cursor, whatever its URI, projection or
        // selection; a later call registers a new provider for the same authority.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** A user's drag of the nearer thumb of the range slider to the given index (0..100). */
    static void drag(RangeSlider slider, int index) {
        // A down and an up at the same x with no move. Example: on a 400 px slider, index 25 gives
        // x = 100; y = 5 keeps the touch near the slider's top.
        float x = slider.getWidth() * index / 100f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Picks row 0's add icon and returns the volume dialog it opens, after the songs dialog closed. */
    Dialog add(Dialog songs) {
        row(songs, 0, R.id.add_song_icon).performClick();
        Dialog volume = ShadowDialog.getLatestDialog();
        // The volume dialog must be a new dialog, and the songs dialog closes after it opens while
        // mediaPlayer keeps previewing the sound.
        assertTrue(volume != songs && volume.isShowing());
        assertTrue(Device.idleUntil(() -> !songs.isShowing(), 3000));
        assertTrue(editor.mediaPlayer.isPlaying());
        return volume;
    }

    /** Presses OK and waits until the mixed video is the working video and plays. */
    String mix(Dialog volume) {
        volume.findViewById(R.id.ok_tv).performClick();
        // The mix counts as done only when the path matches the VID_ pattern and the new video
        // plays.
        assertTrue(Device.idleUntil(() -> Constants.path.matches("/sdcard/GlitchFx/VID_\\d{8}_\\d{6}\\.mp4")
                && editor.videoView.isPlaying(), 60000));
        assertTrue(new File(Constants.path).isFile());
        return Constants.path;
    }

    /**
     * Level of a tone of hz in the file's audio over [from,to] s: its amplitude in 50 ms blocks,
     * per channel, as the root of the channels' summed squares averaged over the blocks.
     */
    static double tone(String file, double hz, double from, double to) throws Exception {
        // The channel count of the first audio stream is needed to split the interleaved samples
        // per channel.
        int channels = Integer.parseInt(Device.probe(file, "stream=channels", "a:0"));
        // Cuts [from, to] and decodes it to signed 16-bit little-endian PCM at 44100 Hz,
        // interleaved by channel.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + from, "-t", "" + (to - from), "-i", file,
                "-f", "s16le", "-ar", "44100", "-").start();
        ShortBuffer pcm = ByteBuffer.wrap(p.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // 2205 samples at 44100 Hz are 50 ms, and integer division drops a partial last block.
        // Example: 1.6 s of stereo is 141120 shorts, and 141120 / 2 / 2205 = 32 blocks.
        int block = 2205, blocks = pcm.limit() / channels / block;
        double sum = 0;
        for (int b = 0; b < blocks; b++) {
            for (int c = 0; c < channels; c++) {
                double re = 0, im = 0;
                for (int i = 0; i < block; i++) {
                    // Samples are scaled to -1..1 and correlated with a cosine and a sine at hz;
                    // the phase restarts in each block, which leaves the magnitude unchanged.
                    double v = pcm.get((b * block + i) * channels + c) / 32768.0, w = 2 * Math.PI * hz * i / 44100;
                    re += v * Math.cos(w);
                    im += v * Math.sin(w);
                }
                // 2*|(re, im)|/block is the tone's amplitude, about 1 for a full-scale sine that
                // fills whole cycles. The squares of all channels are added, so the same tone in
                // both stereo channels reads sqrt(2) times the mono level.
                sum += Math.pow(2 * Math.hypot(re, im) / block, 2);
            }
        }
        // With zero blocks this is 0/0 = NaN, so the span must hold at least 50 ms of audio.
        return Math.sqrt(sum / blocks);
    }

    static void assertNear(double expected, double actual) {
        // The tolerance is 12% of the expected value, so an expected 0.5 accepts 0.44..0.56.
        assertEquals(expected, actual, expected * 0.12);
    }

    @Test
    public void musicModeListsTheSoundsPreviewsThemAndListsDeviceMusic() {
        open(true);
        // Music mode shows its scroll view and hides both the effect list and the blend modes.
        assertEquals(View.VISIBLE, editor.musicViewScroll.getVisibility());
        assertEquals(View.GONE, editor.horizontlListview.getVisibility());
        assertEquals(View.GONE, editor.blendModesLayScroll.getVisibility());

        View[] categories = {editor.glitchSounds, editor.halloweenSounds, editor.thunderSounds, editor.wolfSounds};
        // A name is the category prefix plus a 1-based number, except for Halloween, whose names
        // are listed one by one.
        String[] headers = {"Glitch", "Halloween", "Thunder", "Wolf"}, names = {"Glitch Sound ", "", "Thunder Sound ", "Wolf Sound "};
        String[] halloween = {"Witch Sound", "Scream Sound", "owl Sound", "Man Scream Sound", "Ghost Sound", "Fear Sound",
                "Evil Laugh Sound", "Door Close Sound", "Crow Sound", "Cat Sound"};
        int[] counts = {13, 10, 10, 12};
        for (int c = 0; c < 4; c++) {
            Dialog dialog = songs(categories[c], headers[c], counts[c]);
            ListView list = dialog.findViewById(R.id.songs_list);
            for (int i = 0; i < counts[c]; i++) {
                // getView with a null convert view builds every row, including rows past the
                // visible area.
                View view = list.getAdapter().getView(i, null, list);
                assertEquals(c == 1 ? halloween[i] : names[c] + (i + 1),
                        ((TextView) view.findViewById(R.id.song_name)).getText().toString());
                // getSongPath is numeric for bundled sounds and must be nonzero for every row.
                assertTrue(editor.songs.get(i).getSongPath() != 0);
            }
            if (c == 0) {
                // Play starts a looping preview and swaps the icon to pause; a second tap stops it
                // and restores the play icon.
                row(dialog, 0, R.id.play_song_icon).performClick();
                Device.idleUntil(() -> false, 100);
                assertTrue(editor.mediaPlayer.isPlaying() && editor.mediaPlayer.isLooping());
                ImageView play = (ImageView) row(dialog, 0, R.id.play_song_icon);
                assertEquals(R.drawable.pause_song, shadowOf(play.getDrawable()).getCreatedFromResId());
                play.performClick();
                Device.idleUntil(() -> false, 100);
                assertFalse(editor.mediaPlayer.isPlaying());
                play = (ImageView) row(dialog, 0, R.id.play_song_icon);
                assertEquals(R.drawable.play_song, shadowOf(play.getDrawable()).getCreatedFromResId());
            }
            dialog.findViewById(R.id.cancel).performClick();
            assertTrue(Device.idleUntil(() -> !dialog.isShowing(), 3000));
        }

        // With the empty store Music opens with 0 rows; after store adds two rows, a reopened
        // dialog lists both, and the second song keeps its file path as its custom path.
        songs(editor.customMusic, "Music", 0).findViewById(R.id.cancel).performClick();
        store(new Object[]{"My Song", 7, "Me", "/sdcard/Music/my_song.mp3"},
                new Object[]{"Other", 8, "You", "/sdcard/Music/other.mp3"});
        Dialog dialog = songs(editor.customMusic, "Music", 2);
        assertEquals("Other", ((TextView) row(dialog, 1, R.id.song_name)).getText().toString());
        assertEquals("/sdcard/Music/other.mp3", editor.songs.get(1).getCustomSongPath());
    }

    @Test
    public void aBundledSoundIsMixedInsideTheChosenSecondsAtTheChosenVolumes() throws Exception {
        open(true);
        // Reference levels, measured before mixing: the video's 440 Hz tone and the wolf sound's
        // 774 Hz component.
        double video = tone(Constants.path, 440, 0.2, 3.8);
        double sound = tone("src/main/res/raw/wolf_1.mp3", 774, 0, 0.5);
        Dialog volume = add(songs(editor.wolfSounds, "Wolf", 12));
        // Adding wolf row 0 copies the bundled raw resource wolf_1 to glitchfx_sound.mp3
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/wolf_1.mp3")),
                Files.readAllBytes(Paths.get("/sdcard/GlitchFx/glitchfx_sound.mp3")));

        RangeSlider slider = volume.findViewById(R.id.sound_range_slider);
        // The touch at 25 moves the start thumb and the one at 75 the end thumb; on the 4 s clip
        // that is 1 s and 3 s.
        drag(slider, 25);
        drag(slider, 75);
        assertEquals("Sound Start time-00:01     Sound End Time-00:03",
                ((TextView) volume.findViewById(R.id.start_end_time_tv)).getText().toString());
        ((SeekBar) volume.findViewById(R.id.video_volume_seek)).setProgress(40);
        ((SeekBar) volume.findViewById(R.id.sound_volume_seek)).setProgress(80);
        String out = mix(volume);

        // Inside the window the sound plays at 80% and the video at 40%, checked over 1.2..2.8 s
        // to keep clear of the edges; outside it the sound must stay under 5% of its level.
        assertNear(0.8 * sound, tone(out, 774, 1.2, 2.8));
        assertNear(0.4 * video, tone(out, 440, 1.2, 2.8));
        assertTrue(tone(out, 774, 0.1, 0.8) < 0.05 * sound);
        assertTrue(tone(out, 774, 3.2, 3.9) < 0.05 * sound);
    }

    @Test
    public void customMusicUsesTheSongsOwnPathCancelStopsThePreviewAndAReopenedDialogMixesAtFullVolume() throws Exception {
        new File("/sdcard/Music").mkdirs();
        String song = "/sdcard/Music/tone.mp3";
        // ffmpeg's lavfi sine source writes a 5 s 1300 Hz song into the device Music folder, and
        // store lists it as the only device song.
        Device.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=1300:duration=5", song));
        store(new Object[]{"Tone", 1, "Me", song});
        open(true);
        double video = tone(Constants.path, 440, 0.2, 3.8);
        double sound = tone(song, 1300, 0.2, 3.8);

        Dialog volume = add(songs(editor.customMusic, "Music", 1));
        // customSoundPath holds the file path from the store row.
        assertEquals(song, editor.customSoundPath);
        ((SeekBar) volume.findViewById(R.id.video_volume_seek)).setProgress(40);
        ((SeekBar) volume.findViewById(R.id.sound_volume_seek)).setProgress(40);
        // Cancel closes the volume dialog and stops the preview, and the volumes set before it do
        // not carry over: the reopened dialog mixes both at full level.
        volume.findViewById(R.id.cancel_tv).performClick();
        assertFalse(volume.isShowing());
        assertFalse(editor.mediaPlayer.isPlaying());

        String out = mix(add(songs(editor.customMusic, "Music", 1)));
        assertNear(sound, tone(out, 1300, 0.2, 3.8));
        assertNear(video, tone(out, 440, 0.2, 3.8));
        // The mix leaves the song file in place.
        assertTrue(new File(song).isFile());
    }

    @Test
    public void aVideoWithoutAudioIsMixedByTheRetryAndAFailedRetryIsReported() throws Exception {
        open(false);
        // The input has no audio, yet the mix must carry the glitch sound, and that audio must
        // last at least 90% of the 4 s clip.
        String out = mix(add(songs(editor.glitchSounds, "Glitch", 13)));
        assertTrue(tone(out, 198, 0.2, 0.8) > 0.05);
        // The sound list repeats one sound per second of video, so the sound must cover the whole clip.
        assertTrue(Double.parseDouble(Device.probe(out, "stream=duration", "a:0")) >= 0.9 * 4);

        // A store song that is a video without audio makes the mix fail: the unsupported-file
        // toast shows, the progress layout is hidden, and the working path stays the last good
        // mix.
        store(new Object[]{"Silent", 1, "Me", Device.makeVideo("no_sound.mp4", 64, 48, 2, false).getPath()});
        add(songs(editor.customMusic, "Music", 1)).findViewById(R.id.ok_tv).performClick();
        assertTrue(Device.idleUntil(() -> "File is not supported.Please Select other File"
                .equals(ShadowToast.getTextOfLatestToast()), 60000));
        // A further 1 s wait gives any late change to the progress layout time to show.
        Device.idleUntil(() -> false, 1000);
        assertEquals(View.GONE, editor.progressLay.getVisibility());
        assertEquals(out, Constants.path);
    }
}
