/*
 * Builder collects the anchor, side, content, host ViewGroup, optional tip, animation and
 * listener, and Builder.show() constructs the Tooltip and adds it to the host at once. The
 * constructor nests the content and tip in a LinearLayout (holder) inside a full-size FrameLayout
 * (container). show() adds the container to the host, and place() moves the holder with setX/setY
 * relative to the anchor. A layout listener reruns place() whenever the holder is laid out, so the
 * first real measurement corrects the initial guess. dismiss() removes the container once and then
 * notifies the listener.
 */
package com.zaldelia.glitchfx.utils;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows a content view inside a ViewGroup, next to an anchor view, with a small triangular tip
 * pointing at the anchor. It covers the ViewGroup with a full-size container; when cancelable, a
 * touch on that container outside the content dismisses it.
 */
public class Tooltip {

	/** Sides of the anchor the content can be shown on. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int TOP = 3;

	public interface Listener {
		/**
		 * Called from dismiss only, at most once per shown tooltip.
		 */
		void onDismissed();
	}

	/** Size of the tip in dp, and its colour. */
	public static class Tip {
		/**
		 * Width and height are in dp and are converted to pixels with the display density in the
		 * constructor.
		 */
		private int width;
		private int height;
		private int color;

		public Tip(int width, int height, int color) {
			this.width = width;
			this.height = height;
			this.color = color;
		}
	}

	private View anchor;
	private int position;
	private ViewGroup parent;
	private Listener listener;
	private FrameLayout container;
	private LinearLayout holder;
	private View tipView;
	/**
	 * True from show until the first dismiss; it keeps a touch and an explicit dismiss from
	 * removing the container twice.
	 */
	private boolean shown;

	private Tooltip(Builder builder) {
		Context context = builder.context;
		anchor = builder.anchor;
		position = builder.position;
		parent = builder.parent;
		listener = builder.listener;

		container = new FrameLayout(context);
		holder = new LinearLayout(context);
		holder.setGravity(Gravity.CENTER);
		// Side placements put tip and content next to each other; top and bottom placements stack
		// them.
		holder.setOrientation(position == LEFT || position == RIGHT ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// The tip sits between the content and the anchor.
		boolean tipFirst = position == BOTTOM || position == RIGHT;
		if (builder.tip != null) {
			float density = context.getResources().getDisplayMetrics().density;
			// Example: a 12 x 8 dp tip at density 2.0 gives 24 x 16 px; the int cast truncates any
			// fraction.
			int tipWidth = (int) (builder.tip.width * density);
			int tipHeight = (int) (builder.tip.height * density);
			// The shape's standard size equals the pixel size, so the path is drawn 1:1 at the
			// layout size set below.
			ShapeDrawable drawable = new ShapeDrawable(new PathShape(tipPath(tipWidth, tipHeight), tipWidth, tipHeight));
			drawable.getPaint().setColor(builder.tip.color);
			tipView = new View(context);
			tipView.setBackgroundDrawable(drawable);
			tipView.setLayoutParams(new LinearLayout.LayoutParams(tipWidth, tipHeight));
		}
		if (tipView != null && tipFirst)
			holder.addView(tipView);
		// The content must not already have a parent, because addView rejects a child that has
		// one.
		holder.addView(builder.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (tipView != null && !tipFirst)
			holder.addView(tipView);
		// The holder starts at the container's top-left and is only ever moved by setX/setY in
		// place().
		container.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (builder.cancelable) {
			// The content swallows its own touches, so only touches outside it reach the container.
			holder.setClickable(true);
			// Returning true consumes every touch on the container, so views under the overlay get
			// none while a cancelable tooltip is shown.
			container.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only DOWN dismisses, so one gesture triggers one dismiss; its MOVE and UP
					// events are still consumed.
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
						dismiss();
					return true;
				}
			});
		}
		// Fires on the first layout after show, when the holder's size becomes known, and again
		// whenever the content changes size.
		holder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				place();
			}
		});
	}

	/** A triangle filling width x height and pointing towards the anchor. */
	private Path tipPath(int width, int height) {
		Path path = new Path();
		// Example for TOP with 24 x 16 px: base from (0,0) to (24,0) and apex at (12,16), pointing
		// down at the anchor below the content.
		if (position == TOP) {
			path.moveTo(0, 0);
			path.lineTo(width, 0);
			path.lineTo(width / 2f, height);
		} else if (position == BOTTOM) {
			path.moveTo(0, height);
			path.lineTo(width, height);
			path.lineTo(width / 2f, 0);
		} else if (position == LEFT) {
			// LEFT: base on the left edge and apex at the right middle, pointing at the anchor to
			// the right.
			path.moveTo(0, 0);
			path.lineTo(width, height / 2f);
			path.lineTo(0, height);
		} else {
			path.moveTo(width, 0);
			path.lineTo(0, height / 2f);
			path.lineTo(width, height);
		}
		path.close();
		return path;
	}

	private void show(TooltipAnimation animation) {
		// MATCH_PARENT makes the container cover the whole host, so touches outside the content
		// land on it.
		parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Set before place and the animation, so a dismiss during the appear animation still takes
		// effect.
		shown = true;
		// At this point nothing is laid out, so place takes its fallback branch and the layout
		// listener corrects the position later.
		place();
		if (animation != null) {
			Animation viewAnimation = animation.createAnimation();
			if (viewAnimation != null)
				holder.startAnimation(viewAnimation);
		}
	}

	/**
	 * Moves the content next to the anchor, kept inside the container. Before the first layout
	 * the sizes are unknown, so it is put at the anchor's own position.
	 */
	private void place() {
		int[] anchorLocation = new int[2];
		int[] containerLocation = new int[2];
		anchor.getLocationInWindow(anchorLocation);
		container.getLocationInWindow(containerLocation);
		// Both locations are window coordinates; subtracting turns them into the container's
		// coordinates, which setX/setY use.
		int anchorX = anchorLocation[0] - containerLocation[0];
		int anchorY = anchorLocation[1] - containerLocation[1];
		int width = holder.getWidth();
		int height = holder.getHeight();
		if (container.getWidth() == 0 || width == 0) {
			holder.setX(anchorX);
			holder.setY(anchorY);
			return;
		}
		int anchorCenterX = anchorX + anchor.getWidth() / 2;
		int anchorCenterY = anchorY + anchor.getHeight() / 2;
		int x, y;
		if (position == TOP || position == BOTTOM) {
			// Example: an anchor at x 100 with width 40 has centre 120; a 200 px wide holder gets
			// x = 20.
			x = anchorCenterX - width / 2;
			// TOP puts the holder's bottom edge on the anchor's top; BOTTOM puts its top edge on
			// the anchor's bottom.
			y = position == TOP ? anchorY - height : anchorY + anchor.getHeight();
		} else {
			x = position == LEFT ? anchorX - width : anchorX + anchor.getWidth();
			y = anchorCenterY - height / 2;
		}
		// Example: container 1080 wide, x 1000, width 200 gives min(1000, 880) = 880. A holder
		// wider than the container gets a negative min, which max turns into 0.
		x = Math.max(0, Math.min(x, container.getWidth() - width));
		y = Math.max(0, Math.min(y, container.getHeight() - height));
		holder.setX(x);
		holder.setY(y);
		// Shift the tip along the content's edge so it still points at the anchor.
		if (tipView != null) {
			if (position == TOP || position == BOTTOM) {
				// The limit keeps the tip on the holder's edge. Example: holder 200, tip 24 gives
				// limit 88; anchor centre 120 and holder centre 100 shift the tip 20 px right.
				int limit = (width - tipView.getWidth()) / 2;
				tipView.setTranslationX(Math.max(-limit, Math.min(limit, anchorCenterX - (x + width / 2))));
			} else {
				int limit = (height - tipView.getHeight()) / 2;
				tipView.setTranslationY(Math.max(-limit, Math.min(limit, anchorCenterY - (y + height / 2))));
			}
		}
	}

	/**
	 * Removes the tooltip and tells the listener. Only the first call has an effect.
	 */
	public void dismiss() {
		if (!shown)
			return;
		shown = false;
		// Stops an appear animation still running on the holder.
		holder.clearAnimation();
		parent.removeView(container);
		if (listener != null)
			listener.onDismissed();
	}

	public static class Builder {
		private Context context;
		private View anchor;
		/**
		 * anchor(), content() and into() must be called before show(), because the constructor and
		 * place() use those fields without checks; position defaults to BOTTOM.
		 */
		private int position = BOTTOM;
		private boolean cancelable;
		private View content;
		private ViewGroup parent;
		private Tip tip;
		private TooltipAnimation animation;
		private Listener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder anchor(View anchor, int position) {
			this.anchor = anchor;
			this.position = position;
			return this;
		}

		public Builder cancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder content(View content) {
			this.content = content;
			return this;
		}

		public Builder into(ViewGroup parent) {
			this.parent = parent;
			return this;
		}

		public Builder withTip(Tip tip) {
			this.tip = tip;
			return this;
		}

		public Builder animate(TooltipAnimation animation) {
			this.animation = animation;
			return this;
		}

		public Builder withListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * The only way to show a tooltip: constructing and showing happen together.
		 */
		public Tooltip show() {
			Tooltip tooltip = new Tooltip(this);
			tooltip.show(animation);
			return tooltip;
		}
	}

}
