/*
 * Draws each GL frame and hands frame-rate work to other threads. While gbUnZipping is set, it
 * draws a native progress screen with an unzip texture and starts the unzip thread on the second
 * frame. Otherwise it runs the native frame, exiting the app when that returns false. It then
 * copies queued sound commands into AudioBridge's shared array and raises gbDirt. Static flags
 * read here launch UpdateCenter threads, and a one-time update check runs after five seconds. Free
 * gems are reported only after that check.
 */
package com.calnomex.freekick;

import android.content.Context;
import android.util.Log;

import com.calnomex.audio.AudioBridge;
import com.calnomex.glview.GLSurfaceView;
import com.calnomex.freekick.wipay.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2Render implements GLSurfaceView.Renderer {
	public static GL10 gGL10 = null;
	public static Texture gTexture = null;
	/**
	 * These static fields are read on the GL thread every frame, and gnUnZipCounter only counts
	 * frames drawn during unzipping.
	 */
	public static boolean gbUnZipping = false;
	public static int gnUnZipCounter = 0;
	public static int gnUnZipProgess = 0;
	public static int gnUnZipSubProgess = 0;
	public static boolean gbShowDownloadHelper = false;
	public static boolean gbShowUpdateDialog = false;
	private int mnViewportWidth;
	private int mnViewportHeight;
	private Context mContext;
	private boolean mbUpdateChecked = false;
	private long mlTimerToCheckUpdate = System.currentTimeMillis();
	
	public GL2Render(Context context) {
		mContext = context;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		gGL10 = gl;
		if (gbUnZipping){
			if (gTexture == null){
				gTexture = Texture.LoadTexture(R.drawable.tex_unzip, false);
			}
			
			//Calc actual unzip progess
			int nActualUnZipProgess = 0;
			// Progress below 30 adds 30% of the sub-progress, and later stages add 70%. For
			// example, 30 with sub-progress 50 gives 30 + 35 = 65.
			if (gnUnZipProgess < 30){
				nActualUnZipProgess = gnUnZipProgess + gnUnZipSubProgess * 30 / 100;
			}
			else{
				nActualUnZipProgess = gnUnZipProgess + gnUnZipSubProgess * 70 / 100;
			}
			
			// Clamping to 1..100 keeps the bar from being empty or overfull.
			if (nActualUnZipProgess < 1){
				nActualUnZipProgess = 1;
			}
			else if (nActualUnZipProgess > 100){
				nActualUnZipProgess = 100;
			}
			if (gTexture != null){
				JNIWrapper.DrawUnZip(nActualUnZipProgess, gTexture.mnTexID);
			}
			JNIWrapper.OnDrawFrame();
			++gnUnZipCounter;
			// Start unzipping on the second frame so the progress screen is drawn first
			if (gnUnZipCounter == 2){
				Thread pThread = new Thread(new UnZipRunnable());
				pThread.start();
			}
		}
		else{
			// Dispose zeroes the texture id, so calling it on every later frame deletes the
			// texture once.
			if (gTexture != null){
				gTexture.Dispose(gl);
			}
			if (!JNIWrapper.OnDrawFrame()){
				FreeKickActivity.instance.exitApp();
			}
			else{
				// The lock matches the one the AudioBridge thread takes, so native code never
				// fills the array while it is being drained.
				synchronized (AudioBridge.kpnSoundCmds) {
					JNIWrapper.ProcessSound(AudioBridge.kpnSoundCmds);
				}
				AudioBridge.gbDirt = true;
				FreeKickActivity.DisplayAvaliableMem();
				// Each flag starts one UpdateCenter thread, setting gbDownloadUpdate first to pick
				// the download method, and is cleared so it fires once.
				if (gbShowUpdateDialog){
					UpdateCenter.gbDownloadUpdate = true;
					gbShowUpdateDialog = false;
					Thread pThread = new Thread(new UpdateCenter());
					pThread.start();
				}
				if (gbShowDownloadHelper){
					UpdateCenter.gbDownloadUpdate = false;
					gbShowDownloadHelper = false;
					Thread pThread = new Thread(new UpdateCenter());
					pThread.start();
				}
				// The check runs once, more than 5000 ms after this renderer was built. Only
				// frames after it report free gems.
				if (!mbUpdateChecked){
					if (System.currentTimeMillis() - mlTimerToCheckUpdate > 5000){
						FreeKickActivity.instance.checkUpdateNeeded();
						mbUpdateChecked = true;
					}
				}
				else{
					if (FreeKickActivity.gnFreeGemsCount > 0){
						// The gems go to native code with item id -9999, and the count is zeroed
						// afterward so the grant is shown and reported once.
						JNIWrapper.NotifyItemPurchased(-9999, FreeKickActivity.gnFreeGemsCount);
						String strInfo = "成功获得" + FreeKickActivity.gnFreeGemsCount + "个宝石!";
						FreeKickActivity.instance.showOnBtnDialog(strInfo);
						FreeKickActivity.gnFreeGemsCount = 0;
					}
				}
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mnViewportWidth = width;
		mnViewportHeight = height;
		JNIWrapper.OnSurfaceChanged(width, height);
		Log.e("PirateHero", "onSurfaceChanged");
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		JNIWrapper.OnCreate();
	}
	
	public void onSurfaceLost(){
	}

}
