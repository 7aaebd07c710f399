/*
 * Tests Guangdong mahjong through GdGameView, where seat 0 is the player and nGameState 1 is play
 * and 2 is the end of the hand. open() sends message 15 and waits for the start task to finish.
 * firstTile() finds a hand tile through the view's own hit test. The player discards by touch, and
 * computersPlay runs OnTimer until seat 0 is to move again. Hand counting, tile strings and result
 * shots come from HkGameViewTest.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ddz.draw.CharPair;
import app.ddz.draw.PlayerHand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Guangdong mahjong on the engine stand-in, through GdGameView and GdGameStartTask. */
@RunWith(RobolectricTestRunner.class)
public class GdGameViewTest {

	/**
	 * Message 15 shows GdGameView; its GdGameStartTask deals (gdnewgame) or continues (gdloadgame).
	 * GdGameStartTask reads the table once more after clearing loading, so wait for it to end.
	 */
	static GdGameView open(hkmjActivity activity, boolean paused) {
		// The flag is set before the message, so the new view already reads it. The continue test
		// passes true once a save exists.
		activity.engine.bPaused = paused;
		activity.engine.handler.sendEmptyMessage(15);
		AppRun.idle();
		GdGameView view = (GdGameView) AppRun.screen(activity);
		AppRun.waitFor(() -> !view.loading && AppRun.noThreadRuns("app.ddz.draw.GdGameStartTask"));
		return view;
	}

	/** A point on the player's first hand tile, found with the view's own hit test. */
	static int[] firstTile(GdGameView view) {
		// The scan runs bottom-up over the lower half, left to right, and returns the first pixel
		// that GetChoose maps to hand index 0.
		for (int y = view.nHeight - 1; y > view.nHeight / 2; y--)
			for (int x = 0; x < view.nWidth; x++)
				if (view.GetChoose(x, y) == 0)
					return new int[] {x, y};
		throw new AssertionError("no tile on screen");
	}

	/** OnTimer until the player is to move again. */
	static void computersPlay(GdGameView view) {
		// The loop stops when the turn returns to seat 0 or the hand ends, and 1000 steps is a
		// safety cap.
		for (int i = 0; i < 1000 && view.game.nCurrentTurn != 0 && view.game.nGameState == 1; i++)
			view.OnTimer();
	}

	@Test
	public void touchingATileOnYourTurnDiscardsItAndTheComputerSeatsPlay() {
		GdGameView view = open(AppRun.start(), false);
		PlayerHand self = view.game.players[0];
		// On the deal the player is banker, holds 13 tiles plus a drawn tile (bHand), and moves
		// first.
		assertEquals(1, view.game.nGameState);
		assertEquals(13, self.CardNum);
		assertTrue(self.bHand);
		assertEquals(0, view.game.nCurrentTurn);
		assertEquals(0, view.game.WhoIsBanker);

		int[] spot = firstTile(view);
		CharPair tile = new CharPair();
		// Mj[0] is copied because the hand array changes on the discard.
		view.CopyMj(tile, self.Mj[0]);
		int before = HkGameViewTest.count(self, tile);
		AppRun.tap(view, spot[0], spot[1]);

		// The drawn tile fills the gap, so CardNum stays 13. The discard is recorded in GivedMj[0]
		// and the turn passes to seat 1.
		assertEquals(before - 1, HkGameViewTest.count(self, tile));
		assertEquals(13, self.CardNum);
		assertEquals(1, self.GivedMjNum);
		assertTrue(PlayerHand.sameTile(self.GivedMj[0], tile));
		assertEquals(1, view.game.nCurrentTurn);

		computersPlay(view);
		assertEquals(0, view.game.nCurrentTurn);
		// Each computer seat discarded once, and the player has drawn again.
		for (int seat = 1; seat < 4; seat++)
			assertEquals(1, view.game.players[seat].GivedMjNum);
		assertTrue(self.bHand);
	}

	/** At 1600x720 the tile bitmaps come out 88 wide, not 89; DrawFlatPS lays the hand out by the bitmap's width. */
	@Test
	@Config(qualifiers = "w1600dp-h720dp-land-mdpi")
	public void onAWideScreenATouchOnATilesRightEdgePicksThatTile() {
		GdGameView view = open(AppRun.start(), false);
		PlayerHand self = view.game.players[0];
		// Tiles 0 to 12 sit side by side, and the drawn tile, index 13, follows after a gap scaled
		// from 34 at width 1280. x is 2 pixels inside tile i's right edge, so an off-by-one width
		// would hit the next tile. ChooseMj must set PlayedMj to that tile.
		int w = view.tileBitmaps[0].getWidth(), y = view.nHeight - view.tileBitmaps[0].getHeight() / 2;
		int gap = view.changePix_X_1280(34, view.nWidth), left = (view.nWidth - 14 * w - gap) / 2;
		for (int i = 0; i <= 13; i++) {
			int x = left + i * w + (i == 13 ? gap : 0) + w - 2;
			assertEquals(i, view.GetChoose(x, y));
			assertTrue(view.ChooseMj(x, y));
			assertTrue(PlayerHand.sameTile(i == 13 ? self.HandMj : self.Mj[i], self.PlayedMj));
		}
	}

	/** gdgetgameinfo's wall has 72 stacks, 18 a side; the right side is stacks 54 to 71. */
	@Test
	public void theWholeRightWallIsDrawn() {
		GdGameView view = open(AppRun.start(), false);
		// Only the last stack, 71, is set. The point is where the 18th stack of the right side,
		// offset 17 times 15, would be drawn, so a pixel differing from an empty shot means stack
		// 71 was drawn.
		char[] wall = new char[72];
		wall[71] = 2;
		int x = view.nAllLeft + 680 + view.flatTileBitmaps[1].getWidth() / 2;
		int y = view.nAllTop + 50 + view.flatOffsetY + 17 * 15 + view.flatTileBitmaps[1].getHeight() / 2;
		assertNotEquals(AppRun.shot(c -> {}).getPixel(x, y), AppRun.shot(c -> view.DrawFlatCC(c, wall)).getPixel(x, y));
	}

	@Test
	public void aTouchWhileAnotherSeatIsToMoveDiscardsNothing() {
		GdGameView view = open(AppRun.start(), false);
		int[] spot = firstTile(view);
		// The first tap discards and hands the turn to seat 1. The second tap must change neither
		// the hand nor the discards.
		AppRun.tap(view, spot[0], spot[1]);
		PlayerHand self = view.game.players[0];
		CharPair first = new CharPair();
		view.CopyMj(first, self.Mj[0]);

		AppRun.tap(view, spot[0], spot[1]);

		assertEquals(1, view.game.nCurrentTurn);
		assertEquals(1, self.GivedMjNum);
		assertEquals(13, self.CardNum);
		assertTrue(PlayerHand.sameTile(self.Mj[0], first));
	}

	@Test
	public void leavingSavesTheGameAndANewEngineBringsTheSameHandBack() {
		hkmjActivity activity = AppRun.start();
		GdGameView view = open(activity, false);
		int[] spot = firstTile(view);
		AppRun.tap(view, spot[0], spot[1]);
		computersPlay(view);
		// The role ids are cloned so that later writes to the engine's array do not change the
		// copy.
		int[] roleIds = activity.engine.roleIds.clone();
		char[] hand = HkGameViewTest.tiles(view.game.players[0]);

		// Button 8 leaves the game, and confirming the dialog saves it and shows the menu.
		AppRun.tap(view, view.buttons.GetButton(8));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertTrue(AppRun.screen(activity) instanceof MenuView);

		// A second start builds a new activity and engine. gdhaverec must report the save, and
		// continuing must bring back the same hand, the one discard and the same role ids.
		hkmjActivity later = AppRun.start();
		assertEquals(1, later.engine.gdhaverec());
		GdGameView continued = open(later, true);
		assertEquals(new String(hand), new String(HkGameViewTest.tiles(continued.game.players[0])));
		assertEquals(1, continued.game.players[0].GivedMjNum);
		for (int seat = 0; seat < 4; seat++)
			assertEquals(roleIds[seat], later.engine.roleIds[seat]);
	}

	@Test
	public void whenTheWallRunsOutTheHandEndsAndTheNextHandButtonDealsANewOne() {
		GdGameView view = open(AppRun.start(), false);
		int[] spot = firstTile(view);
		// The loop discards the first tile each round, for up to 100 rounds, until the wall runs
		// out. 135 - CurrMjIndex is 0 when no tiles remain, and the player's score must read
		// 18888.
		for (int i = 0; i < 100 && view.game.nGameState == 1; i++) {
			AppRun.tap(view, spot[0], spot[1]);
			computersPlay(view);
		}
		assertEquals(2, view.game.nGameState);
		assertEquals(0, 135 - view.game.CurrMjIndex);
		assertEquals(18888, view.game.players[0].score);
		assertTrue(view.buttons.GetButton(5).Visibled);
		// On the result screen, the background's pixel at (corner, corner) must equal the one at
		// (corner/2, corner/2), and the banner must be img_00fd.
		Bitmap shot = HkGameViewTest.resultScreen(view::onDraw);
		int corner = view.drawGameBackground.getWidth() - 1;
		assertEquals(shot.getPixel(corner / 2, corner / 2), shot.getPixel(corner, corner));
		assertTrue(view.drawGameBanner.sameAs(BitmapFactory.decodeResource(view.getResources(), R.drawable.img_00fd)));

		// Button 5 deals again: each seat holds 13 tiles with no discards, the player has no drawn
		// tile, and the banker moves to seat 1.
		AppRun.tap(view, view.buttons.GetButton(5));

		assertEquals(1, view.game.nGameState);
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, view.game.players[seat].CardNum);
			assertEquals(0, view.game.players[seat].GivedMjNum);
		}
		assertFalse(view.game.players[0].bHand);
		assertEquals(1, view.game.WhoIsBanker);
	}
}
