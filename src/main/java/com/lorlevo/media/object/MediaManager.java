/*
 * Keeps at most one looping background track, chosen by an index into MUSIC. playBGMusic ignores a
 * request for the track already marked as playing, closes the old player, then builds and starts a
 * new one from a bundled WAV resource.
 */
package com.lorlevo.media.object;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: one looping player at a time.
 */
public class MediaManager {
	private static MediaManager instance;
	private static final String[] MUSIC = { "/music/login.wav", "/music/town.wav" };
	private Player player;
	private int playing = -1;

	public static MediaManager getInstance() {
		if (instance == null) {
			instance = new MediaManager();
		}
		return instance;
	}

	/** 0 login, 1 town; the music already playing goes on. */
	public void playBGMusic(int index) {
		if (index == playing) {
			return;
		}
		if (player != null) {
			player.close();
			player = null;
		}
		// Set before trying to play, so after a failure, later calls with the same index return
		// early and do not retry.
		playing = index;
		try {
			InputStream in = getClass().getResourceAsStream(MUSIC[index]);
			player = Manager.createPlayer(in, "audio/x-wav");
			// -1 loops without end.
			player.setLoopCount(-1);
			player.start();
		} catch (Exception e) {
			// A failed load or start is only printed, and the game goes on without music.
			System.out.println("背景音乐不能播放 " + MUSIC[index] + " " + e);
		}
	}
}
