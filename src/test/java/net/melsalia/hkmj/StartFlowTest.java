/*
 * Walks the app's screens from the start by tapping buttons taken from each screen's buttons by
 * index, by sending engine handler messages and by key events. Before each test, saves are cleared
 * and the activity is started fresh, so a test sees only the saves it makes itself. next polls
 * until the activity's current screen has the requested type, and screens with a splash are tapped
 * only after showSplash clears. Saving and continuing are checked by comparing a hand flattened
 * with HkGameViewTest.tiles before and after.
 */
package net.melsalia.hkmj;

import static net.melsalia.hkmj.AppRun.screen;
import static net.melsalia.hkmj.AppRun.tap;
import static net.melsalia.hkmj.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The jobs reached through the screens from the app's start, by touches and keys. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	hkmjActivity activity;

	@Before
	public void startApp() {
		// Without this, a save from an earlier test would make haverec report 1 and add a continue
		// dialog to the Hong Kong choice.
		AppRun.clearSaves();
		activity = AppRun.start();
	}

	MenuView menu() {
		MenuView menu = next(MenuView.class);
		// Waiting for the splash to end keeps a tap from landing while the splash is still
		// showing.
		waitFor(() -> !menu.showSplash);
		return menu;
	}

	ChooseGameView chooseGame() {
		MenuView menu = menu();
		tap(menu, menu.buttons.GetButton(0));
		ChooseGameView choose = (ChooseGameView) screen(activity);
		waitFor(() -> !choose.showSplash);
		return choose;
	}

	<T extends View> T next(Class<T> type) {
		// Screen changes arrive through posted messages, so the type is polled rather than read
		// once.
		waitFor(() -> type.isInstance(screen(activity)));
		return type.cast(screen(activity));
	}

	static AlertDialog dialog() {
		// The latest dialog is the one a test has just caused; tests click its positive button.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void menuOpensGameChoiceAndHelpWhoseBackReturns() {
		assertTrue(chooseGame() instanceof ChooseGameView);
		// Message 1 brings the menu back from the game choice.
		activity.engine.handler.sendEmptyMessage(1);
		MenuView menu = menu();
		tap(menu, menu.buttons.GetButton(1));
		HelpView help = next(HelpView.class);
		waitFor(() -> !help.showSplash);
		tap(help, help.buttons.GetButton(0));
		assertTrue(next(MenuView.class) instanceof MenuView);
	}

	/** Each screen's initBitmap waits for the gate, so the screen is left while its bitmaps load. */
	@Test
	public void aScreenLeftWhileItsBitmapsLoadDetachesCleanly() throws InterruptedException {
		// gate blocks every initBitmap; loaded needs one count from each of the six screens.
		CountDownLatch gate = new CountDownLatch(1), loaded = new CountDownLatch(6);
		GameEngine engine = activity.engine;
		View[] screens = {
				new MenuView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } },
				new ChooseGameView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } },
				new InputView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } },
				new RullView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } },
				new GdRullView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } },
				new HelpView(activity, engine) { @Override public void initBitmap() { held(gate); super.initBitmap(); loaded.countDown(); } } };
		for (View screen : screens) {
			// Each screen is attached and at once replaced, so it is detached while its initBitmap
			// is still blocked.
			activity.setContentView(screen);
			activity.setContentView(new View(activity));
			assertFalse(screen.isAttachedToWindow());
		}
		// Released only after all six are detached; the await shows that each load still finishes,
		// within 20 seconds.
		gate.countDown();
		assertTrue(loaded.await(20, TimeUnit.SECONDS));
	}

	static void held(CountDownLatch gate) {
		try {
			gate.await();
		} catch (InterruptedException e) {
			// The initBitmap overrides cannot throw a checked exception, so an interruption
			// becomes a test failure.
			throw new AssertionError(e);
		}
	}

	@Test
	public void hongKongGoesThroughRoleAndRulesToTheGame() {
		ChooseGameView choose = chooseGame();
		tap(choose, choose.buttons.GetButton(3));
		InputView input = next(InputView.class);
		waitFor(() -> !input.showSplash);
		int role = activity.engine.roleIds[0];
		tap(input, input.buttons.GetButton(2));
		// Button 2 steps the role forward modulo 12, so 11 goes to 0.
		assertEquals((role + 1) % 12, activity.engine.roleIds[0]);
		activity.engine.roleIds[0] = 0;
		tap(input, input.buttons.GetButton(1));
		// From 0, button 1 wraps back to 11, and button 2 then brings it to 0 again.
		assertEquals(11, activity.engine.roleIds[0]);
		tap(input, input.buttons.GetButton(2));
		assertEquals(0, activity.engine.roleIds[0]);
		tap(input, input.buttons.GetButton(0));
		RullView rules = next(RullView.class);
		// The rules screen is waited on through paused rather than showSplash.
		waitFor(() -> !rules.paused);
		tap(rules, rules.buttons.GetButton(1));
		Bitmap shot = AppRun.shot(rules::onDraw);
		int check = rules.checkBitmap.getPixel(24, 24);
		// The check mark's pixel at (24, 24) must be drawn at offset (34, 29) from button 1 and
		// not from button 0.
		assertEquals(check, shot.getPixel(rules.buttons.GetButton(1).x + 34, rules.buttons.GetButton(1).y + 29));
		assertNotEquals(check, shot.getPixel(rules.buttons.GetButton(0).x + 34, rules.buttons.GetButton(0).y + 29));
		tap(rules, rules.buttons.GetButton(2));
		next(HkGameView.class);
	}

	@Test
	public void guangdongGoesThroughItsRulesAndTheCardGamesOpen() {
		ChooseGameView choose = chooseGame();
		tap(choose, choose.buttons.GetButton(6));
		InputView input = next(InputView.class);
		waitFor(() -> !input.showSplash);
		tap(input, input.buttons.GetButton(0));
		GdRullView rules = next(GdRullView.class);
		waitFor(() -> !rules.showSplash);
		tap(rules, rules.buttons.GetButton(5));
		GdGameView gd = next(GdGameView.class);
		// The deal has happened once the player holds cards.
		waitFor(() -> gd.game.players[0].CardNum > 0);

		// Message 5 returns to the game choice; shown and again are effectively final copies the
		// lambdas need.
		activity.engine.handler.sendEmptyMessage(5);
		choose = next(ChooseGameView.class);
		ChooseGameView shown = choose;
		waitFor(() -> !shown.showSplash);
		tap(choose, choose.buttons.GetButton(4));
		next(DdzGameView.class);

		activity.engine.handler.sendEmptyMessage(5);
		choose = next(ChooseGameView.class);
		ChooseGameView again = choose;
		waitFor(() -> !again.showSplash);
		tap(choose, choose.buttons.GetButton(5));
		next(CddGameView.class);
	}

	@Test
	public void backKeySavesTheGameAndAContinueBringsItBack() {
		// Role 7 is set before the game opens, so the check after continuing shows the role
		// survived the save.
		activity.engine.roleIds[0] = 7;
		activity.engine.handler.sendEmptyMessage(2);
		HkGameView game = next(HkGameView.class);
		waitFor(() -> game.game.players[0].CardNum > 0);
		String hand = new String(HkGameViewTest.tiles(game.game.players[0]));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		next(MenuView.class);
		assertEquals(1, activity.engine.haverec());

		ChooseGameView choose = chooseGame();
		tap(choose, choose.buttons.GetButton(3));
		// With a save present, choosing Hong Kong asks first; the positive button continues the
		// saved game.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HkGameView continued = next(HkGameView.class);
		waitFor(() -> continued.game.players[0].CardNum > 0);
		assertEquals(hand, new String(HkGameViewTest.tiles(continued.game.players[0])));
		assertEquals(7, activity.engine.roleIds[0]);
	}

	@Test
	public void volumeKeysStepBySeventhsAndStopAtTheEnds() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// If max were 15, step would be 2: up from 14 stops at 15, and down from 15 gives 13.
		int step = max / 7;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// True means the activity handled the volume key itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
		assertEquals(max - step, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		// From 1, one step down stops at 0 rather than going below it.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
