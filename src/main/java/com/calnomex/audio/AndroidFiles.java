/*
 * Opens assets of the running package as file descriptors for AndroidAudio's factories. The
 * AssetManager comes from FreeKickActivity.instance on the first GetInstance call, so that
 * activity's onCreate must have run by then. The FileType argument is not read.
 */
package com.calnomex.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.calnomex.freekick.FreeKickActivity;

import java.io.IOException;

public class AndroidFiles {
	public enum FileType {
		Internal, // a file among the package's assets
	}

	private static AndroidFiles gInstance = null;
	private AssetManager mAssets;

	public static synchronized AndroidFiles GetInstance() {
		if (gInstance == null) {
			gInstance = new AndroidFiles();
			gInstance.mAssets = FreeKickActivity.instance.getApplicationContext().getAssets();
		}
		return gInstance;
	}

	/**
	 * Returns null when the file can't be opened.
	 */
	public AssetFileDescriptor getFileHandle(String strPath, FileType eType) {
		try {
			// openFd works only for assets stored uncompressed in the package; for any other it
			// throws, and the caller gets null.
			return mAssets.openFd(strPath);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
