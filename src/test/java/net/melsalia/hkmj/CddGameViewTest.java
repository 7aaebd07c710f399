/*
 * Plays Big Two on a launched app through CddGameView, with four seats. Seat 1 is the player, and
 * callState names the seat to move. Each test opens a game through the engine handler, then drives
 * the player by tapping cards and buttons and the three computer seats by calling OnTimer. table()
 * turns the board into a string, so a refused action can be checked to leave it unchanged.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Big Two as the app joins it: message 14 shows CddGameView on the cddjni engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CddGameViewTest {

	/**
	 * Idling lets the handler replace the activity's content before screen() reads it. The cast
	 * fails if any other view is showing.
	 */
	private static CddGameView newGame(hkmjActivity activity) {
		activity.engine.handler.sendEmptyMessage(14);
		AppRun.idle();
		return (CddGameView) AppRun.screen(activity);
	}

	private static void tapCard(CddGameView view, int i) {
		// The hand is centred, with a width of nCardBetween*(CardNum-1)+nCardWidth. With nWidth
		// 800, 13 cards, a spacing of 40 and a card width of 70, startX is (800-480-70)/2 = 125.
		// The tap lands in the visible strip of card i (1-based) at mid-height of the card row.
		int startX = (view.nWidth - view.nCardBetween * (view.SPlayer.CardNum - 1) - view.nCardWidth) / 2;
		AppRun.tap(view, startX + (i - 1) * view.nCardBetween + view.nCardBetween / 2,
				view.nHeight - view.SHEIGHT + view.nCardHeight / 2);
	}

	/** The player's turn with no other seat's play to beat since the last lead. */
	private static boolean leading(CddGameView view) {
		return view.callState == 1 && view.EPlayer.SendCardNum == 0 && view.NPlayer.SendCardNum == 0
				&& view.WPlayer.SendCardNum == 0;
	}

	/** The player plays what the hint raises (or passes), the computer seats play on the timer. */
	private static void playUntil(CddGameView view, BooleanSupplier done) {
		// The loop is capped at 5000 steps, so a stalled game fails instead of hanging. At
		// dealState 5 button 0 deals again, on a computer turn OnTimer runs it, and on the
		// player's turn button 3 hints, followed by 1 to play or 2 to pass.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 5000);
			if (view.dealState == 5) {
				AppRun.tap(view, view.buttons.GetButton(0));
			} else if (view.callState != 1) {
				view.OnTimer();
			} else {
				AppRun.tap(view, view.buttons.GetButton(3));
				AppRun.tap(view, view.buttons.GetButton(view.SPlayer.PlayCardNum > 0 ? 1 : 2));
			}
		}
	}

	/** Every seat's cards, last play or pass, and whose turn it is. */
	private static String table(CddGameView view) {
		// The string starts with the dealState and callState digits, then holds each seat in order
		// 1 to 4.
		StringBuilder sb = new StringBuilder().append(view.dealState).append(view.callState);
		for (int seat = 1; seat <= 4; seat++) {
			// The seat format comes from DdzGameViewTest, so both card games use the same table
			// string.
			DdzGameViewTest.seat(sb, view.getPlayerBySeat(seat));
		}
		return sb.toString();
	}

	@Test
	public void aNewGameDealsThirteenCardsEachAndTheHolderOfTheThreeOfDiamondsLeads() {
		CddGameView view = newGame(AppRun.start());
		assertEquals(4, view.dealState);
		int holder = 0;
		for (int seat = 1; seat <= 4; seat++) {
			OwnerPlayer p = view.getPlayerBySeat(seat);
			assertEquals(13, p.CardNum);
			// holder ends as the seat holding a card with suit value 3. callState must name that
			// seat, and the play button shows only when that seat is 1.
			for (int j = 1; j <= 13; j++)
				if (p.Card[j].suit == 3)
					holder = seat;
		}
		assertEquals(holder, view.callState);
		assertEquals(holder == 1, view.buttons.GetButton(1).Visibled);
	}

	@Test
	public void aSelectedCardPlayedOnThePlayersTurnGoesToTheTableAndTheComputerSeatsAnswer() {
		CddGameView view = newGame(AppRun.start());
		playUntil(view, () -> view.callState == 1);
		// the lowest card leads; the highest follows the single played before
		int i = leading(view) ? 1 : 13;
		char card = view.SPlayer.Card[i].suit;
		// Each tap flips PlayCard[i]: two taps leave it unselected, and a third selects it.
		tapCard(view, i);
		tapCard(view, i);
		assertFalse(view.SPlayer.PlayCard[i]);
		tapCard(view, i);
		assertTrue(view.SPlayer.PlayCard[i]);
		// Button 1 plays the selection: CardNum goes from 13 to 12, the card moves to
		// PlayedCard[1], the turn passes to seat 2 and the play button hides.
		AppRun.tap(view, view.buttons.GetButton(1));
		assertEquals(12, view.SPlayer.CardNum);
		assertEquals(1, view.SPlayer.SendCardNum);
		assertEquals(card, view.SPlayer.PlayedCard[1].suit);
		assertEquals(2, view.callState);
		assertFalse(view.buttons.GetButton(1).Visibled);
		// One OnTimer call runs exactly one computer seat, and the turn then moves on to seat 3.
		view.OnTimer();
		assertTrue(view.EPlayer.Pass || view.EPlayer.SendCardNum == 1);
		assertEquals(3, view.callState);
	}

	@Test
	public void aPlayThatCannotFollowAndAPassWhileLeadingChangeNothing() {
		CddGameView view = newGame(AppRun.start());
		// Requiring at least two cards and a pending play by another seat makes the two-card
		// selection below a valid attempt to follow.
		playUntil(view, () -> view.callState == 1 && !leading(view) && view.SPlayer.CardNum >= 2);
		String before = table(view);
		tapCard(view, 1);
		tapCard(view, 2);
		// two cards on a single
		AppRun.tap(view, view.buttons.GetButton(1));
		// table() leaves out the selection flags, so an equal string shows the play was refused
		// without the board changing.
		assertEquals(before, table(view));

		playUntil(view, () -> leading(view));
		before = table(view);
		// Button 2 is pass, and a pass is refused while the player is leading.
		AppRun.tap(view, view.buttons.GetButton(2));
		assertEquals(before, table(view));
	}

	@Test
	public void aHandPlayedOutShowsTheScoresAndTheNextHandKeepsTheTotals() {
		CddGameView view = newGame(AppRun.start());
		playUntil(view, () -> view.dealState == 5);
		// At dealState 5, callState 0 means no seat is to move.
		assertEquals(0, view.callState);
		assertTrue(view.buttons.GetButton(0).Visibled);
		int sum = 0, winners = 0;
		int[] totals = new int[5];
		for (int seat = 1; seat <= 4; seat++) {
			OwnerPlayer p = view.getPlayerBySeat(seat);
			// Each loser scores minus its remaining cards, and the sum is zero, so the single
			// winner takes the rest. For example, losers holding 3, 5 and 7 score -3, -5 and -7,
			// and the winner scores +15.
			if (p.CardNum > 0)
				assertEquals(-p.CardNum, p.CurrScore);
			else
				winners++;
			// After the first hand the total Score equals CurrScore.
			assertEquals(p.CurrScore, p.Score);
			totals[seat] = p.Score;
			sum += p.CurrScore;
		}
		assertEquals(0, sum);
		assertEquals(1, winners);
		// Drawing the result screen once makes a failure while drawing state 5 fail this test.
		view.onDraw(new Canvas(Bitmap.createBitmap(view.nWidth, view.nHeight, Bitmap.Config.ARGB_8888)));

		// Button 0 deals a new hand: dealState returns to 4 and each seat gets 13 cards, while the
		// totals are kept.
		AppRun.tap(view, view.buttons.GetButton(0));
		assertEquals(4, view.dealState);
		assertFalse(view.buttons.GetButton(0).Visibled);
		for (int seat = 1; seat <= 4; seat++) {
			assertEquals(13, view.getPlayerBySeat(seat).CardNum);
			assertEquals(totals[seat], view.getPlayerBySeat(seat).Score);
		}
	}

	@Test
	public void leavingWithSaveKeepsTheGameAndTheGameChoiceOffersToContinueIt() {
		hkmjActivity activity = AppRun.start();
		CddGameView view = newGame(activity);
		playUntil(view, () -> view.callState == 1 && view.SPlayer.CardNum < 13);
		String before = table(view);

		// Button 4 leaves the game. Confirming the dialog saves the game and returns to MenuView,
		// and the code waits for showSplash to clear before each tap.
		AppRun.tap(view, view.buttons.GetButton(4));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		MenuView menu = (MenuView) AppRun.screen(activity);
		AppRun.waitFor(() -> !menu.showSplash);
		AppRun.tap(menu, menu.buttons.GetButton(0));
		ChooseGameView choose = (ChooseGameView) AppRun.screen(activity);
		AppRun.waitFor(() -> !choose.showSplash);
		// Button 5 of the game choice is Big Two, and confirming its dialog continues the saved
		// game, whose table must match the one before leaving.
		AppRun.tap(choose, choose.buttons.GetButton(5));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();

		CddGameView again = (CddGameView) AppRun.screen(activity);
		assertEquals(before, table(again));
	}
}
