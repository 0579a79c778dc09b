// Stand-in for FFmpegAndroid's LoadBinaryResponseHandler (see FFmpeg.java for why the library is
// replaced). Callers override what they need; every callback runs on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
