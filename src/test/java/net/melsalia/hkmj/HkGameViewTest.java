/*
 * Tests of the mahjong game screen that drive it through the activity's engine, then tap tiles and
 * buttons, step the computer seats with OnTimer and check the state in view.game. Each test opens
 * the screen with open, finds a tile with firstTile, and moves play forward with taps and
 * computersPlay. Tile counts add the drawn tile HandMj to TheMjCount, and tiles flattens a whole
 * hand into chars so that two hands can be compared as strings.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.ddz.draw.CharPair;
import app.ddz.draw.PlayerHand;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hong Kong mahjong on the engine stand-in, through HkGameView and HkGameStartTask. */
@RunWith(RobolectricTestRunner.class)
public class HkGameViewTest {

	/** Message 2 shows HkGameView; its HkGameStartTask deals (newgame) or continues (loadgame). */
	static HkGameView open(hkmjActivity activity, boolean paused) {
		// Set before message 2 is sent so that the screen it opens sees the chosen mode; the tests
		// pass true only once a save exists.
		activity.engine.bPaused = paused;
		activity.engine.handler.sendEmptyMessage(2);
		AppRun.idle();
		HkGameView view = (HkGameView) AppRun.screen(activity);
		// The start work clears loading later, so the game fields are read only after waitFor sees
		// it false.
		AppRun.waitFor(() -> !view.loading);
		return view;
	}

	/** A point on the player's first hand tile, found with the view's own hit test. */
	static int[] firstTile(HkGameView view) {
		// Scans from the bottom row up to just below the middle, left to right, and takes the
		// first pixel GetChoose maps to index 0, so taps follow the view's layout without fixed
		// coordinates.
		for (int y = view.nHeight - 1; y > view.nHeight / 2; y--)
			for (int x = 0; x < view.nWidth; x++)
				if (view.GetChoose(x, y) == 0)
					return new int[] {x, y};
		throw new AssertionError("no tile on screen");
	}

	static int count(PlayerHand hand, CharPair tile) {
		// TheMjCount takes second before first; it does not count HandMj, so a matching drawn tile
		// adds one (two in Mj plus a matching drawn tile gives 3).
		int n = hand.TheMjCount(tile.second, tile.first);
		return hand.bHand && PlayerHand.sameTile(hand.HandMj, tile) ? n + 1 : n;
	}

	/**
	 * The hand-over screen: the first draw asks for the interstitial, which fails; the next draw
	 * shows the results.
	 */
	static Bitmap resultScreen(Consumer<Canvas> onDraw) {
		// Idling between the two shots runs the ad failure posted to the main looper, so only the
		// second shot shows the results.
		AppRun.shot(onDraw);
		AppRun.idle();
		return AppRun.shot(onDraw);
	}

	/** OnTimer until the player is to move again. */
	static void computersPlay(HkGameView view) {
		// The 1000-tick cap ends the loop if the turn never comes back; it also stops once the
		// hand leaves state 1.
		for (int i = 0; i < 1000 && view.game.nCurrentTurn != 0 && view.game.nGameState == 1; i++)
			view.OnTimer();
	}

	@Test
	public void touchingATileOnYourTurnDiscardsItAndTheComputerSeatsPlay() {
		HkGameView view = open(AppRun.start(), false);
		PlayerHand self = view.game.players[0];
		assertEquals(1, view.game.nGameState);
		assertEquals(13, self.CardNum);
		assertTrue(self.bHand);
		assertEquals(0, view.game.nCurrentTurn);

		int[] spot = firstTile(view);
		CharPair tile = new CharPair();
		// Copied before the tap, since the discard changes what Mj[0] holds.
		view.CopyMj(tile, self.Mj[0]);
		int before = count(self, tile);
		AppRun.tap(view, spot[0], spot[1]);

		assertEquals(before - 1, count(self, tile));
		// CardNum stays 13 because the drawn tile fills the gap the discard leaves.
		assertEquals(13, self.CardNum);
		assertEquals(1, self.GivedMjNum);
		assertTrue(PlayerHand.sameTile(self.GivedMj[0], tile));
		assertEquals(1, view.game.nCurrentTurn);

		computersPlay(view);
		assertEquals(0, view.game.nCurrentTurn);
		// One round of the computer seats means each of seats 1 to 3 discarded exactly once.
		for (int seat = 1; seat < 4; seat++)
			assertEquals(1, view.game.players[seat].GivedMjNum);
		assertTrue(self.bHand);
	}

	@Test
	public void aTouchWhileAnotherSeatIsToMoveDiscardsNothing() {
		HkGameView view = open(AppRun.start(), false);
		int[] spot = firstTile(view);
		AppRun.tap(view, spot[0], spot[1]);
		PlayerHand self = view.game.players[0];
		CharPair first = new CharPair();
		view.CopyMj(first, self.Mj[0]);

		// computersPlay is not called after the first tap, so this tap comes while seat 1 is still
		// to move.
		AppRun.tap(view, spot[0], spot[1]);

		assertEquals(1, view.game.nCurrentTurn);
		assertEquals(1, self.GivedMjNum);
		assertEquals(13, self.CardNum);
		assertTrue(PlayerHand.sameTile(self.Mj[0], first));
	}

	@Test
	public void leavingSavesTheGameAndANewEngineBringsTheSameHandBack() {
		hkmjActivity activity = AppRun.start();
		HkGameView view = open(activity, false);
		int[] spot = firstTile(view);
		AppRun.tap(view, spot[0], spot[1]);
		computersPlay(view);
		// Cloned so that the check below compares with a copy rather than with the array itself.
		int[] roleIds = activity.engine.roleIds.clone();
		char[] hand = tiles(view.game.players[0]);

		AppRun.tap(view, view.buttons.GetButton(8));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertTrue(AppRun.screen(activity) instanceof MenuView);

		hkmjActivity later = AppRun.start();
		assertEquals(1, later.engine.haverec());
		HkGameView continued = open(later, true);
		assertEquals(new String(hand), new String(tiles(continued.game.players[0])));
		assertEquals(1, continued.game.players[0].GivedMjNum);
		for (int seat = 0; seat < 4; seat++)
			assertEquals(roleIds[seat], later.engine.roleIds[seat]);
	}

	static char[] tiles(PlayerHand hand) {
		// Two chars per tile, first then second, with HandMj last: 13 tiles give 28 chars.
		char[] all = new char[2 * hand.CardNum + 2];
		for (int i = 0; i < hand.CardNum; i++) {
			all[2 * i] = hand.Mj[i].first;
			all[2 * i + 1] = hand.Mj[i].second;
		}
		all[2 * hand.CardNum] = hand.HandMj.first;
		all[2 * hand.CardNum + 1] = hand.HandMj.second;
		return all;
	}

	@Test
	public void whenTheWallRunsOutTheHandEndsAndTheNextHandButtonDealsANewOne() {
		HkGameView view = open(AppRun.start(), false);
		int[] spot = firstTile(view);
		// Each round discards the tile at the same spot; 100 rounds bound the loop if the hand
		// never ends.
		for (int i = 0; i < 100 && view.game.nGameState == 1; i++) {
			AppRun.tap(view, spot[0], spot[1]);
			computersPlay(view);
		}
		assertEquals(2, view.game.nGameState);
		// CurrMjIndex at 135 means no tile is left in the wall.
		assertEquals(0, 135 - view.game.CurrMjIndex);
		assertEquals(18888, view.game.players[0].score);
		assertTrue(view.buttons.GetButton(5).Visibled);
		Bitmap shot = resultScreen(view::onDraw);
		// corner is one less than tileGridBg's width; the two pixels at (corner/2, corner/2) and
		// (corner, corner) must match.
		int corner = view.tileGridBg.getWidth() - 1;
		assertEquals(shot.getPixel(corner / 2, corner / 2), shot.getPixel(corner, corner));

		AppRun.tap(view, view.buttons.GetButton(5));

		assertEquals(1, view.game.nGameState);
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, view.game.players[seat].CardNum);
			assertEquals(0, view.game.players[seat].GivedMjNum);
		}
		// After the next hand is dealt, the drawn tile is with seat 1, not seat 0.
		assertFalse(view.game.players[0].bHand);
		assertTrue(view.game.players[1].bHand);
	}
}
