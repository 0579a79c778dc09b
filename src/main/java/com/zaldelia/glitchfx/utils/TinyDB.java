/*
 * Turns each string list into one preference string joined by SEPARATOR and splits it back on
 * read, so entries must not contain the separator.
 */
package com.zaldelia.glitchfx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps string lists in the app's default SharedPreferences.
 */
public class TinyDB {

	/** Joins the entries of a stored list. It cannot occur in a file path. */
	private static final String SEPARATOR = "‚‗‚";

	private SharedPreferences preferences;

	public TinyDB(Context appContext) {
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * @return the list stored under key, or an empty list when there is none.
	 */
	public ArrayList<String> getListString(String key) {
		String joined = preferences.getString(key, "");
		// A missing key and an empty stored string read the same, so a saved list holding one
		// empty string comes back as an empty list.
		if (joined.isEmpty())
			return new ArrayList<String>();
		// Copied into an ArrayList because Arrays.asList is fixed-size; callers can then add and
		// remove entries.
		return new ArrayList<String>(Arrays.asList(TextUtils.split(joined, SEPARATOR)));
	}

	public void putListString(String key, ArrayList<String> stringList) {
		String[] entries = stringList.toArray(new String[stringList.size()]);
		// apply() updates memory at once and writes to disk in the background.
		preferences.edit().putString(key, TextUtils.join(SEPARATOR, entries)).apply();
	}

}
