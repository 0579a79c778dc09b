/*
 * Mutable holder with no logic: each setter stores its value and the getter returns it unchanged.
 * Until set, songPath is 0 and songName and customSongPath are null.
 */
package com.zaldelia.glitchfx.utils;

/**
 * One entry of the songs list: a bundled sound (songPath, a raw resource id) or a device track
 * (customSongPath, a file path).
 */
public class SongsModel {

	private String songName;
	private int songPath;
	private String customSongPath;

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public int getSongPath() {
		return songPath;
	}

	public void setSongPath(int songPath) {
		this.songPath = songPath;
	}

	public String getCustomSongPath() {
		return customSongPath;
	}

	public void setCustomSongPath(String customSongPath) {
		this.customSongPath = customSongPath;
	}

}
