/*
 * Keeps one shared set of game sound effects and music. Effects load into a single SoundPool that
 * mixes at most 8 streams, and each music track gets its own prepared MediaPlayer. Every object
 * made here goes into a list so that stopAll, pause and resume can reach it. Get the instance
 * through GetInstance; both factories return null for a null file.
 */
package com.calnomex.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;

public class AndroidAudio {
	private static AndroidAudio gInstance = null;
	/**
	 * STREAM_MUSIC puts effects on the media volume, the same stream the MediaPlayer music uses by
	 * default.
	 */
	private final SoundPool mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final ArrayList<AndroidSound> mSounds = new ArrayList<AndroidSound>();
	private final ArrayList<AndroidMusic> mMusics = new ArrayList<AndroidMusic>();

	public static synchronized AndroidAudio GetInstance() {
		if (gInstance == null) {
			gInstance = new AndroidAudio();
		}
		return gInstance;
	}

	public AndroidSound newSound(AssetFileDescriptor pFile) {
		if (pFile == null) {
			return null;
		}
		// SoundPool.load finishes in the background, so a play issued right after it can stay
		// silent until loading is done.
		AndroidSound pSound = new AndroidSound(mSoundPool, mSoundPool.load(pFile, 1));
		mSounds.add(pSound);
		return pSound;
	}

	/**
	 * Returns null when the file can't be played.
	 */
	public AndroidMusic newMusic(AssetFileDescriptor pFile) {
		if (pFile == null) {
			return null;
		}
		try {
			MediaPlayer pPlayer = new MediaPlayer();
			pPlayer.setDataSource(pFile.getFileDescriptor(), pFile.getStartOffset(), pFile.getLength());
			pPlayer.prepare();
			AndroidMusic pMusic = new AndroidMusic(pPlayer);
			mMusics.add(pMusic);
			return pMusic;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void stopAll() {
		for (AndroidSound pSound : mSounds) {
			pSound.stop();
		}
		for (AndroidMusic pMusic : mMusics) {
			pMusic.stop();
		}
	}

	public void pause() {
		// autoPause and autoResume act only on this pool's streams that were playing, so effects
		// that already ended stay quiet.
		mSoundPool.autoPause();
		for (AndroidMusic pMusic : mMusics) {
			pMusic.pause();
		}
	}

	public void resume() {
		mSoundPool.autoResume();
		for (AndroidMusic pMusic : mMusics) {
			pMusic.resume();
		}
	}
}
