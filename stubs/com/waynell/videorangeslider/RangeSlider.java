// Stand-in for RangeSlider (com.waynell.videorangeslider, which is not served on Maven Central):
// two thumbs over the indexes 0..100. Only the members the app calls. setRangeIndex does not call
// the listener; a drag moves the nearer thumb to the touched index and calls it on each change.
package com.waynell.videorangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSlider extends View {
    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex);
    }

    private static final int MAX_INDEX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftIndex = 0;
    private int rightIndex = MAX_INDEX;
    private boolean draggingLeft;
    private OnRangeChangeListener listener;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no custom XML attributes, so colours, thumb size and the 0..100 range stay fixed,
     * whereas the library view takes such settings from the layout.
     */
    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRangeIndex(int left, int right) {
        leftIndex = Math.max(0, Math.min(left, MAX_INDEX));
        rightIndex = Math.max(leftIndex, Math.min(right, MAX_INDEX));
        invalidate();
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int index = Math.round(event.getX() * MAX_INDEX / getWidth());
        index = Math.max(0, Math.min(index, MAX_INDEX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int dl = Math.abs(index - leftIndex), dr = Math.abs(index - rightIndex);
                draggingLeft = dl <= dr;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touched index counts as the first move
            case MotionEvent.ACTION_MOVE:
                if (leftIndex == rightIndex && index != leftIndex) {
                    draggingLeft = index < leftIndex; // stacked thumbs: take the one that can move
                }
                int left = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
                int right = draggingLeft ? rightIndex : Math.max(index, leftIndex);
                if (left != leftIndex || right != rightIndex) {
                    leftIndex = left;
                    rightIndex = right;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChange(this, leftIndex, rightIndex);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), thumb = h / 3;
        float x1 = leftIndex * w / MAX_INDEX, x2 = rightIndex * w / MAX_INDEX;
        paint.setStrokeWidth(h / 8);
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, h / 2, w, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(x1, h / 2, x2, h / 2, paint);
        canvas.drawRect(Math.max(0, x1 - thumb / 2), 0, Math.max(thumb, x1 + thumb / 2), h, paint);
        canvas.drawRect(Math.min(w - thumb, x2 - thumb / 2), 0, Math.min(w, x2 + thumb / 2), h, paint);
    }
}
