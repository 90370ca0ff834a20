/*
 * Reads a gem count from the launching intent, then on every resume either shows an error dialog
 * when FreeKickActivity reports no SD card, or starts FreeKickActivity and finishes. Lifecycle
 * order matters: onCreate or onNewIntent stores the count first, then onResume calls showGame,
 * which reports it as the result code and passes it to FreeKickActivity's static field.
 */
package com.calnomex.freekick.wipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnomex.freekick.FreeKickActivity;

public class DummyApp extends Activity {

	/**
	 * Last positive GEMS value; it is not cleared after the hand-off, so it still shapes later
	 * result codes.
	 */
	private int mnTmpGemsCount = 0;
	/**
	 * Pending gems, zeroed once copied into FreeKickActivity.
	 */
	private int mnFreeGemsCount = 0;

	private static DummyApp instance = null;
	/**
	 * Static, so it outlives this activity; set to 1 after the first launch.
	 */
	private static int gnAppState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		processFreeGemsOnIntent(this.getIntent());
	}

	@Override
	public void onResume() {
		super.onResume();

		showGame();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);

		processFreeGemsOnIntent(intent);
	}

	public void showGame() {
		if (!FreeKickActivity.checkSDCard()) {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.msg_error_title))
					.setMessage(getResources().getString(R.string.toast_no_sdcard))
					.setPositiveButton(getResources().getString(R.string.msg_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Finishes the instance onCreate last stored.
									if (instance != null) {
										instance.finish();
									}
								}
							}).show();
		} else {
			if (gnAppState == 0) {
				Intent in = new Intent(this, FreeKickActivity.class);
				startActivity(in);

				gnAppState = 1;
			} else {
				Intent in = new Intent(this, FreeKickActivity.class);
				startActivity(in);
			}

			// Result is the count plus 100, e.g. GEMS 5 gives 105 and none gives 100.
			setResult(mnTmpGemsCount + 100);
			if (this.getParent() != null) {
				this.getParent().setResult(mnTmpGemsCount + 100);
			}
			if (mnFreeGemsCount > 0) {
				mnTmpGemsCount = mnFreeGemsCount;
				FreeKickActivity.gnFreeGemsCount = mnFreeGemsCount;
				mnFreeGemsCount = 0;
			}

			finish();
		}
	}

	private void processFreeGemsOnIntent(Intent intent) {
		if (intent != null) {
			int nGotGemsCount = intent.getIntExtra("GEMS", 0);
			Log.e("GOT GEMS COUNT", String.valueOf(nGotGemsCount));

			// Zero, negative or absent extras keep earlier counts.
			if (nGotGemsCount > 0) {
				mnFreeGemsCount = 0;
				try {

					mnFreeGemsCount = nGotGemsCount;
					mnTmpGemsCount = nGotGemsCount;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
