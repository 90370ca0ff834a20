/*
 * Runs one update download off the GL thread, with gbDownloadUpdate choosing downloadUpdate or
 * downloadUpdate2.
 */
package com.calnomex.freekick;

public class UpdateCenter implements Runnable {
	public static boolean gbDownloadUpdate = true;
	public void run(){
		if (gbDownloadUpdate){
			FreeKickActivity.instance.downloadUpdate();
		}
		else{
			FreeKickActivity.instance.downloadUpdate2();
		}
	}
}
