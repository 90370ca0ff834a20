/*
 * Stand-in for the game's native engine (libfreekick), which is not part of this project.
 * It implements every JNIWrapper native and logs each call with its arguments through
 * android.util.Log under the tag "Engine", so that a run or a test can read what reached the
 * engine; the per-frame OnDrawFrame, and a ProcessSound with nothing to hand over, are not logged.
 * OnDrawFrame returns true until NativeOnBackPressed has come, then false. A touch-down queues
 * the kick-ball sound (id 6), which ProcessSound hands over once the array's count is back to 0.
 * OnCreate starts the engine afresh.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define ENGINE(ret, name, ...) \
	JNIEXPORT ret JNICALL Java_com_calnomex_freekick_JNIWrapper_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

#define SOUND_KICK_BALL 6

static int back_pressed = 0;
static int kick_queued = 0;

static void say(JNIEnv *env, const char *fmt, ...) {
	char line[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Engine"), (*env)->NewStringUTF(env, line));
}

static void say_text(JNIEnv *env, const char *name, jstring text) {
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	say(env, "%s %s", name, chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}

ENGINE(void, nativeOnTouch, jint action, jint x, jint y, jint pointer) {
	say(env, "nativeOnTouch %d %d %d %d", action, x, y, pointer);
	if (action == 0) {
		kick_queued = 1;
	}
}

ENGINE(void, OnCreate) {
	back_pressed = 0;
	kick_queued = 0;
	say(env, "OnCreate");
}

ENGINE(jboolean, OnDrawFrame) {
	return back_pressed ? JNI_FALSE : JNI_TRUE;
}

ENGINE(void, OnSurfaceChanged, jint width, jint height) {
	say(env, "OnSurfaceChanged %d %d", width, height);
}

ENGINE(void, ProcessSound, jintArray sounds) {
	jint count;
	(*env)->GetIntArrayRegion(env, sounds, 0, 1, &count);
	if (kick_queued && count == 0) {
		jint id = SOUND_KICK_BALL;
		count = 1;
		/* The id goes in before the count, which AudioBridge's thread reads first. */
		(*env)->SetIntArrayRegion(env, sounds, 1, 1, &id);
		(*env)->SetIntArrayRegion(env, sounds, 0, 1, &count);
		kick_queued = 0;
		say(env, "ProcessSound %d", SOUND_KICK_BALL);
	}
}

ENGINE(void, DrawUnZip, jint progress, jint texture) { say(env, "DrawUnZip %d %d", progress, texture); }
ENGINE(void, NativeSetReadPath, jstring path) { say_text(env, "NativeSetReadPath", path); }
ENGINE(void, NativeSetWritePath, jstring path) { say_text(env, "NativeSetWritePath", path); }
ENGINE(void, SetSDCardPath, jstring path) { say_text(env, "SetSDCardPath", path); }
ENGINE(void, NotifyUnZipStart) { say(env, "NotifyUnZipStart"); }
ENGINE(void, NotifyUnZipOver) { say(env, "NotifyUnZipOver"); }
ENGINE(void, NativeOnBackPressed) {
	back_pressed = 1;
	say(env, "NativeOnBackPressed");
}
ENGINE(void, NotifyItemPurchased, jint item, jint count) { say(env, "NotifyItemPurchased %d %d", item, count); }
ENGINE(void, SetDailyBonusValid, jint daily) { say(env, "SetDailyBonusValid %d", daily); }
ENGINE(void, SetAliPayMode, jint ali_pay) { say(env, "SetAliPayMode %d", ali_pay); }
ENGINE(void, NotifyDirectCharge) { say(env, "NotifyDirectCharge"); }
ENGINE(void, NotifyNoneCMCCSDK) { say(env, "NotifyNoneCMCCSDK"); }
ENGINE(void, NotifyEnableAdWall, jint priority) { say(env, "NotifyEnableAdWall %d", priority); }
ENGINE(void, ForceSetSound, jint priority) { say(env, "ForceSetSound %d", priority); }
