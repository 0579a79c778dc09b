// Stand-in for FFmpegAndroid's exception of the same name (see ../FFmpeg.java for why the
// library is replaced): thrown by FFmpeg.execute while an earlier command is still running.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
