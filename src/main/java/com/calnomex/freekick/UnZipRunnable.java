/*
 * Runs FreeKickActivity.UnZipPak on its own thread, started from the second unzip frame.
 */
package com.calnomex.freekick;

public class UnZipRunnable implements Runnable {
	public void run(){
		FreeKickActivity.UnZipPak();
	}
}
