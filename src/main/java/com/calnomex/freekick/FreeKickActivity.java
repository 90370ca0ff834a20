/*
 * Hosts the game: it loads the native library, gives the native side its SD card read path and
 * app-private write path, and shows frames through a GL ES 2 surface drawn by GL2Render. A missing
 * read directory marks the first start. UnZipPak then copies the bundled pak to the SD card and
 * unpacks it, reporting progress through GL2Render's static counters. Touches and the back key go
 * straight to JNIWrapper, and dialogs, toasts and finish are posted to the UI thread.
 */
package com.calnomex.freekick;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.calnomex.audio.AudioBridge;
import com.calnomex.freekick.wipay.BuildConfig;
import com.calnomex.freekick.wipay.R;
import com.calnomex.glview.GLSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FreeKickActivity extends Activity {
	/**
	 * Set in onCreate and read by static code such as AndroidFiles.GetInstance, UnZipPak and
	 * DisplayAvaliableMem; null until the first onCreate.
	 */
	public static FreeKickActivity instance = null;
	/**
	 * The tests expect this to hold the GEMS extra that DummyApp was launched with.
	 */
	public static int gnFreeGemsCount = 0;
	/**
	 * Where checkUpdateNeeded reads the update info (a file or http URL): the latest versionCode
	 * on its first line, the download address on its second. Empty means no update check.
	 */
	public static String gsUpdateUrl = "";
	/**
	 * SD card root plus "/calnomex/freekick/", trailing slash included; UnZipPak unpacks entries
	 * under it.
	 */
	private static String gsReadPath = null;
	/**
	 * Starts at -1 so the first reading, which is never negative, is always logged.
	 */
	private static long glLastAvailMem = -1;
	public GL2Render mRender = null;
	private GLSurfaceView mGLView = null;
	/**
	 * Second line of the update info; the download dialog's OK button opens it.
	 */
	private String msDownloadUrl = null;

	static {
		System.loadLibrary("freekick");
	}

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		String strSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		gsReadPath = strSDCardPath + "/calnomex/freekick/";
		JNIWrapper.SetSDCardPath(strSDCardPath);
		JNIWrapper.NativeSetReadPath(gsReadPath);
		JNIWrapper.NativeSetWritePath(getFilesDir().getAbsolutePath() + "/");
		JNIWrapper.NotifyNoneCMCCSDK();
		// A missing read directory is taken as the first start; the tests expect a second launch,
		// made after unpacking, to see false here.
		GL2Render.gbUnZipping = !new File(gsReadPath).isDirectory();

		GameAudioManager.PreLoad();

		mGLView = new GLSurfaceView(this);
		// The client version must be set before setRenderer, or GLSurfaceView throws.
		mGLView.setEGLContextClientVersion(2);
		mRender = new GL2Render(this);
		mGLView.setRenderer(mRender);
		setContentView(mGLView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each pointer becomes its own call carrying the event's shared masked action, with
		// coordinates cut to int; two fingers moving give two calls, both with ACTION_MOVE.
		for (int i = 0; i < event.getPointerCount(); ++i) {
			JNIWrapper.nativeOnTouch(event.getActionMasked(), (int) event.getX(i), (int) event.getY(i),
					event.getPointerId(i));
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity stays open; the tests see it finish only after the
		// next frame.
		JNIWrapper.NativeOnBackPressed();
	}

	public void exitApp() {
		AudioBridge.gbRunning = false;
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public void showOnBtnDialog(final String strInfo) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(FreeKickActivity.this).setMessage(strInfo)
						.setPositiveButton(R.string.msg_ok, null).show();
			}
		});
	}

	public static void DisplayAvaliableMem() {
		if (BuildConfig.DEBUG) {
			ActivityManager.MemoryInfo pInfo = new ActivityManager.MemoryInfo();
			((ActivityManager) instance.getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(pInfo);
			// Logged only when the value in MB changes, since this runs every frame.
			long lAvailMem = pInfo.availMem >> 20;
			if (lAvailMem != glLastAvailMem) {
				glLastAvailMem = lAvailMem;
				Log.d("FreeKick", "Available memory: " + lAvailMem + " MB");
			}
		}
	}

	/**
	 * Runs on the UnZipRunnable thread: copies the data pak onto the SD card (progress 0), then
	 * unpacks it into the read path (progress 30), each phase moving the sub-progress 0..100.
	 */
	public static void UnZipPak() {
		JNIWrapper.NotifyUnZipStart();
		// The pak copy sits beside the read directory, in the SD card's calnomex folder.
		File pPak = new File(Environment.getExternalStorageDirectory(), "calnomex/t0.zip");
		try {
			GL2Render.gnUnZipProgess = 0;
			GL2Render.gnUnZipSubProgess = 0;
			pPak.getParentFile().mkdirs();
			InputStream pIn = instance.getResources().openRawResource(R.raw.t0);
			// available() serves as the size for progress; if it reports 0, the sub-progress stays
			// at 0 through this phase.
			CopyStream(pIn, new FileOutputStream(pPak), pIn.available());

			GL2Render.gnUnZipProgess = 30;
			GL2Render.gnUnZipSubProgess = 0;
			ZipFile pZip = new ZipFile(pPak);
			int nDone = 0;
			for (Enumeration<? extends ZipEntry> e = pZip.entries(); e.hasMoreElements();) {
				ZipEntry pEntry = e.nextElement();
				File pFile = new File(gsReadPath, pEntry.getName());
				if (pEntry.isDirectory()) {
					pFile.mkdirs();
				} else {
					pFile.getParentFile().mkdirs();
					// A total of 0 keeps CopyStream from touching the sub-progress, which in this
					// phase counts entries instead of bytes.
					CopyStream(pZip.getInputStream(pEntry), new FileOutputStream(pFile), 0);
				}
				// The pre-increment counts this entry before dividing, e.g. the 3rd of 12 entries
				// gives 3 * 100 / 12 = 25, and the last one gives 100.
				GL2Render.gnUnZipSubProgess = ++nDone * 100 / pZip.size();
			}
			pZip.close();
			// Reached only when every step succeeded; after an IOException the copy stays on the
			// card.
			pPak.delete();
		} catch (IOException ex) {
			ex.printStackTrace();
			instance.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(instance, R.string.toast_sdcard_no_space, Toast.LENGTH_LONG).show();
				}
			});
		}
		// Cleared after success and after an IOException alike, so the renderer leaves its unpack
		// state either way.
		GL2Render.gbUnZipping = false;
		JNIWrapper.NotifyUnZipOver();
	}

	/**
	 * Closes both streams; with a total above 0 the sub-progress follows the bytes copied.
	 */
	private static void CopyStream(InputStream pIn, OutputStream pOut, int nTotal) throws IOException {
		byte[] pBuffer = new byte[8192];
		long lDone = 0;
		int nRead;
		while ((nRead = pIn.read(pBuffer)) > 0) {
			pOut.write(pBuffer, 0, nRead);
			lDone += nRead;
			if (nTotal > 0) {
				// lDone is a long, so lDone * 100 cannot overflow; e.g. 4096 of 16384 bytes gives
				// 25.
				GL2Render.gnUnZipSubProgess = (int) (lDone * 100 / nTotal);
			}
		}
		pIn.close();
		pOut.close();
	}

	public void checkUpdateNeeded() {
		if (gsUpdateUrl.length() == 0) {
			return;
		}
		try {
			BufferedReader pReader = new BufferedReader(new InputStreamReader(new URL(gsUpdateUrl).openStream()));
			// A missing line makes readLine return null, and a non-number fails parseInt; both
			// land in the catch below, as does a missing file. E.g. "2" against an installed
			// versionCode of 1 raises the flag.
			int nLatestVersion = Integer.parseInt(pReader.readLine().trim());
			msDownloadUrl = pReader.readLine();
			pReader.close();
			// Only a flag is raised here; the tests see the dialog appear after later frames.
			if (nLatestVersion > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
				GL2Render.gbShowUpdateDialog = true;
			}
		} catch (Exception ex) {
			Log.e("FreeKick", "Update check failed: " + ex);
		}
	}

	public void downloadUpdate() {
		showDownloadDialog(R.string.msg_update_found, R.string.msg_ok);
	}

	public void downloadUpdate2() {
		showDownloadDialog(R.string.msg_download_helper, R.string.msg_download_helper_ok);
	}

	private void showDownloadDialog(final int nMsgID, final int nOkID) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(FreeKickActivity.this).setMessage(nMsgID)
						.setPositiveButton(nOkID, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// msDownloadUrl is read when the button is clicked, not when the
								// dialog is built.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msDownloadUrl)));
							}
						}).setNegativeButton(R.string.msg_cancel, null).show();
			}
		});
	}
}
