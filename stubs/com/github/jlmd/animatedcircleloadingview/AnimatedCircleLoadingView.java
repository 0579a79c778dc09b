// Stand-in for AnimatedCircleLoadingView (com.github.jlmd:AnimatedCircleLoadingView, which is not
// served on Maven Central). The app only binds it from the layout and calls none of its methods,
// so it is a plain View.
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library view, which animates a loading circle.
 */
public class AnimatedCircleLoadingView extends View {
    public AnimatedCircleLoadingView(Context context) {
        super(context);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
