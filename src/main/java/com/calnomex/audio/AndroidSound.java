package com.calnomex.audio;

import android.media.SoundPool;

public class AndroidSound {
	private final SoundPool mSoundPool;
	private final int mnSoundID;
	private int mnStreamID = 0;

	AndroidSound(SoundPool pSoundPool, int nSoundID) {
		mSoundPool = pSoundPool;
		mnSoundID = nSoundID;
	}

	public void play(float fVolume) {
		play(fVolume, 0);
	}

	/**
	 * nLoop -1 loops until stopped.
	 */
	public void play(float fVolume, int nLoop) {
		// Keeps only the newest stream, so stop misses earlier ones; a failed play returns 0, read
		// as not playing.
		mnStreamID = mSoundPool.play(mnSoundID, fVolume, fVolume, 1, nLoop, 1);
	}

	public void stop() {
		if (mnStreamID != 0) {
			mSoundPool.stop(mnStreamID);
			mnStreamID = 0;
		}
	}

	/**
	 * True from play until stop: SoundPool does not tell when a stream ends by itself.
	 */
	public boolean isPlaying() {
		return mnStreamID != 0;
	}
}
