/*
 * Wraps one prepared MediaPlayer. mbPaused marks tracks that the app-wide pause() caught while
 * they were playing, so resume() restarts only those. stop() clears it, so a track the game
 * stopped stays silent through a pause and resume.
 */
package com.calnomex.audio;

import android.media.MediaPlayer;

public class AndroidMusic {
	private final MediaPlayer mPlayer;
	private boolean mbPaused = false;

	AndroidMusic(MediaPlayer pPlayer) {
		mPlayer = pPlayer;
	}

	public void setLooping(boolean bLooping) {
		mPlayer.setLooping(bLooping);
	}

	public void setVolume(float fVolume) {
		mPlayer.setVolume(fVolume, fVolume);
	}

	public void play() {
		if (!mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	/**
	 * Rewinds instead of MediaPlayer.stop, so the next play starts from the beginning without a
	 * new prepare.
	 */
	public void stop() {
		mbPaused = false;
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		mPlayer.seekTo(0);
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	void pause() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mbPaused = true;
		}
	}

	void resume() {
		if (mbPaused) {
			mbPaused = false;
			mPlayer.start();
		}
	}
}
