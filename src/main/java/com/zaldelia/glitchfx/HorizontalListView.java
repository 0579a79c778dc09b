/*
 * A horizontally scrolling strip that holds one LinearLayout row and fills it with views from a
 * ListAdapter. Each view gets a click listener that reports its index to a registered callback.
 * setAdapter rebuilds the row on each call, while setCenter and setCenterFilter restyle children
 * by index and scroll the chosen one toward the middle of the screen. Both selection methods share
 * selectedPosition, which setCenter reads to undo the previous highlight. The hosting Context must
 * be an Activity because the scroll paths cast it to read the display width.
 */
package com.zaldelia.glitchfx;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class HorizontalListView extends HorizontalScrollView {

    private String TAG = "HorizontalListView";

    /**
     * The single child of this scroll view; every item view is added here, so getChildAt(0) in the
     * selection methods refers to this row.
     */
    private ViewGroup mContainer = null;
    private Context mContext = null;
    private ListAdapter mAdapter = null;
    private OnListItemClickListener mListItemClickListener = null;
    /**
     * Index of the currently highlighted item, starting at 0; both selection methods set it, and
     * setCenter reads it to restore the old item's look.
     */
    int selectedPosition = 0;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Parent View
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mContainer = container;
        // Added once here, which makes getChildCount() return 1 for the guard in setAdapter.
        addView(mContainer);
        setHorizontalScrollBarEnabled(false);
    }

    public void registerListItemClickListener(OnListItemClickListener listener) {
        mListItemClickListener = listener;
    }

    /**
     * Stores the adapter even when it is null, then replaces all row children with one view per
     * adapter position; each view is built with a null convertView, so no view is recycled.
     */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // A null adapter leaves the current row untouched rather than clearing it.
        if (getChildCount() == 0 || null == mAdapter) {
            return;
        }

        mContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View itemView = mAdapter.getView(i, null, mContainer);
            // Null views are skipped, so the row can hold fewer children than getCount(), and
            // child indices then shift relative to adapter positions.
            if (itemView != null) {
                // The listener captures i, so a click reports the adapter position rather than the
                // view's current child index.
                itemView.setOnClickListener(new CustomOnClickListener(i));
                mContainer.addView(itemView);
            }
        }
    }


    /**
     * Resets the previously selected child to the plain circle background with no padding,
     * highlights the child at pos with a 5 px inset, and scrolls so that child sits near the
     * screen center.
     */
    public void setCenter(int pos) {
        View v1 = ((ViewGroup) getChildAt(0)).getChildAt(selectedPosition);
        if (v1 != null) {
            v1.setBackgroundResource(R.drawable.white_circle_bg);
            v1.setPadding(0, 0, 0, 0);
        }

        View v = ((ViewGroup) getChildAt(0))
                .getChildAt(pos);

        if (v != null) {
            v.setBackgroundResource(R.drawable.selected_circle_bg);
            v.setPadding(5, 5, 5, 5);
        }

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int width = display.getWidth();

        // Scroll x places the item's center on the screen center, plus 15 px; for example left
        // 900, item width 120 and screen width 1080 give 900 - 540 + 60 + 15 = 435.
        smoothScrollTo(v.getLeft() - (width / 2) + (v.getWidth() / 2) + 15, 0);
        selectedPosition = pos;
    }

    /**
     * Updates the first count children; count must not exceed the row's child count. With activity
     * 1, the picked item shows the adjust icon, or the none label when pos and previous_index are
     * both 0, and the others show their filter image. Any other activity value shows a check icon
     * on the picked item. Only activity 2 scrolls.
     */
    public void setCenterFilter(int pos, int count, int activity, int previous_index) {
        View v = ((ViewGroup) getChildAt(0)).getChildAt(pos);
        View vv;
        RoundedImageView filter_iv;
        RoundedImageView setting_iv;
        TextView none_tv;
        for (int i = 0; i < count; i++) {
            vv = ((ViewGroup) getChildAt(0)).getChildAt(i);
            filter_iv = (RoundedImageView) vv.findViewById(R.id.filter_image);
            setting_iv = (RoundedImageView) vv.findViewById(R.id.setting_iv);
            none_tv = (TextView) vv.findViewById(R.id.none_tv);
            // Children without a filter_image view are left as they are; a child that has one is
            // expected to also contain setting_iv and none_tv.
            if (filter_iv != null) {
                if (activity == 1) {
                    setting_iv.setImageResource(R.drawable.adjust_settings);

                    if (i == pos) {
                        if (previous_index == 0 && pos == 0) {
                            setting_iv.setVisibility(View.GONE);
                            none_tv.setVisibility(View.VISIBLE);
                            filter_iv.setVisibility(View.GONE);
                        } else {
                            setting_iv.setVisibility(View.VISIBLE);
                            none_tv.setVisibility(View.GONE);
                            filter_iv.setVisibility(View.GONE);
                        }
                    } else {
                        filter_iv.setVisibility(View.VISIBLE);
                        setting_iv.setVisibility(View.GONE);
                        none_tv.setVisibility(View.GONE);
                    }
                } else {
                    setting_iv.setImageResource(R.drawable.checked_iv);
                    if (i == pos) {
                        setting_iv.setVisibility(View.VISIBLE);
                        none_tv.setVisibility(View.GONE);
                        filter_iv.setVisibility(View.GONE);
                    } else {
                        filter_iv.setVisibility(View.VISIBLE);
                        setting_iv.setVisibility(View.GONE);
                        none_tv.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (activity == 2) {
            Display display = ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int width = display.getWidth();

            smoothScrollTo(v.getLeft() - (width / 2) + (v.getWidth() / 2) + 15, 0);
        }
        selectedPosition = pos;
    }

    public interface OnListItemClickListener {
        void onClick(View v, int position);
    }

    /**
     * Holds the item's position fixed at creation; a click is dropped while no listener is
     * registered.
     */
    public class CustomOnClickListener implements View.OnClickListener {

        private int mPosition;

        public CustomOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mListItemClickListener != null) {
                mListItemClickListener.onClick(v, mPosition);
            }
        }
    }
}
