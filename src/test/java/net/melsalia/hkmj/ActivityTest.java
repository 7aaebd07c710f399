/*
 * Robolectric tests start hkmjActivity through AppRun and drive it with engine handler messages,
 * UpdateCheckTask and MayShowAd calls. They then check the dialogs, the stored twmj preferences
 * and engine fields. AppRun.idle runs pending work, and AppRun.updateResponse feeds the update
 * check; it is reset after each test.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.RadioGroup;

import app.ddz.draw.UpdateCheckTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@After
	public void noUpdateResponse() {
		AppRun.updateResponse = null;
	}

	/**
	 * The preferences that the options dialog and parseUpdateInfo write, and that a start reads.
	 */
	private static SharedPreferences twmj() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("twmj", 0);
	}

	private static AlertDialog showOption(hkmjActivity activity) {
		// Message 105 brings up the options dialog, which is read back as the latest dialog once
		// idle.
		activity.engine.handler.sendEmptyMessage(105);
		AppRun.idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int checked(AlertDialog dialog, int group) {
		return ((RadioGroup) dialog.findViewById(group)).getCheckedRadioButtonId();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
	}

	@Test
	public void optionsShowTheEngineChoicesAndOkStoresThemForTheNextStart() {
		// These stored values decide which buttons the dialog checks first.
		twmj().edit().putInt("gamespeed", 1).putInt("bsound", 0).commit();
		hkmjActivity activity = AppRun.start();
		assertEquals(activity.engine.nStatePlay, activity.engine.nRoomMode);
		AlertDialog dialog = showOption(activity);
		assertEquals(R.id.RadioButton06, checked(dialog, R.id.RadioGroup02));
		assertEquals(R.id.RadioButton01, checked(dialog, R.id.RadioGroup01));
		assertEquals(R.id.RadioButton04, checked(dialog, R.id.RadioGroup03));
		((RadioGroup) dialog.findViewById(R.id.RadioGroup02)).check(R.id.RadioButton07);
		((RadioGroup) dialog.findViewById(R.id.RadioGroup01)).check(R.id.RadioButton02);
		((RadioGroup) dialog.findViewById(R.id.RadioGroup03)).check(R.id.RadioButton03);
		ok(dialog);
		// OK stores the three choices, and the next start reads them, so nRoomMode moves from
		// nStatePlay to nStateSezi, sound turns on and the theme turns off.
		assertEquals(3, twmj().getInt("gamespeed", 0));
		assertEquals(1, twmj().getInt("bsound", 0));
		assertEquals(0, twmj().getInt("theme", 1));
		hkmjActivity next = AppRun.start();
		assertEquals(next.engine.nStateSezi, next.engine.nRoomMode);
		assertTrue(next.engine.bSoundOn);
		assertFalse(next.engine.bThemeOn);
	}

	@Test
	public void aChangedThemeReloadsTheHkGameViewsTheme() {
		hkmjActivity activity = AppRun.start();
		// Message 2 gives the engine its HkGameView, whose background the theme change replaces.
		activity.engine.handler.sendEmptyMessage(2);
		AppRun.idle();
		HkGameView view = activity.engine.gameView;
		Bitmap before = view.tableBackground;
		AlertDialog dialog = showOption(activity);
		((RadioGroup) dialog.findViewById(R.id.RadioGroup03)).check(R.id.RadioButton03);
		ok(dialog);
		// The old background is recycled and a live new bitmap takes its place.
		assertTrue(before.isRecycled());
		assertNotSame(before, view.tableBackground);
		assertFalse(view.tableBackground.isRecycled());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogAndItsOkOpensTheUrl() throws Exception {
		hkmjActivity activity = AppRun.start();
		// The response is read from stubs/update.xml and carries a newer version and the message
		// checked below.
		AppRun.updateResponse = new String(Files.readAllBytes(Paths.get("stubs/update.xml")),
				StandardCharsets.UTF_8);
		new UpdateCheckTask(activity).run();
		AppRun.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A newer version is available.", shadowOf(dialog).getMessage().toString());
		ok(dialog);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://updates.example/hkmj/", intent.getDataString());
	}

	@Test
	public void noNewerVersionShowsNothing() {
		hkmjActivity activity = AppRun.start();
		// A response with version 37 is parsed into updateInfo but opens no dialog.
		AppRun.updateResponse = "<version>37</version><url>https://updates.example/hkmj/</url><message>m</message>";
		new UpdateCheckTask(activity).run();
		AppRun.idle();
		assertEquals(37, activity.updateInfo.getVersion());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void parseUpdateInfoKeepsTheAdVersionValueAndLeavesItWhenEmpty() {
		hkmjActivity activity = AppRun.start();
		// The adversion_37 value goes to both adType and the stored preference, and an empty tag
		// leaves both unchanged.
		hkmjActivity.parseUpdateInfo(activity, "<version>1</version><adversion_37>40</adversion_37>");
		assertEquals(40, activity.engine.adType);
		assertEquals(40, twmj().getInt("adType", 0));
		hkmjActivity.parseUpdateInfo(activity, "<version>1</version><adversion_37></adversion_37>");
		assertEquals(40, activity.engine.adType);
		assertEquals(40, twmj().getInt("adType", 0));
	}

	@Test
	public void mayShowAdAnswersFalseTrueThenFalseUntil240Seconds() {
		hkmjActivity activity = AppRun.start();
		// The first call answers false and the next true. After a true answer, the next true comes
		// only once lastDisplayedInterstitial is 240000 ms back, which the test reaches by moving
		// that time back in two steps.
		assertFalse(activity.MayShowAd());
		assertTrue(activity.MayShowAd());
		assertFalse(activity.MayShowAd());
		activity.lastDisplayedInterstitial -= 239 * 1000;
		assertFalse(activity.MayShowAd());
		activity.lastDisplayedInterstitial -= 1000;
		assertTrue(activity.MayShowAd());
		assertFalse(activity.MayShowAd());
	}

	@Test
	public void aFailedInterstitialIsReloadedOnMessage21AndTheGameGoesOn() {
		hkmjActivity activity = AppRun.start();
		activity.engine.handler.sendEmptyMessage(2);
		AppRun.idle();
		// Starting the game leaves the interstitial at load status 2.
		assertEquals(2, activity.interstitialLoadStatus);
		activity.engine.bshowingad = true;
		activity.engine.bcpclose = false;
		// dispatchMessage runs message 21 at once, so status 0 and the cleared showing flag are
		// checked before idle lets the reload bring the status back to 2.
		activity.MainHander.dispatchMessage(activity.MainHander.obtainMessage(21));
		assertEquals(0, activity.interstitialLoadStatus);
		assertFalse(activity.engine.bshowingad);
		assertTrue(activity.engine.bcpclose);
		AppRun.idle();
		assertEquals(2, activity.interstitialLoadStatus);
	}
}
