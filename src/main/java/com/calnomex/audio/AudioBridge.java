/*
 * Runs a background thread that checks every 10 ms whether sound commands are waiting in the
 * shared array kpnSoundCmds, and drains them under a lock on that array. Process reads slot 0 as a
 * command count with flag offsets added for stop-all, resume and pause. It then turns each
 * following slot into a GameAudioManager call.
 */
package com.calnomex.audio;

import com.calnomex.freekick.GameAudioManager;

public class AudioBridge implements Runnable {
	public static final int MAX_SOUND = 31;
	public static boolean gbRunning = true;
	public static boolean gbDirt = false;
	public static int[] kpnSoundCmds = new int[MAX_SOUND + 1];

	public static void Process(int[] pSounds) {
		// The flag offsets are checked from largest down and removed. For example, 1003 pauses all
		// audio and leaves three commands, and 3003 resumes, then pauses, then handles three.
		int nCount = pSounds[0];
		if (nCount >= 10000) {
			nCount -= 10000;
			AndroidAudio.GetInstance().stopAll();
		}
		if (nCount >= 2000) {
			nCount -= 2000;
			AndroidAudio.GetInstance().resume();
		}
		if (nCount >= 1000) {
			nCount -= 1000;
			AndroidAudio.GetInstance().pause();
		}

		int nIndex = 0;
		while (nCount > 0) {
			int msg = pSounds[nIndex + 1];
			pSounds[nIndex + 1] = 0;// 清零以防止重复播放
			int cmd = (msg >> 24) & 0xff;
			int id = (msg >> 16) & 0xff;
			int loop = (msg >> 8) & 0xff;
			int vol = msg & 0xff;
			// The whole word is used as the sound id, so only values below 15 pass the check below.
			int key = msg;
			// These fixed values replace the decoded fields, so each key below 15 ends in
			// PlaySound at volume 80 with loop 1.
			loop = 1;
			cmd = 1;
			vol = 80;
			if (key < 15) {
				if (cmd == 0) {
					GameAudioManager.StopSound(key);
				} else {
					if (cmd == 1) {
						if (loop == 0) {
							GameAudioManager.ChangeVolumn(key, vol);
						} else {
							GameAudioManager.PlaySound(key, vol, loop);
						}
					} else {
						if (cmd == 2) {
							GameAudioManager.PlayMusic(key, vol, 2);
						}
					}
				}
			}

			nIndex += 1;
			nCount -= 1;
		}
		// Resetting the count keeps the next poll from replaying entries until the array is
		// refilled.
		pSounds[0] = 0;
	}

	public void run() {
		gbRunning = true;
		while (gbRunning) {
			if (gbDirt) {
				// The renderer fills this array through native code while holding the same lock.
				synchronized (kpnSoundCmds) {
					Process(kpnSoundCmds);
				}
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
