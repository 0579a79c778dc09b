// Stand-in for ScalableVideoView's ScalableType (com.yqritc:android-scalablevideoview, which is
// not served on Maven Central). Only the constants the app uses.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Stretch the video to the view. */
    FIT_XY,
    /** Whole video inside the view, aspect kept, centred. */
    FIT_CENTER,
    /** Fill the view, aspect kept, centred, the excess cut off. */
    CENTER_CROP
}
