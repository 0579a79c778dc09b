/*
 * Robolectric shadow of MediaPlayer plus static helpers for tests; setUp() must run before an
 * activity is built. It clears the sized list, creates the GlitchFx folder, points the shadowed
 * external storage at /sdcard and installs a media-info provider that asks ffprobe for each file's
 * duration. The shadow answers setOnVideoSizeChangedListener with the real width and height from
 * ffprobe and records the player, so probesReleased() can later check it was released. run()
 * starts ffmpeg and ffprobe as processes, so both must be on the PATH.
 */
package com.zaldelia.glitchfx;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What a device gives the app in a test run: external storage at /sdcard, media durations and
 * video sizes read with ffprobe, input clips made with ffmpeg, and a bounded wait on the main
 * looper while ffmpeg or a background task works.
 */
@Implements(MediaPlayer.class)
public class Device extends ShadowMediaPlayer {

    /**
     * A real host path; the clips made here and the app's work files share it.
     */
    public static final File GLITCH_DIR = new File("/sdcard/GlitchFx");

    /** The players that have reported a video size (the app's size probes). */
    public static final List<Device> sized = new ArrayList<>();

    /**
     * Injected by Robolectric as the MediaPlayer being shadowed, and handed back to the listener.
     */
    @RealObject
    MediaPlayer realPlayer;

    /** A device reports the video size once the player is prepared. */
    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        // The listener is not stored, so one set while the player is IDLE or INITIALIZED gets no
        // size callback.
        if (listener != null && getState() != State.IDLE && getState() != State.INITIALIZED) {
            // csv=p=0 prints values only, for example 360,640 for a portrait clip.
            String[] size = probe(path(getDataSource()), "stream=width,height", "v:0").split(",");
            sized.add(this);
            listener.onVideoSizeChanged(realPlayer, Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
        }
    }

    public static void setUp() {
        sized.clear();
        GLITCH_DIR.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // Called for each data source; a path that is not a file gets a 1000 ms duration, so such
        // players can still prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = path(source);
            int millis = new File(path).isFile()
                    ? (int) (Double.parseDouble(probe(path, "format=duration", null)) * 1000) : 1000;
            // A zero preparation delay makes prepare complete without waiting.
            return new MediaInfo(millis, 0);
        });
    }

    static String path(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return ((String) field.get(source)).replaceFirst("^file://", "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String probe(String path, String entries, String stream) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0"));
        if (stream != null) {
            // Restricting to one stream makes a file that also has audio yield one line.
            cmd.addAll(Arrays.asList("-select_streams", stream));
        }
        cmd.add(path);
        return run(cmd).trim();
    }

    /** Runs a command and returns its standard output; fails the test when it exits non-zero. */
    public static String run(List<String> cmd) {
        try {
            // Stderr is discarded and stdout is read to the end before waitFor, so neither pipe
            // can fill and stall the child.
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            if (process.waitFor() != 0) {
                throw new AssertionError("failed: " + cmd);
            }
            return out.toString();
        } catch (Exception e) {
            // The AssertionError from the exit check is an Error, not an Exception, so it passes
            // through unwrapped; only I/O failures and interrupts are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** A clip of a moving box over a coloured background, with a tone when withAudio. */
    public static File makeVideo(String name, int width, int height, double seconds, boolean withAudio) {
        File file = new File(GLITCH_DIR, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=10:duration=" + seconds));
        if (withAudio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        }
        // -shortest ends the output with the shorter input, so the audio never outlasts the video.
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-shortest", file.getPath()));
        run(cmd);
        return file;
    }

    /** Runs the main looper (its clock 20 ms a step) until the condition holds, for at most the given real time. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        // The deadline is real time. Each pass sleeps 20 ms, so a 5000 ms wait takes at most 250
        // looper steps.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The sleep gives background threads, such as a running ffmpeg, real time to
                // progress between steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** Whether some size probe ran and every one was released. */
    public static boolean probesReleased() {
        // An empty list gives false, so a test where no probe ran cannot pass by default.
        return !sized.isEmpty() && sized.stream().allMatch(p -> p.getState() == State.END);
    }
}
