// Stand-in for FFmpegAndroid's exception of the same name (see ../FFmpeg.java for why the
// library is replaced): thrown by FFmpeg.loadBinary when no ffmpeg executable can be found.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
