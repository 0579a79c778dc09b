// Stand-in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg). The served artifact
// (com.writingminds:FFmpegAndroid) only carries ffmpeg binaries built for Android devices, which
// cannot run on this host, so this class hands each command to the host's own ffmpeg (Debian
// package ffmpeg). Written from the app's calls only: getInstance, loadBinary, execute,
// killRunningProcesses.
//
// The executable is the system property "ffmpeg.binary" (default "ffmpeg"): a name is looked up on
// PATH, a value containing '/' is used as a path. A test simulates a device without ffmpeg by
// setting that property to a name that does not exist.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private Process process;
    private boolean killed;

    private FFmpeg() {
    }

    /**
     * The context is ignored here, unlike FFmpegAndroid, which keeps it to find its files
     * directory and install its bundled binary there.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Finds the ffmpeg executable, or returns null when there is none. */
    static String findBinary() {
        String name = System.getProperty("ffmpeg.binary", "ffmpeg");
        if (name.contains("/")) {
            return new File(name).canExecute() ? name : null;
        }
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            File f = new File(dir.isEmpty() ? "." : dir, name);
            if (f.isFile() && f.canExecute()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    /** Throws when no ffmpeg can be found; otherwise posts onStart, onSuccess, onFinish. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // FFmpegAndroid throws this exception when the device's CPU is not supported; here it is
        // thrown only when no host executable is found. On success nothing is installed, and the
        // callbacks are simply posted.
        if (findBinary() == null) {
            throw new FFmpegNotSupportedException("no ffmpeg executable found");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onSuccess();
                handler.onFinish();
            }
        });
    }

    /**
     * Runs "ffmpeg -nostdin" + cmd (cmd without the program name). Posts onStart, then onProgress
     * per output line, then onSuccess (exit 0) or onFailure, then onFinish. A command stopped by
     * killRunningProcesses posts only onFinish after its progress lines.
     */
    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (isRunning()) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        String binary = findBinary();
        final Process p;
        try {
            if (binary == null) {
                throw new IOException("no ffmpeg executable found");
            }
            // FFmpegAndroid runs its own installed binary and does not add -nostdin; here the host
            // binary's path comes first and -nostdin precedes the caller's arguments.
            List<String> args = new ArrayList<>(Arrays.asList(binary, "-nostdin"));
            args.addAll(Arrays.asList(cmd));
            p = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            finish(main, handler, false, String.valueOf(e.getMessage()));
            return;
        }
        process = p;
        killed = false;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // the stream closes when the process is killed
                }
                int exit;
                try {
                    exit = p.waitFor();
                } catch (InterruptedException e) {
                    exit = -1;
                }
                boolean wasKilled;
                synchronized (FFmpeg.this) {
                    wasKilled = killed && process == p;
                    if (process == p) {
                        process = null; // cleared first: onFailure may start the next command
                    }
                }
                if (wasKilled) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFinish();
                        }
                    });
                } else {
                    finish(main, handler, exit == 0, output.toString());
                }
            }
        }, "ffmpeg");
        reader.setDaemon(true);
        reader.start();
    }

    private static void finish(Handler main, final ExecuteBinaryResponseHandler handler,
                               final boolean success, final String output) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess(output);
                } else {
                    handler.onFailure(output);
                }
                handler.onFinish();
            }
        });
    }

    private synchronized boolean isRunning() {
        return process != null && process.isAlive();
    }

    /** Stops the running command, if any; returns whether one was running. */
    public synchronized boolean killRunningProcesses() {
        if (!isRunning()) {
            return false;
        }
        killed = true;
        process.destroy();
        return true;
    }
}
