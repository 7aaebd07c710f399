/*
 * Plays Dou Di Zhu through CddGameView's sibling DdzGameView, with three seats and seat 1 as the
 * player. dealState 2 is the bid, 4 is play and 5 is the end of the hand, and owner is the
 * landlord's seat. Tests tap button 3 to bid, 4 to decline, 5 to play, 6 to pass, 7 to hint, 8 to
 * leave and 0 for the next hand, and the computer seats move on OnTimer. Hand layout and the table
 * string let a refused action be checked as changing nothing.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Dou Di Zhu as the app joins it: message 13 shows DdzGameView on the ddzjni engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DdzGameViewTest {

	private static DdzGameView newGame(hkmjActivity activity) {
		activity.engine.handler.sendEmptyMessage(13);
		AppRun.idle();
		DdzGameView view = (DdzGameView) AppRun.screen(activity);
		// The view loads in the background under its loading flag, so no test reads it until that
		// flag clears.
		AppRun.waitFor(() -> !view.loading);
		return view;
	}

	/** The left edge of the hand's card i, as DrawPlayer places it. */
	private static int cardX(DdzGameView view, int i) {
		// For example, with nWidth 800, 17 cards, a spacing of 30 and a card width of 70, card 1
		// starts at (800-480-70)/2 = 125 and card 3 starts at 185.
		return (view.nWidth - (view.SPlayer.CardNum - 1) * view.nCardBetween - view.nCardWidth) / 2
				+ (i - 1) * view.nCardBetween;
	}

	private static void tapCard(DdzGameView view, int i) {
		AppRun.tap(view, cardX(view, i) + view.nCardBetween / 2, view.nHeight - view.SHEIGHT + view.nCardHeight / 2);
	}

	/** The player's turn with no other seat's play to beat. */
	private static boolean leading(DdzGameView view) {
		return view.callState == 1 && view.EPlayer.SendCardNum == 0 && view.WPlayer.SendCardNum == 0;
	}

	/** The player plays what the hint raises (the hint passes when nothing beats), the computer seats play on the timer. */
	private static void playUntil(DdzGameView view, BooleanSupplier done) {
		// The loop is capped at 5000 steps. Only during play (dealState 4) on the player's turn
		// does it hint and then play if anything was raised. Every other step, including bidding,
		// goes to OnTimer.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 5000);
			if (view.dealState == 4 && view.callState == 1) {
				AppRun.tap(view, view.buttons.GetButton(7));
				if (view.SPlayer.PlayCardNum > 0)
					AppRun.tap(view, view.buttons.GetButton(5));
			} else
				view.OnTimer();
		}
	}

	/** Every seat's cards, last play or pass, and whose turn it is. */
	private static String table(DdzGameView view) {
		// owner is added because the landlord seat is part of the saved and restored state.
		StringBuilder sb = new StringBuilder().append(view.dealState).append(view.callState).append(view.owner);
		for (int seat = 1; seat <= 3; seat++) {
			seat(sb, view.getPlayerBySeat(seat));
		}
		return sb.toString();
	}

	/** A seat's last play or pass and its cards, for the table strings of the card games. */
	static void seat(StringBuilder sb, OwnerPlayer p) {
		// A seat that played a single card with suit value 12 and holds 5 and 9 gives "|false 12:
		// 5 9". Suits are written as ints, so the string compares card codes.
		sb.append('|').append(p.Pass);
		for (int j = 1; j <= p.SendCardNum; j++)
			sb.append(' ').append((int) p.PlayedCard[j].suit);
		sb.append(':');
		for (int j = 1; j <= p.CardNum; j++)
			sb.append(' ').append((int) p.Card[j].suit);
	}

	@Test
	public void aNewGameDealsSeventeenCardsEachAndOffersTheBid() {
		DdzGameView view = newGame(AppRun.start());
		// dealState 2 is the bid, with bid (3) and decline (4) shown, and every score starts at
		// 100.
		assertEquals(2, view.dealState);
		for (int seat = 1; seat <= 3; seat++)
			assertEquals(17, view.getPlayerBySeat(seat).CardNum);
		assertTrue(view.buttons.GetButton(3).Visibled);
		assertTrue(view.buttons.GetButton(4).Visibled);
		assertEquals(100, view.SPlayer.Score);
	}

	@Test
	public void biddingMakesThePlayerTheLandlordWhoTakesTheBottomCardsAndLeads() {
		DdzGameView view = newGame(AppRun.start());
		// Bidding makes seat 1 the landlord. The player takes the three bottom cards (17 to 20)
		// and leads, and the farmers keep 17.
		AppRun.tap(view, view.buttons.GetButton(3));
		assertEquals(4, view.dealState);
		assertEquals(1, view.owner);
		assertEquals(20, view.SPlayer.CardNum);
		assertEquals(17, view.EPlayer.CardNum);
		assertTrue(view.bHasBottomCards);
		// Each bottom card is found in the hand by matching its suit value.
		for (int b = 0; b < 3; b++) {
			boolean held = false;
			for (int j = 1; j <= 20; j++)
				held |= view.SPlayer.Card[j].suit == view.bottomCards[b].suit;
			assertTrue(held);
		}
		assertEquals(1, view.callState);
		assertFalse(view.buttons.GetButton(3).Visibled);
		assertTrue(view.buttons.GetButton(5).Visibled);
		// the landlord's mark on the last card leaves its face readable
		Bitmap hand = AppRun.shot(view::DrawPlayer);
		int x = cardX(view, 20), y = view.nHeight - view.SHEIGHT;
		Bitmap card = AppRun.shot(c -> view.DrawCard(c, view.SPlayer.Card[20], x, y, true));
		assertEquals(card.getPixel(x + view.nCardWidth / 2, y + view.nCardHeight / 2),
				hand.getPixel(x + view.nCardWidth / 2, y + view.nCardHeight / 2));
	}

	@Test
	public void whenThePlayerDeclinesAComputerSeatBidsOrTheCardsAreDealtAgain() {
		DdzGameView view = newGame(AppRun.start());
		// While bidding, the player declines whenever button 4 shows, still holding 17, and
		// computer bids run on OnTimer. The loop ends once a computer seat is landlord with 20
		// cards and leads.
		for (int i = 0; view.dealState == 2; i++) {
			assertTrue(i < 5000);
			if (view.buttons.GetButton(4).Visibled) {
				assertEquals(17, view.SPlayer.CardNum);
				AppRun.tap(view, view.buttons.GetButton(4));
				assertFalse(view.buttons.GetButton(4).Visibled);
			} else
				view.OnTimer();
		}
		assertEquals(4, view.dealState);
		assertNotEquals(1, view.owner);
		assertEquals(20, view.getPlayerBySeat(view.owner).CardNum);
		assertEquals(17, view.SPlayer.CardNum);
		assertEquals(view.owner, view.callState);
	}

	@Test
	public void aSelectedCardPlayedGoesToTheTableAndTheComputerSeatsAnswer() {
		DdzGameView view = newGame(AppRun.start());
		// After the bid the player leads, and playing card 1 takes the hand from 20 to 19 and
		// passes the turn to seat 2.
		AppRun.tap(view, view.buttons.GetButton(3));
		char card = view.SPlayer.Card[1].suit;
		tapCard(view, 1);
		assertTrue(view.SPlayer.PlayCard[1]);
		AppRun.tap(view, view.buttons.GetButton(5));
		assertEquals(19, view.SPlayer.CardNum);
		assertEquals(1, view.SPlayer.SendCardNum);
		assertEquals(card, view.SPlayer.PlayedCard[1].suit);
		assertEquals(2, view.callState);
		assertFalse(view.buttons.GetButton(5).Visibled);
		playUntil(view, () -> view.callState == 3);
		// East either passed or played exactly one card, leaving 16.
		assertTrue(view.EPlayer.Pass || view.EPlayer.CardNum == 16 && view.EPlayer.SendCardNum == 1);
	}

	@Test
	public void aPassWhileLeadingNothingSelectedAndCardsThatCannotFollowChangeNothing() {
		DdzGameView view = newGame(AppRun.start());
		AppRun.tap(view, view.buttons.GetButton(3));
		// Pass (6) while leading and play (5) with nothing selected are both refused without
		// change.
		String before = table(view);
		AppRun.tap(view, view.buttons.GetButton(6));
		assertEquals(before, table(view));
		AppRun.tap(view, view.buttons.GetButton(5));
		assertEquals(before, table(view));

		playUntil(view, () -> view.callState == 1 && !leading(view) && view.SPlayer.CardNum >= 2);
		before = table(view);
		tapCard(view, 1);
		tapCard(view, 2);
		// two cards on a single
		AppRun.tap(view, view.buttons.GetButton(5));
		assertEquals(before, table(view));
		// A refused play also clears the selection.
		assertEquals(0, view.SPlayer.PlayCardNum);
	}

	@Test
	public void aHandPlayedOutEndsInStateFiveWithTheScoresAndTheNextHandKeepsTheTotals() {
		DdzGameView view = newGame(AppRun.start());
		AppRun.tap(view, view.buttons.GetButton(3));
		playUntil(view, () -> view.dealState == 5);
		assertTrue(view.buttons.GetButton(0).Visibled);
		// At dealState 5, callState names the seat that went out.
		OwnerPlayer winner = view.getPlayerBySeat(view.callState);
		assertEquals(0, winner.CardNum);
		// the landlord (the player) wins or pays the stake of 3 to each farmer, doubled by each bomb
		int stake = view.EPlayer.CurrScore < 0 ? -view.EPlayer.CurrScore : view.EPlayer.CurrScore;
		assertEquals(view.callState == 1, view.SPlayer.CurrScore > 0);
		assertEquals(0, stake % 3);
		assertEquals(-2 * view.EPlayer.CurrScore, view.SPlayer.CurrScore);
		assertEquals(view.EPlayer.CurrScore, view.WPlayer.CurrScore);
		for (int seat = 1; seat <= 3; seat++)
			assertEquals(100 + view.getPlayerBySeat(seat).CurrScore, view.getPlayerBySeat(seat).Score);
		// the scores rise over the seats, then the result panel shows them with button 0 (next hand)
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.nWidth, view.nHeight, Bitmap.Config.ARGB_8888));
		// Each onDraw advances adState, and waitFor idles between draws, so the panel finishes
		// within its 20-second limit or the test fails.
		AppRun.waitFor(() -> {
			view.onDraw(canvas);
			return view.adState >= 16 && view.buttons.GetButton(0).Visibled;
		});

		// Button 0 returns to bidding with 17 cards, and the total is kept.
		int total = view.SPlayer.Score;
		AppRun.tap(view, view.buttons.GetButton(0));
		assertEquals(2, view.dealState);
		assertEquals(17, view.SPlayer.CardNum);
		assertEquals(total, view.SPlayer.Score);
	}

	@Test
	public void leavingSavesTheHandAndTheGameChoiceOffersToContinueIt() {
		hkmjActivity activity = AppRun.start();
		DdzGameView view = newGame(activity);
		AppRun.tap(view, view.buttons.GetButton(3));
		// Fewer than 20 cards means the player has played at least once before leaving.
		playUntil(view, () -> view.callState == 1 && view.SPlayer.CardNum < 20);
		String before = table(view);

		AppRun.tap(view, view.buttons.GetButton(8));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		MenuView menu = (MenuView) AppRun.screen(activity);
		AppRun.waitFor(() -> !menu.showSplash);
		AppRun.tap(menu, menu.buttons.GetButton(0));
		ChooseGameView choose = (ChooseGameView) AppRun.screen(activity);
		AppRun.waitFor(() -> !choose.showSplash);
		// Button 4 of the game choice is Dou Di Zhu. After confirming, the restored view must
		// finish loading before its table, landlord and bottom-card flag are compared.
		AppRun.tap(choose, choose.buttons.GetButton(4));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();

		DdzGameView again = (DdzGameView) AppRun.screen(activity);
		AppRun.waitFor(() -> !again.loading);
		assertEquals(before, table(again));
		assertTrue(again.bHasBottomCards);
	}
}
