/*
 * Declares the native entry points the Java side calls. They cover surface lifecycle and frame
 * hooks, touch input, sound command transfer, unzip progress drawing and notices, storage paths,
 * purchase results and configuration settings. OnDrawFrame returning false makes the renderer exit
 * the app. ProcessSound fills the int array that AudioBridge drains on its own thread.
 */
package com.calnomex.freekick;

public class JNIWrapper {
	public static native void nativeOnTouch(int nAction, int nX, int nY, int nPointer);
	public static native void OnCreate();
	public static native boolean OnDrawFrame();
	public static native void OnSurfaceChanged(int width, int height);
	public static native void ProcessSound(int[] arr);
	public static native void DrawUnZip(int unzip, int textureid);
	public static native void NativeSetReadPath(String readPath);
	public static native void NativeSetWritePath(String writePath);
	public static native void NotifyUnZipStart();
	public static native void NotifyUnZipOver();
	public static native void NativeOnBackPressed();
	// 购买完成后通知程序刷新
	public static native void NotifyItemPurchased(int itemId, int itemCount);
	public static native void SetDailyBonusValid(int dailyNum); 	// 每日奖励开启
	public static native void SetAliPayMode(int isAliPay);			// 设置第三方支付模式
	public static native void SetSDCardPath(String sdPath);
	public static native void NotifyDirectCharge();	 				// 直接计费方案
	public static native void NotifyNoneCMCCSDK();					// 不带有MMSDK情况
	public static native void NotifyEnableAdWall(int adPriority);	// 广告墙
	public static native void ForceSetSound(int priority);			// 强制设置声音
}
