package com.zaldelia.glitchfx.utils;

/**
 * Contains some common methods used throughout the application.
 */
public class Utilities {

	/**
	 * Calculates the progress within a range expressed from 0 to 100.
	 * 
	 * @param currentDuration
	 *            current position in milliseconds.
	 * @param totalDuration
	 *            total duration in milliseconds.
	 * @return Integer representing the percentage interval of progress
	 *         represented by the currentDuration, in relation to the
	 *         totalDuration.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;
		// Both durations are cut to whole seconds before dividing. For example, 2500 of 10000 ms
		// gives 2/10, which returns 20 rather than 25. A total under 1000 ms becomes 0 seconds.
		// The double division then gives NaN or infinity, which intValue turns into 0 or
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		percentage = (((double) currentSeconds) / totalSeconds) * 100;
		return percentage.intValue();
	}

	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";
		// Convert total duration into time
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// Only seconds are zero-padded: 3725000 ms becomes "1:2:05". Under an hour the hour part
		// is left out, so 65000 ms becomes "1:05".
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		// Add hours if there
		if (hours > 0)
			finalTimerString = hours + ":";
		// Prepending 0 to seconds if it is one digit
		if (seconds < 10)
			secondsString = "0" + seconds;
		else
			secondsString = "" + seconds;
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}

	/**
	 * Converts a seekBar progress percentage to a position, rounded down to
	 * whole seconds.
	 * 
	 * @param progress
	 *            Integer representing the seekBar progress, 0 to 100.
	 * @param totalDuration
	 *            total duration in milliseconds.
	 * @return Integer representing the position in milliseconds.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		// The total is floored to whole seconds before scaling. For example, progress 50 of 9999
		// ms gives 9 * 0.5 = 4.5, which truncates to 4 and returns 4000.
		totalDuration /= 1000;
		int currentDuration = (int) (totalDuration * (progress / 100.0));
		currentDuration *= 1000;
		return currentDuration;
	}

}
