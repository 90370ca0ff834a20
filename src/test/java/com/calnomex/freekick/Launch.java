/*
 * Runs one full launch the way a device would, for watching rather than asserting. DummyApp starts
 * from a launcher intent, and the game activity is built from the intent it starts. Frames are
 * then drawn through a GLStub GL10 on an 800 by 480 surface until the game finishes or 8 seconds
 * pass. Every dialog shown is printed at the end.
 */
package com.calnomex.freekick;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.calnomex.freekick.wipay.DummyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start: plays the host's part for one launch from the home screen (mvn -q test -Dtest=Launch,
 * with -Dgems=N for the GEMS extra).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Points the update check at a file kept in the stubs folder, so no network is used.
		FreeKickActivity.gsUpdateUrl = new File("stubs/update.txt").toURI().toString();

		Intent pLaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Integer.getInteger reads the gems system property; the extra is added only for a count
		// above 0.
		if (Integer.getInteger("gems", 0) > 0) {
			pLaunch.putExtra("GEMS", Integer.getInteger("gems"));
		}
		DummyApp pDummy = Robolectric.buildActivity(DummyApp.class, pLaunch).setup().get();
		Intent pGame = shadowOf(pDummy).getNextStartedActivity();
		FreeKickActivity pActivity = Robolectric.buildActivity(FreeKickActivity.class, pGame).setup().get();

		GL10 gl = GLStub.Create();
		pActivity.mRender.onSurfaceCreated(gl, null);
		pActivity.mRender.onSurfaceChanged(gl, 800, 480);
		long lEnd = System.currentTimeMillis() + 8000;
		while (!pActivity.isFinishing() && System.currentTimeMillis() < lEnd) {
			// Roughly 60 frames a second, idling the main looper each time so posted dialogs and
			// finish take effect.
			pActivity.mRender.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(16);
		}
		for (Dialog pDialog : ShadowDialog.getShownDialogs()) {
			System.out.println("Dialog: " + shadowOf((AlertDialog) pDialog).getTitle() + " / "
					+ shadowOf((AlertDialog) pDialog).getMessage());
		}
	}
}
