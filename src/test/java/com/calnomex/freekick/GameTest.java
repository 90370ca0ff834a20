/*
 * Drives the whole app under Robolectric. DummyApp is launched from a test intent, the game
 * activity it starts is built from that intent, and frames are drawn by hand through a GLStub
 * GL10. The engine's side is checked through log lines under the "Engine" tag. setUp resets the
 * static flags and counters that GL2Render and FreeKickActivity keep between launches, because
 * every test shares them.
 */
package com.calnomex.freekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.calnomex.freekick.wipay.DummyApp;
import com.calnomex.freekick.wipay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final GL10 gl = GLStub.Create();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		GL2Render.gTexture = null;
		GL2Render.gnUnZipCounter = 0;
		GL2Render.gbShowUpdateDialog = false;
		GL2Render.gbShowDownloadHelper = false;
		FreeKickActivity.gnFreeGemsCount = 0;
		FreeKickActivity.gsUpdateUrl = "";
	}

	/** Launches DummyApp from the home screen with the SD card mounted and follows it into the game. */
	static FreeKickActivity launch(int nGems) {
		// The mounted state is what lets DummyApp start the game; the no-SD-card test shows the
		// other path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DummyApp pDummy = Robolectric.buildActivity(DummyApp.class, new Intent().putExtra("GEMS", nGems)).setup().get();
		Intent pGame = shadowOf(pDummy).getNextStartedActivity();
		FreeKickActivity pActivity = Robolectric.buildActivity(FreeKickActivity.class, pGame).setup().get();
		// No GL thread runs here, so surface creation is called directly.
		pActivity.mRender.onSurfaceCreated(gl, null);
		return pActivity;
	}

	/** Draws frames as the GL thread would, letting the other threads post to the UI thread between them. */
	static void frames(FreeKickActivity pActivity, int nCount) throws InterruptedException {
		for (int i = 0; i < nCount; ++i) {
			pActivity.mRender.onDrawFrame(gl);
			// The sleep gives background threads, such as the unpacking one, time to run; idling
			// the main looper then runs whatever they posted with runOnUiThread.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String engineLog() {
		StringBuilder pLog = new StringBuilder();
		for (ShadowLog.LogItem pItem : ShadowLog.getLogsForTag("Engine")) {
			pLog.append(pItem.msg).append('\n');
		}
		return pLog.toString();
	}

	/** Plays frames past the update check without waiting its 5 seconds, then lets UpdateCenter post. */
	private void checkUpdate(FreeKickActivity pActivity) throws Exception {
		// The timer field is private, so reflection zeroes it; three frames then reach the check.
		Field pTimer = GL2Render.class.getDeclaredField("mlTimerToCheckUpdate");
		pTimer.setAccessible(true);
		pTimer.setLong(pActivity.mRender, 0);
		frames(pActivity, 3);
		// An extra wait for the update thread, before its posted work runs.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog pDialog) {
		return shadowOf(pDialog).getMessage().toString();
	}

	@Test
	public void launchWithSDCardStartsGameWithGemsResult() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DummyApp pDummy = Robolectric.buildActivity(DummyApp.class, new Intent().putExtra("GEMS", 7)).setup().get();
		assertEquals(FreeKickActivity.class.getName(), shadowOf(pDummy).getNextStartedActivity().getComponent().getClassName());
		// 107 is the result code the test expects DummyApp to set before it finishes.
		assertEquals(107, shadowOf(pDummy).getResultCode());
		assertEquals(7, FreeKickActivity.gnFreeGemsCount);
		assertTrue(pDummy.isFinishing());
	}

	@Test
	public void launchWithoutSDCardShowsErrorThatClosesApp() {
		// No storage state is set here, so DummyApp is expected to show the error dialog instead
		// of starting the game.
		DummyApp pDummy = Robolectric.buildActivity(DummyApp.class).setup().get();
		AlertDialog pDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pDummy.getString(R.string.msg_error_title), shadowOf(pDialog).getTitle());
		assertEquals(pDummy.getString(R.string.toast_no_sdcard), message(pDialog));
		assertEquals(pDummy.getString(R.string.msg_ok), pDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(pDummy.isFinishing());
		pDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pDummy.isFinishing());
	}

	@Test
	public void firstStartUnpacksThenDeletesTexture() throws Exception {
		FreeKickActivity pActivity = launch(0);
		File pReadPath = new File(Environment.getExternalStorageDirectory(), "calnomex/freekick");
		// The read directory does not exist yet in this test's sandbox, so the first launch
		// unpacks.
		assertTrue(GL2Render.gbUnZipping);
		frames(pActivity, 2);
		int nTexID = GL2Render.gTexture.mnTexID;
		assertTrue(GLStub.gTextures.contains(nTexID));
		// The 1 is the progress shown at the very start, the lowest value the drawn progress
		// takes.
		assertTrue(engineLog().contains("DrawUnZip 1 " + nTexID));
		// Waits up to 100 rounds of 20 ms, 2 seconds in all, for UnZipPak to clear the flag.
		for (int i = 0; i < 100 && GL2Render.gbUnZipping; ++i) {
			Thread.sleep(20);
		}
		assertTrue(engineLog().endsWith("NotifyUnZipStart\nNotifyUnZipOver\n"));
		assertTrue(new File(pReadPath, "config.txt").isFile());
		assertTrue(new File(pReadPath, "level/level_01.dat").isFile());
		// Once unpacking is over, the next frame is expected to delete the progress texture.
		frames(pActivity, 1);
		assertFalse(GLStub.gTextures.contains(nTexID));

		ShadowLog.clear();
		// The unpacked directory now exists, so the second launch skips unpacking.
		FreeKickActivity pSecond = launch(0);
		assertFalse(GL2Render.gbUnZipping);
		frames(pSecond, 3);
		assertFalse(engineLog().contains("NotifyUnZipStart"));
	}

	@Test
	public void unzipProgressCombinesBothCounters() throws Exception {
		FreeKickActivity pActivity = launch(0);
		GL2Render.gnUnZipCounter = 10;
		// Each case is {gnUnZipProgess, gnUnZipSubProgess, expected}. 30 with 50 gives 30 + 70 *
		// 50 / 100 = 65, and 0 with 50 gives 30 * 50 / 100 = 15. The cases 0,0 and 30,150 show the
		// result held within 1..100.
		int[][] pCases = { { 30, 50, 65 }, { 0, 50, 15 }, { 20, 100, 50 }, { 0, 0, 1 }, { 30, 150, 100 } };
		for (int[] pCase : pCases) {
			GL2Render.gnUnZipProgess = pCase[0];
			GL2Render.gnUnZipSubProgess = pCase[1];
			ShadowLog.clear();
			frames(pActivity, 1);
			// The log is passed as the failure message, so a failing case shows what was drawn.
			assertTrue(engineLog(), engineLog().startsWith("DrawUnZip " + pCase[2] + " "));
		}
	}

	@Test
	public void touchReachesEngineAndBackKeyEndsGame() throws Exception {
		FreeKickActivity pActivity = launch(0);
		GL2Render.gbUnZipping = false;
		pActivity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 80, 0));
		frames(pActivity, 1);
		// Action 0 is ACTION_DOWN, followed by x 120, y 80 and pointer id 0.
		assertTrue(engineLog().contains("nativeOnTouch 0 120 80 0\n"));
		assertTrue(engineLog().contains("ProcessSound 6\n"));
		pActivity.onBackPressed();
		assertTrue(engineLog().endsWith("NativeOnBackPressed\n"));
		// The back key alone does not finish the activity; the game ends on the following frame.
		assertFalse(pActivity.isFinishing());
		frames(pActivity, 1);
		assertTrue(pActivity.isFinishing());
	}

	@Test
	public void freeGemsGrantedOnceAfterUpdateCheck() throws Exception {
		FreeKickActivity pActivity = launch(4);
		GL2Render.gbUnZipping = false;
		frames(pActivity, 3);
		// No gems are granted before the update check has run.
		assertFalse(engineLog().contains("NotifyItemPurchased"));
		checkUpdate(pActivity);
		frames(pActivity, 3);
		// Splitting with limit -1 keeps trailing empty parts, so the piece count minus one counts
		// the occurrences, expected here to be exactly one.
		assertEquals(1, engineLog().split("NotifyItemPurchased -9999 4\n", -1).length - 1);
		assertEquals("成功获得4个宝石!", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** Starts a game whose update check reads strInfo, or a missing file when strInfo is null. */
	private FreeKickActivity checkUpdate(String strInfo) throws Exception {
		// A temp file gives a real file: URL; deleting it turns that URL into a missing file.
		File pInfo = File.createTempFile("update", ".txt");
		if (strInfo == null) {
			pInfo.delete();
		} else {
			new FileWriter(pInfo).append(strInfo).close();
		}
		FreeKickActivity.gsUpdateUrl = pInfo.toURI().toString();
		FreeKickActivity pActivity = launch(0);
		GL2Render.gbUnZipping = false;
		checkUpdate(pActivity);
		return pActivity;
	}

	@Test
	public void newerVersionOffersDownload() throws Exception {
		// Version 1, a non-number and a missing file must each leave no dialog.
		for (String strInfo : new String[] { "1\nhttp://localhost/new.apk\n", "x\n", null }) {
			checkUpdate(strInfo);
			assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		}
		FreeKickActivity pActivity = checkUpdate("2\nhttp://localhost/new.apk\n");
		AlertDialog pDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pActivity.getString(R.string.msg_update_found), message(pDialog));
		pDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK should open the second line of the update info as a view intent.
		Intent pView = shadowOf(pActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pView.getAction());
		assertEquals("http://localhost/new.apk", pView.getDataString());
	}

	@Test
	public void downloadHelperFlagShowsHelperDialog() throws Exception {
		FreeKickActivity pActivity = launch(0);
		GL2Render.gbUnZipping = false;
		// Set before the check, this flag should bring up the helper dialog in place of the update
		// one.
		GL2Render.gbShowDownloadHelper = true;
		checkUpdate(pActivity);
		AlertDialog pDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pActivity.getString(R.string.msg_download_helper), message(pDialog));
		assertEquals(pActivity.getString(R.string.msg_download_helper_ok), pDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}
}
