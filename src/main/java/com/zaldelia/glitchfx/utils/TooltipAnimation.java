/*
 * Stores a type constant and a duration and builds a fresh Animation on each createAnimation call,
 * so one instance can serve several tooltips.
 */
package com.zaldelia.glitchfx.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * How a Tooltip appears: its content fades in or grows from its centre over duration ms.
 */
public class TooltipAnimation {

	public static final int FADE = 1;
	public static final int SCALE = 2;

	private int type;
	private int duration;

	public TooltipAnimation(int type, int duration) {
		this.type = type;
		this.duration = duration;
	}

	/**
	 * @return the animation to start on the shown content, or null for an unknown type.
	 */
	Animation createAnimation() {
		Animation animation;
		if (type == FADE)
			animation = new AlphaAnimation(0f, 1f);
		else if (type == SCALE)
			animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		else
			return null;
		// Duration is in milliseconds.
		animation.setDuration(duration);
		return animation;
	}

}
