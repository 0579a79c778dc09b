/*
 * Shared static state and helpers for the screens: path and savedPath pass the current videos
 * between activities, and the helpers check connectivity, build a one-button dialog and write
 * ffmpeg concat lists. The two list writers differ only in file name and share writeConcatList.
 * That method rewrites its fixed file under LIST_DIR on every call, so a list must be consumed by
 * its ffmpeg run before the same writer is called again.
 */
package com.zaldelia.glitchfx.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Shared state and helpers used by the editor, the save/share screen and the player.
 */
public class Constants {

	/** The working video that the editor plays and every ffmpeg edit reads. */
	public static String path = "";

	/** The video handed to the save/share screen and the player. */
	public static String savedPath = "";

	/** Set to 1 once the editor has been closed. */
	public static int checkFirstScreen = 0;

	/** Folder of the concat list files, next to the editor's other work files. */
	private static final String LIST_DIR = "/sdcard/GlitchFx";

	/**
	 * @return true when there is an active network and it is connected.
	 */
	public static boolean isConnected(Context context) {
		// getSystemService can return null, which counts as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return false;
		// Null when there is no default network, for example in airplane mode, which gives false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Builds a plain dialog whose single button dismisses it. The caller shows it.
	 */
	public static Dialog showAlertDialog(Context context, String message, String title, String buttonText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The button only dismisses; the caller gets no callback from it.
		builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	/**
	 * Writes an ffmpeg concat list of the overlay clips.
	 * 
	 * @return path of /sdcard/GlitchFx/glitchfx_list.txt
	 */
	public static String generateGlitchfxList(String[] paths) {
		return writeConcatList(paths, "glitchfx_list.txt");
	}

	/**
	 * Writes an ffmpeg concat list of the sound tracks.
	 * 
	 * @return path of /sdcard/GlitchFx/glitchfx_sound_list.txt
	 */
	public static String generateSoundList(String[] paths) {
		return writeConcatList(paths, "glitchfx_sound_list.txt");
	}

	/**
	 * One "file '<path>'" line per non-null entry, in order. A quote inside a path is written as
	 * '\'' so the concat demuxer reads the path back unchanged. If the file cannot be written its
	 * path is still returned, and the ffmpeg run that reads it fails.
	 */
	private static String writeConcatList(String[] paths, String fileName) {
		File dir = new File(LIST_DIR);
		dir.mkdirs();
		File listFile = new File(dir, fileName);
		Writer writer = null;
		try {
			// FileOutputStream truncates an existing list, so the file holds only this call's
			// entries; UTF-8 keeps non-ASCII paths intact.
			writer = new OutputStreamWriter(new FileOutputStream(listFile), "UTF-8");
			// paths itself must not be null; only null entries inside it are skipped.
			for (String entry : paths) {
				if (entry == null)
					continue;
				// Example: /sdcard/it's.mp4 is written as file '/sdcard/it'\''s.mp4'.
				writer.write("file '" + entry.replace("'", "'\\''") + "'\n");
			}
		} catch (IOException e) {
			Log.e("Constants", "Could not write " + listFile, e);
		} finally {
			// writer stays null when the FileOutputStream constructor threw, leaving nothing to
			// close.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return listFile.getAbsolutePath();
	}

}
