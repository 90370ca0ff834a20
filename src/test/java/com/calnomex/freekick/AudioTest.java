/*
 * Checks the audio tables and the sound queue of a launched game under Robolectric, and each test
 * starts from silence. The queue arrays hold a header first and sound ids after it. Process is
 * expected to zero the whole array once it has handled it.
 */
package com.calnomex.freekick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calnomex.audio.AudioBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	@Before
	public void setUp() {
		// Robolectric's MediaPlayer rejects data sources it has no media info for; without this,
		// newMusic would catch the failure and return null.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		GameTest.launch(0);
		// The tests expect a header of 10000 to stop everything, so each test begins with nothing
		// playing.
		AudioBridge.Process(new int[] { 10000 });
	}

	@Test
	public void preLoadFillsTablesAndPlaysSound2() {
		for (int i = 0; i < GameAudioManager.knMaxSoundEffects; ++i) {
			assertNotNull(GameAudioManager.gpSoundStatus[i]);
		}
		assertNotNull(GameAudioManager.gpMusicStatus[0]);
		assertNotNull(GameAudioManager.gpMusicStatus[1]);
		GameAudioManager.PreLoad();
		// PreLoad is expected to start effect 2 itself, while effect 3 stays quiet.
		assertTrue(GameAudioManager.gpSoundStatus[2].isPlaying());
		assertFalse(GameAudioManager.gpSoundStatus[3].isPlaying());
	}

	@Test
	public void processPlaysEffectsAndMusicThenConsumesQueue() {
		// Header 3 followed by ids 6, 12 and 13; the test expects 12 and 13 to land in the music
		// table as its entries 0 and 1.
		int[] pSounds = { 3, 6, 12, 13, 0 };
		AudioBridge.Process(pSounds);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, pSounds);
		assertTrue(GameAudioManager.gpSoundStatus[6].isPlaying());
		assertFalse(GameAudioManager.gpSoundStatus[0].isPlaying());
		assertTrue(GameAudioManager.gpMusicStatus[0].isPlaying());
		assertTrue(GameAudioManager.gpMusicStatus[1].isPlaying());
	}

	@Test
	public void idsPastBothTablesAreSkipped() {
		// 14 and -1 fall outside both tables and must not keep the later id 6 from playing.
		AudioBridge.Process(new int[] { 3, 14, -1, 6 });
		assertTrue(GameAudioManager.gpSoundStatus[6].isPlaying());
	}

	@Test
	public void headerFlagsPauseResumeAndStopAll() {
		AudioBridge.Process(new int[] { 2, 6, 12 });
		// 1000 pauses and 2000 resumes; an effect started before the pause is still reported as
		// playing afterwards.
		AudioBridge.Process(new int[] { 1000 });
		assertFalse(GameAudioManager.gpMusicStatus[0].isPlaying());
		AudioBridge.Process(new int[] { 2000 });
		assertTrue(GameAudioManager.gpMusicStatus[0].isPlaying());
		assertTrue(GameAudioManager.gpSoundStatus[6].isPlaying());
		AudioBridge.Process(new int[] { 10000 });
		assertFalse(GameAudioManager.gpMusicStatus[0].isPlaying());
		assertFalse(GameAudioManager.gpSoundStatus[6].isPlaying());
	}

	@Test
	public void stopSoundStopsEffectAndMusicOfThatId() {
		AudioBridge.Process(new int[] { 3, 1, 12, 7 });
		GameAudioManager.StopSound(1);
		assertFalse(GameAudioManager.gpSoundStatus[1].isPlaying());
		assertTrue(GameAudioManager.gpSoundStatus[7].isPlaying());
		GameAudioManager.StopSound(0);
		assertFalse(GameAudioManager.gpMusicStatus[0].isPlaying());
	}
}
