// Stand-in for FFmpegAndroid's ExecuteBinaryResponseHandler (see FFmpeg.java for why the library
// is replaced). Callers override what they need; every callback runs on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line of ffmpeg's console output (stderr), e.g. "frame= 42 ... time=00:00:01.40 ...". */
    public void onProgress(String message) {
    }

    /** The command exited with 0; message is its whole console output. */
    public void onSuccess(String message) {
    }

    /** The command exited non-zero or could not start; message is its console output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
