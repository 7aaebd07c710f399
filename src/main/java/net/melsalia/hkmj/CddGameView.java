/*
 * The constructor either loads or starts a game on the engine, then GetGameStatus copies the
 * engine's state into four OwnerPlayer objects. Every action calls GetGameStatus again after
 * changing the engine. surfaceCreated starts a CddDrawThread and a Timer that schedules
 * CddTimerTask every 500 ms, and surfaceDestroyed stops both. onTouchEvent and OnTimer are both
 * synchronized on the view, so a touch and a timer tick never read or change the engine state at
 * the same time. bneedredraw is raised after each change.
 */
package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.sounds.CddSound;
import com.melsalia.utils.Utils;

import app.ddz.draw.CddDrawThread;
import app.ddz.draw.CddExitDialogListener;
import app.ddz.draw.CddSaveClickListener;
import app.ddz.draw.CddTimerTask;
import java.util.Timer;

/**
 * Big Two (鋤大D) table: the player against three computer seats on the cddjni engine. Seats are
 * 1 the player, 2 right, 3 opposite, 4 left; the engine's buffers are described at the top of
 * stubs/native/cddjni.c. Cards are held by their code 1..52 in TileInfo.suit, as
 * DdzGameView.makeCard stores it.
 */
@SuppressLint("WrongCall")
public class CddGameView extends SurfaceView implements SurfaceHolder.Callback {
	// Dou Di Zhu's card images, indexed as its DrawCard does: 13 * (3 - colour) + rank - 1
	public static final int[] CARDS = { R.drawable.blkj, R.drawable.pk_a, R.drawable.pk_b,
			R.drawable.pk_c, R.drawable.pk_d, R.drawable.pk_dz, R.drawable.pk_gz, R.drawable.pk_s,
			R.drawable.pk_x, R.drawable.pk_2, R.drawable.pk_3, R.drawable.pk_4, R.drawable.pk_5,
			R.drawable.pk_6, R.drawable.pk_7, R.drawable.pk_8, R.drawable.pk_9, R.drawable.pk_10,
			R.drawable.pk_j, R.drawable.pk_a2, R.drawable.pk_b2, R.drawable.pk_c2, R.drawable.pk_d2,
			R.drawable.pk_dz2, R.drawable.pk_gz2, R.drawable.pk_s2, R.drawable.pk_x2,
			R.drawable.pk_22, R.drawable.pk_32, R.drawable.pk_a3, R.drawable.pk_b3, R.drawable.pk_c3,
			R.drawable.pk_d3, R.drawable.pk_dz3, R.drawable.pk_gz3, R.drawable.pk_s3,
			R.drawable.pk_x3, R.drawable.pk_23, R.drawable.pk_33, R.drawable.pk_a4, R.drawable.pk_b4,
			R.drawable.pk_c4, R.drawable.pk_d4, R.drawable.pk_dz4, R.drawable.pk_gz4,
			R.drawable.pk_s4, R.drawable.pk_x4, R.drawable.pk_24, R.drawable.pk_34, R.drawable.pk_a5,
			R.drawable.pk_b5, R.drawable.pk_c5 };
	// the role portraits, by engine.roleIds (0..11) as InputView shows them
	public static final int[] ROLES = { R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4,
			R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10,
			R.drawable.c11, R.drawable.c12 };
	// per seat 1..4, in the 800x480 design space: avatar, and the cards played last or the pass
	public static final int[] AVATARX = { 10, 690, 200, 10 }, AVATARY = { 230, 130, 10, 100 };
	public static final int[] PLAYEDX = { 340, 480, 340, 120 }, PLAYEDY = { 230, 140, 20, 140 };

	/**
	 * The constructor registers this view with the engine through setCddGameView, and
	 * onDetachedFromWindow releases it again.
	 */
	public final GameEngine engine;
	public boolean bneedredraw;
	public CddDrawThread drawThread;
	public Timer timer;
	public BitButtonArray buttons; // 0 next hand, 1 play, 2 pass, 3 hint, 4 leave
	public OwnerPlayer SPlayer, EPlayer, NPlayer, WPlayer;
	public Bitmap gameBgrnd;
	public Bitmap gamePass;
	/**
	 * Indexed by CardIndex in the same order as CARDS; gameAvatar below is indexed by seat - 1.
	 */
	public Bitmap[] gameCard;
	public Bitmap[] gameAvatar;
	public int dealState; // 0 idle, 4 play, 5 hand over
	public int callState; // seat 1..4 to act, 0 once the hand is over
	/**
	 * nCardBetween is the horizontal step between the player's cards, recomputed on each
	 * GetGameStatus from the hand size. SHEIGHT is the distance from the bottom of the screen to
	 * the top of the hand.
	 */
	public int nWidth, nHeight, nCardWidth, nCardHeight, nSelectHeight, SHEIGHT, nCardBetween;

	public CddGameView(Context context, GameEngine gameengine) {
		super(context);
		engine = gameengine;
		engine.setCddGameView(this);
		getHolder().addCallback(this);
		setFocusable(true);
		SPlayer = new OwnerPlayer();
		EPlayer = new OwnerPlayer();
		NPlayer = new OwnerPlayer();
		WPlayer = new OwnerPlayer();
		SPlayer.Name = "玩家";
		EPlayer.Name = "下家";
		NPlayer.Name = "對家";
		WPlayer.Name = "上家";
		// Sounds are set up first because the new-game branch below already plays one.
		MelsaliaApplication.getInstance().initCddGameSound();
		// "continue" in the game choice sets bPaused; the saved game brings its players' ids
		if (engine.bPaused && engine.cddhaverec() == 1) {
			engine.cddloadgame();
			// Only the first four ids are copied, one per seat. They must be in roleIds before
			// init, which picks the avatar images from them.
			char[] playerids = new char[10];
			engine.cddgetplayerid(playerids);
			for (int i = 0; i < 4; i++)
				engine.roleIds[i] = playerids[i];
		} else {
			// The engine is given the package name as chars.
			engine.cddnewgame(engine.context.getPackageName().toCharArray());
			PlaySound(CddSound.STARTSOUND);
		}
		// init has to run before GetGameStatus, which uses the buttons and the card and screen
		// sizes that init sets.
		init();
		GetGameStatus();
	}

	public void init() {
		MelsaliaApplication app = MelsaliaApplication.getInstance();
		nWidth = engine.screenWidth;
		nHeight = engine.screenHeight;
		gameBgrnd = Utils.From1280Strech(getResources(), R.drawable.yxbj);
		gamePass = app.From1280(getResources(), R.drawable.chupai_buyao);
		gameCard = new Bitmap[CARDS.length];
		for (int i = 0; i < CARDS.length; i++)
			gameCard[i] = app.From1280(getResources(), CARDS[i]);
		gameAvatar = new Bitmap[4];
		for (int i = 0; i < 4; i++)
			gameAvatar[i] = app.From1280(getResources(), ROLES[engine.roleIds[i]]);
		// The hand layout takes the card size from the first image alone.
		nCardWidth = gameCard[0].getWidth();
		nCardHeight = gameCard[0].getHeight();
		nSelectHeight = Utils.changePix_Y(20);
		SHEIGHT = nCardHeight + Utils.changePix_Y(10);

		// Dou Di Zhu's start, play, pass, hint and exit buttons
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.img_0052, "");
		buttons.NewButton1280(getResources(), R.drawable.img_0029, "");
		buttons.NewButton1280(getResources(), R.drawable.img_001b, "");
		buttons.NewButton1280(getResources(), R.drawable.img_0033, "");
		buttons.NewButton1280(getResources(), R.drawable.img_00f8, "");
		buttons.GetButton(0).bitButtonDown = app.From1280(getResources(), R.drawable.img_0053);
		buttons.GetButton(1).bitButtonDown = app.From1280(getResources(), R.drawable.img_002a);
		buttons.GetButton(2).bitButtonDown = app.From1280(getResources(), R.drawable.img_001c);
		buttons.GetButton(3).bitButtonDown = app.From1280(getResources(), R.drawable.img_0034);
		buttons.GetButton(4).bitButtonDown = app.From1280(getResources(), R.drawable.img_00f8);
		// w is the play button's width plus a 10-pixel gap. Buttons 1..3 form one centred row, so
		// with nWidth 800 and w 110 they start at (800 - 330) / 2 = 235, then 345, then 455.
		int w = buttons.GetButton(1).GetWidth() + Utils.changePix_X(10);
		int top = nHeight - SHEIGHT - buttons.GetButton(1).GetHeight() - Utils.changePix_Y(10);
		// The next-hand button sits centred at half height, hidden until a hand ends.
		buttons.SetButtonPos(0, (nWidth - buttons.GetButton(0).GetWidth()) / 2, nHeight / 2);
		for (int i = 1; i <= 3; i++)
			buttons.SetButtonPos(i, (nWidth - 3 * w) / 2 + (i - 1) * w, top);
		// The leave button is placed in the top right corner.
		buttons.SetButtonPos(4, nWidth - buttons.GetButton(4).GetWidth(), 0);
		buttons.GetButton(0).Visibled = false;
	}

	/**
	 * Any seat other than 2, 3 or 4 gives the player, including 0, which callState holds once the
	 * hand is over.
	 */
	public OwnerPlayer getPlayerBySeat(int seat) {
		switch (seat) {
		case 2:
			return EPlayer;
		case 3:
			return NPlayer;
		case 4:
			return WPlayer;
		}
		return SPlayer;
	}

	// Reads the game, every seat's cards and last play, the buttons and the scores
	public void GetGameStatus() {
		// One buffer is reused by each engine call and overwritten by the next, so every value is
		// read out before the following call.
		char[] szBuffer = new char[100];
		engine.cddgetgameinfo(szBuffer);
		dealState = szBuffer[0];

		engine.cddgetgameplayinfo(szBuffer);
		// Byte 7 of the play info holds the seat to act.
		callState = szBuffer[7];
		// Seat records start at 20 and are variable in length: a flag, a count, then that many
		// codes. For example, seat 1 with a pass and no cards uses 20 and 21, so seat 2 starts at
		// 22.
		int nIndex = 20;
		for (int i = 1; i <= 4; i++) {
			OwnerPlayer currOwner = getPlayerBySeat(i);
			// 1 played, 0 passed, 9 nothing since the last lead
			currOwner.Pass = szBuffer[nIndex++] == 0;
			currOwner.SendCardNum = szBuffer[nIndex++];
			// PlayedCard, Card and PlayCard are indexed from 1.
			for (int j = 1; j <= currOwner.SendCardNum; j++)
				currOwner.PlayedCard[j].suit = szBuffer[nIndex++];
		}

		for (int i = 1; i <= 4; i++) {
			// In the player info, the card count is at 0 and the card codes start at 11.
			engine.cddgetplayerinfo(i, szBuffer);
			OwnerPlayer currOwner = getPlayerBySeat(i);
			currOwner.CardNum = szBuffer[0];
			for (int j = 1; j <= currOwner.CardNum; j++)
				currOwner.Card[j].suit = szBuffer[j + 10];
		}
		// The step spreads the hand across the screen but never exceeds changePix_X(50). Taking at
		// least 5 cards keeps the divisor at 4 or more, so a hand of 0 or 1 card does not divide
		// by zero. For example, with nWidth 800, card width 90 and 13 cards, 710 / 12 = 59, which
		// is capped at 50 if changePix_X(50) gives 50.
		nCardBetween = Math.min((nWidth - nCardWidth) / (Math.max(SPlayer.CardNum, 5) - 1),
				Utils.changePix_X(50));

		engine.cddgetgamebuttoninfo(szBuffer);
		// Only buttons 1..3 follow the engine: visibility is at [i] and enabled at [i + 19]. The
		// next-hand and leave buttons are left alone.
		for (int i = 1; i <= 3; i++) {
			buttons.GetButton(i).Visibled = szBuffer[i] == 1;
			buttons.GetButton(i).Enabled = szBuffer[i + 19] == 1;
		}

		int[] playerscore = new int[10];
		// Scores come in pairs per seat: [2i - 2] is the current hand's score and [2i - 1] the
		// total.
		engine.cddgetgamepalyerscore(playerscore);
		for (int i = 1; i <= 4; i++) {
			getPlayerBySeat(i).CurrScore = playerscore[2 * i - 2];
			getPlayerBySeat(i).Score = playerscore[2 * i - 1];
		}
		// the hand is over: once, the next-hand button and the win or lose sound
		if (dealState == 5 && !buttons.GetButton(0).Visibled) {
			buttons.GetButton(0).Visibled = true;
			PlaySound(SPlayer.CurrScore > 0 ? CddSound.WINSOUND : CddSound.LOSESOUND);
		}
		bneedredraw = true;
	}

	/**
	 * The seat is taken before GetGameStatus moves callState on, so the sound matches the seat
	 * that just acted. A result of 1 or more means the engine made a move.
	 */
	public synchronized void OnTimer() {
		int seat = callState;
		if (engine.cddontimer() >= 1) {
			GetGameStatus();
			PlaySound(getPlayerBySeat(seat).Pass ? CddSound.PASSSOUND : CddSound.OUTCARDSOUND);
		}
	}

	public void PlaySound(int sound) {
		// Nothing plays while the sound pool is missing or sound is switched off.
		if (MelsaliaApplication.getInstance().cddsoundPool != null && engine.bSoundOn)
			MelsaliaApplication.getInstance().cddsoundPool.play(sound);
	}

	// image of a card code: colour (code-1)/13, rank (code-1)%13 + 1 with 1 the ace
	public int CardIndex(char code) {
		// For example, code 1 gives 13 * 3 + 0 = 39, and code 52 gives 13 * 0 + 12 = 12.
		return 13 * (3 - (code - 1) / 13) + (code - 1) % 13;
	}

	public void DrawSmallCard(Canvas canvas, char code, int x, int y) {
		// Played cards are drawn into a fixed 90 by 122 rectangle in the 1280 design, whatever the
		// bitmap's own size.
		canvas.drawBitmap(gameCard[CardIndex(code)], null, new Rect(x, y,
				x + Utils.changePix_X_1280(90), y + Utils.changePix_Y_1280(122)), null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Without a canvas nothing is drawn, and another repaint is requested instead.
		if (canvas == null) {
			bneedredraw = true;
			return;
		}
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(gameBgrnd, 0, 0, null);
		// the player's hand, selected cards raised
		int StartX = handStartX();
		for (int i = 1; i <= SPlayer.CardNum; i++)
			canvas.drawBitmap(gameCard[CardIndex(SPlayer.Card[i].suit)], StartX + (i - 1) * nCardBetween,
					nHeight - SHEIGHT - (SPlayer.PlayCard[i] ? nSelectHeight : 0), null);
		// every seat: avatar, name (yellow on its turn), cards left, total score and the hand's
		// score once it is over, then its last play or pass
		Paint paint = new Paint();
		paint.setTextSize(Utils.changePix_Y(20));
		paint.setAntiAlias(true);
		for (int seat = 1; seat <= 4; seat++) {
			OwnerPlayer player = getPlayerBySeat(seat);
			int x = Utils.changePix_X(AVATARX[seat - 1]);
			int y = Utils.changePix_Y(AVATARY[seat - 1]);
			canvas.drawBitmap(gameAvatar[seat - 1], null,
					new Rect(x, y, x + Utils.changePix_X(60), y + Utils.changePix_Y(60)), null);
			paint.setColor(seat == callState ? Color.YELLOW : Color.WHITE);
			canvas.drawText(player.Name + " " + player.CardNum + "張", x, y + Utils.changePix_Y(80), paint);
			// The total score, with the hand's score in parentheses only while dealState is 5.
			canvas.drawText(player.Score + (dealState == 5 ? " (" + player.CurrScore + ")" : ""), x,
					y + Utils.changePix_Y(100), paint);
			x = Utils.changePix_X(PLAYEDX[seat - 1]);
			y = Utils.changePix_Y(PLAYEDY[seat - 1]);
			if (player.Pass)
				canvas.drawBitmap(gamePass, x, y, null);
			// Played cards overlap, each 20 design pixels right of the one before.
			for (int j = 1; j <= player.SendCardNum; j++)
				DrawSmallCard(canvas, player.PlayedCard[j].suit, x + (j - 1) * Utils.changePix_X(20), y);
		}
		buttons.Draw(canvas);
	}

	// left edge of the player's hand, centred
	public int handStartX() {
		// For example, with width 800, step 50, 13 cards and card width 90, this gives (800 - 600
		// - 90) / 2 = 55.
		return (nWidth - nCardBetween * (SPlayer.CardNum - 1) - nCardWidth) / 2;
	}

	public void ClearSelect() {
		// All 13 slots are cleared whatever CardNum is, matching the hand's largest size.
		for (int i = 1; i <= 13; i++)
			SPlayer.PlayCard[i] = false;
		SPlayer.PlayCardNum = 0;
	}

	// Toggles the card under (x, y); the last card is hit over its whole width
	public boolean SelectCard(int x, int y) {
		int StartX = handStartX();
		// The hit box spans the whole hand, including the band above it where raised cards sit.
		if (SPlayer.CardNum == 0 || x < StartX || x > StartX + nCardBetween * (SPlayer.CardNum - 1) + nCardWidth
				|| y < nHeight - SHEIGHT - nSelectHeight || y > nHeight - SHEIGHT + nCardHeight)
			return false;
		// Past the last step, the index is clamped to the last card. With StartX 55 and step 50, x
		// 700 gives 13 and x 740 gives 14, which is clamped to 13.
		int index = Math.min((x - StartX) / nCardBetween + 1, SPlayer.CardNum);
		SPlayer.PlayCard[index] = !SPlayer.PlayCard[index];
		// PlayCardNum is kept in step with the flags, since playSelectedCards sends it as the
		// count.
		SPlayer.PlayCardNum += SPlayer.PlayCard[index] ? 1 : -1;
		return true;
	}

	public void playSelectedCards() {
		// B[0] the count, then the codes of the selected cards
		char[] selected = new char[100];
		selected[0] = (char) SPlayer.PlayCardNum;
		int n = 1;
		for (int i = 1; i <= SPlayer.CardNum; i++)
			if (SPlayer.PlayCard[i])
				selected[n++] = SPlayer.Card[i].suit;
		// Only an accepted play, result 1, makes a sound. The selection is cleared and the state
		// reread either way.
		if (engine.cddcheckplaycard(selected, 0) == 1)
			PlaySound(CddSound.OUTCARDSOUND);
		ClearSelect();
		GetGameStatus();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		// A press on a button only marks it as pressed; a press anywhere else toggles a card.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (buttons.OnClick(x, y) < 0)
				SelectCard(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			buttons.OnMove(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Actions happen on release, for whichever button is under the finger then, not
			// necessarily the one pressed.
			int n = buttons.OnMouseUp(x, y);
			if (n >= 0)
				PlaySound(CddSound.BUTTONSOUND);
			if (n == 0) {
				buttons.GetButton(0).Visibled = false;
				// Hiding the button first lets GetGameStatus show it again, with its sound, when
				// the next hand ends.
				engine.cddnewplay(engine.context.getPackageName().toCharArray());
				PlaySound(CddSound.STARTSOUND);
				GetGameStatus();
			} else if (n == 1) {
				playSelectedCards();
			} else if (n == 2) {
				// a pass is {0} with 1; the engine refuses it when the player leads
				if (engine.cddcheckplaycard(new char[] { 0 }, 1) == 1)
					PlaySound(CddSound.PASSSOUND);
				ClearSelect();
				GetGameStatus();
			} else if (n == 3) {
				// raises the cards the engine suggests, none when nothing beats the last play
				char[] playcard = new char[100];
				engine.cddhintgivecard(playcard);
				ClearSelect();
				for (int i = 1; i <= playcard[0]; i++)
					for (int j = 1; j <= SPlayer.CardNum; j++)
						if (SPlayer.Card[j].suit == playcard[i])
							SPlayer.PlayCard[j] = true;
				// The count is taken from the engine's answer, since the loops above raise the
				// matching cards.
				SPlayer.PlayCardNum = playcard[0];
			} else if (n == 4) {
				// The two dialog listeners do the saving or leaving; nothing else changes here.
				new AlertDialog.Builder(engine.context).setIcon(R.drawable.rich_alert_icon).setTitle("鋤大D")
						.setMessage("確定要返回主菜單嗎?")
						.setPositiveButton("保存並離開", new CddSaveClickListener(this))
						.setNegativeButton("離開", new CddExitDialogListener(this)).show();
			}
		}
		// Every touch event asks for a repaint, including ones that hit nothing.
		bneedredraw = true;
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		bneedredraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is made on each surface creation, because the old one has been joined and
		// ended.
		drawThread = new CddDrawThread(getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
		timer = new Timer();
		// The first tick runs at once, then every 500 ms.
		timer.schedule(new CddTimerTask(this), 0, 500);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is stopped and joined, retrying on interruption, so it has ended before the
		// surface goes away. The timer is cancelled after that.
		drawThread.setFlag(false);
		boolean retry = true;
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		timer.cancel();
	}

	@Override
	public final void onDetachedFromWindow() {
		// The view is released from the engine before its bitmaps and sounds are freed.
		engine.releaseCddGameView();
		buttons.destroy();
		Utils.recycle(gameBgrnd);
		Utils.recycle(gamePass);
		Utils.recycle(gameCard);
		Utils.recycle(gameAvatar);
		MelsaliaApplication.getInstance().destroycddSound();
		super.onDetachedFromWindow();
	}
}
