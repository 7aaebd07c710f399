package net.melsalia.hkmj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.Coord;
import app.ddz.draw.GameInitTask;
import app.ddz.draw.PlayerHand;

import layout.CardLayout;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
	public Bitmap[] avatarBitmaps;
	public Bitmap[] actionBitmaps;
	public Bitmap bankerBitmap;
	public Bitmap coinBitmap;
	public Coord[] actionPositions;
	public BitButton pengButton;
	public final boolean[] playerDone = new boolean[4];
	public boolean drawEnabled = true;
	public int mjwidth = 45;
	public int mjheight = 71;
	public int nWidth = 480;
	public int nHeight = 320;
	public int nAllLeft = 0;
	public int nAllTop = 0;
	public int fanCount = 0;
	public int fanShownCount = 0;
	public final int maxFanLines = 10;
	public boolean scaleFlag = false;
	public boolean handAnimating = true;
	public final GameInitTask gameTask = new GameInitTask(this);
	public int actionTimer = 0;
	public int drawLeave = 0;
	public int drawcount = 0;
	public int fangpao = 0;
	public int drawCircleState = 0;
	public int touchState = 0;
	public final int actionDuration = 50;
	public final int baseX = 8;
	public boolean confirmPending = true;
	public boolean isTouchDown = false;
	public boolean adPending = true;
	public boolean isPaused = false;
	public boolean autoFlag = false;
	public final GameEngine engine;
	public final GdGame game;
	public final char[] charBuffer;
	public final int[] cardIds;
	public final int[] cardValues;
	public String[] RoleName;
	public String[] GdFanName;
	public String[] talkstr;

	public GdGameView(Context context, GameEngine engine) {
		super(context);
		this.engine = engine;
		if (engine != null) {
			engine.setGdGameView(this);
		}
		getHolder().addCallback(this);
		nWidth = MelsaliaApplication.getInstance().screenWidth;
		nHeight = MelsaliaApplication.getInstance().screenHeight;
		handAnimating = true;
		nAllLeft = 0;
		nAllTop = 0;
		game = new GdGame();
		charBuffer = new char[2000];
		cardIds = new int[52];
		cardValues = new int[52];
		int i;
		RoleName = new String[12];
		RoleName[0] = "\u5c0f\u975c";
		RoleName[1] = "\u5154\u5154";
		RoleName[2] = "\u751c\u751c";
		RoleName[3] = "\u963f\u82b1";
		RoleName[4] = "\u963f\u6885";
		RoleName[5] = "\u80e1\u5c0f\u7f8e";
		RoleName[6] = "\u5c0f\u767d";
		RoleName[7] = "\u6ed1\u677f\u5c0f\u5b50";
		RoleName[8] = "\u5c0f\u91d1";
		RoleName[9] = "\u602a\u53d4\u53d4";
		RoleName[10] = "\u963f\u9177";
		RoleName[11] = "Boy";
		GdFanName = new String[30];
		GdFanName[0] = "\u5341\u4e09\u5e7a";
		GdFanName[1] = "\u5927\u56db\u559c";
		GdFanName[2] = "\u5927\u4e09\u5143";
		GdFanName[3] = "\u6e05\u5e7a\u4e5d";
		GdFanName[4] = "\u5b57\u58f9\u8272";
		GdFanName[5] = "\u5c0f\u56db\u559c";
		GdFanName[6] = "\u5c0f\u4e09\u5143";
		GdFanName[7] = "\u6df7\u5e7a\u4e5d";
		GdFanName[8] = "\u6e05\u78b0";
		GdFanName[9] = "\u6e05\u58f9\u8272";
		GdFanName[10] = "\u6df7\u78b0";
		GdFanName[11] = "\u6df7\u58f9\u8272";
		GdFanName[12] = "\u78b0\u78b0\u7cca";
		GdFanName[13] = "\u5e73\u7cca";
		GdFanName[14] = "\u96de\u5e73\u7cca";
		GdFanName[15] = "\u81ea\u6478";
		GdFanName[16] = "\u5708\u98a8";
		GdFanName[17] = "\u9580\u98a8";
		GdFanName[18] = "\u9580\u524d\u6e05";
		GdFanName[19] = "\u6d77\u5e95\u6488\u6708";
		GdFanName[20] = "\u6760\u4e0a\u958b\u82b1";
		GdFanName[21] = "\u6436\u6760";
		GdFanName[22] = "\u4e03\u5c0d\u5b50";
		GdFanName[23] = "\u56db\u6697\u523b";
		GdFanName[24] = "\u5341\u516b\u7f85\u6f22";
		GdFanName[25] = "\u5929\u7cca";
		GdFanName[26] = "\u5730\u7cca";
		GdFanName[27] = "\u4eba\u7cca";
		GdFanName[28] = "\u5e7a\u4e5d";
		GdFanName[29] = "\u5168\u98a8";
		talkstr = new String[10];
		talkstr[0] = "\u5feb\u9ede\u5427\uff0c\u6211\u7b49\u5230\u82b1\u5152\u90fd\u8b1d\u4e86";
		talkstr[1] = "\u5927\u5bb6\u597d\uff0c\u5f88\u9ad8\u5174\u89c1\u5230\u5404\u4f4d";
		talkstr[2] = "\u5b89\u9038\uff0c\u80e1\u4e86";
		talkstr[3] = "\u5c0f\u5fc3\u4e0a\u78b0\u4e0b\u81ea\u6478\u54e6";
		for (i = 0; i < 4; i++) {
			// engine.cardIds[i] indexes RoleName, so each id must be 0..11; the constructor also
			// dereferences engine here even though the null check above allows a null engine.
			game.players[i].name = RoleName[engine.cardIds[i]];
		}
		for (i = 0; i < 4; i++) {
			game.players[i].name = RoleName[engine.cardIds[i]];
			playerDone[i] = false;
		}

		// restore the player ids of a saved game
		if (engine.bPaused) {
			if (engine.gdhaverec() == 1) {
				engine.gdgetplayerid(charBuffer);
				for (i = 0; i < 4; i++) {
					// Each char from the engine buffer is stored as an int id; later lookups use
					// these ids to index RoleName, so they must stay within 0..11.
					engine.cardIds[i] = charBuffer[i];
				}
			}
		}
		// Buttons and bitmaps must exist before the game task starts, since drawing code reads
		// pengButton, avatarBitmaps and coinBitmap.
		InitButton();
		InitBitmap();
		// The game loop runs on its own thread started last, after every field the task may read
		// is set.
		new Thread(gameTask).start();
	}

	public boolean ChooseMj(int x, int y) {
		int i;
		int k;
		changePix_X_1280(1157 - 89 * game.players[0].CardNum, nWidth);
		if (((float) MelsaliaApplication.getInstance().screenHeight / (float) MelsaliaApplication
				.getInstance().screenWidth) < 0.6) {
			int adjustedScreenHeight = MelsaliaApplication.getInstance().screenHeight;
			int adjustedScreenWidth = MelsaliaApplication.getInstance().screenWidth;
		}
		int mjWidth = changePix_X_1280(89, nWidth);
		int screenWidth = MelsaliaApplication.getInstance().screenWidth;
		k = game.players[0].CardNum;
		changePix_X_1280(34, nWidth);
		// Centres 14 tiles plus the 34-unit gap: e.g. with nWidth 1280 and unscaled 89, (1280 -
		// 1157 - 89 - 34) / 2 = 0.
		int tmpLeft = (nWidth - mjWidth * 13 - mjWidth - changePix_X_1280(34, nWidth)) / 2;
		// left edge of the hand
		int tmpRight = CardLayout.handStartX(13, game.players[0].CardNum, mjWidth, tmpLeft);
		changePix_Y_1280(720);
		// The hand's top edge sits 123 scaled units above the bottom of the view; a tap counts
		// only if y lies within mjheight below it.
		int tmpTop = nHeight - changePix_Y_1280(123, nHeight);
		// While the peng button is showing, tile taps are ignored unless the game is paused.
		if (pengButton.Visibled && !isPaused) {
			return false;
		}
		// Only player 0 (the local seat) may pick a tile, and only on its own turn after the game
		// is initialised.
		if (game.nCurrentTurn != 0)
			return false;
		if (!game.bInitialized)
			return false;
		// Taps left of the hand's start never select anything.
		if (x < tmpRight) {
			return false;
		}
		// The hand spans CardNum slots of mjwidth pixels from tmpRight; a tap exactly on the right
		// border still lands here and yields i == CardNum, which the range check below turns into
		// true without a y test.
		if (x <= tmpRight + mjwidth * game.players[0].CardNum) {
			i = (x - tmpRight) / mjwidth;
			// PlayedMj is overwritten before the enabled check, so a tap on a disabled tile still
			// changes the selected tile even though the method returns false.
			CopyMj(game.players[0].PlayedMj, game.players[0].Mj[i]);
			if (!game.players[0].m_bEnabled[i])
				return false;
			// Reached only after Mj[i] and m_bEnabled[i] were already read, so this bound cannot
			// prevent an index past the arrays; it only decides the return value for i == CardNum.
			if (i < 0 || i >= game.players[0].CardNum)
				return true;
			if (y >= tmpTop && y <= tmpTop + mjheight) {
				return true;
			}
			return false;
		}
		// the drawn tile sits apart to the right of the hand
		final int tmpx = tmpRight + k * mjWidth + changePix_X_1280(34, nWidth);
		// The drawn tile is tested against mjwidth (the fixed field) for width, while its left
		// edge tmpx is built from the scaled mjWidth plus the scaled 34-unit gap.
		if (game.players[0].bHand
				&& (x >= tmpx && x <= tmpx + this.mjwidth))
		{
			i = game.players[0].CardNum;
			CopyMj(game.players[0].PlayedMj, game.players[0].HandMj);
			// The drawn tile's enabled flag is stored one past the hand, at index CardNum.
			if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				return false;
			if (y >= tmpTop && y <= tmpTop + mjheight) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps action codes 1..5 to actionBitmaps[0..4]; any other code (including 0) draws nothing
	 * for that seat. actionPositions must hold 4 entries.
	 */
	public void DrawFlatAction(Canvas canvas) {
		for (int i = 0; i < 4; i++) {
			int action = game.players[i].action;
			Bitmap bitmap;
			if (action == 1) {
				bitmap = actionBitmaps[0];
			} else if (action == 2) {
				bitmap = actionBitmaps[1];
			} else if (action == 3) {
				bitmap = actionBitmaps[2];
			} else if (action == 4) {
				bitmap = actionBitmaps[3];
			} else if (action == 5) {
				bitmap = actionBitmaps[4];
			} else {
				continue;
			}
			JoyDraw(canvas, bitmap, Utils.changePix_X(actionPositions[i].x),
					Utils.changePix_Y(actionPositions[i].y), null);
		}
	}

	/**
	 * Seats are 0 bottom, 1 right, 2 top, 3 left; the positions are fixed design coordinates
	 * scaled to nWidth and nHeight.
	 */
	public void DrawFlatAvatar(Canvas canvas) {
		int avatarX0 = changePix_X(0, nWidth);
		int avatarY0 = changePix_Y(329, nHeight);
		int avatarX1 = changePix_X(740, nWidth);
		int avatarY1 = changePix_Y(110, nHeight);
		int avatarX2 = changePix_X(545, nWidth);
		int avatarY2 = changePix_Y(0, nHeight);
		int avatarX3 = changePix_X(0, nWidth);
		int avatarY3 = changePix_Y(110, nHeight);
		int nameX0 = changePix_X(55, nWidth);
		int nameY0 = changePix_Y(339, nHeight);
		int nameX1 = changePix_X(725, nWidth);
		int nameY1 = changePix_Y(170, nHeight);
		int nameX2 = changePix_X(600, nWidth);
		int nameY2 = changePix_Y(0, nHeight);
		int nameX3 = changePix_X(0, nWidth);
		int nameY3 = changePix_Y(170, nHeight);
		int scoreX0 = changePix_X(55, nWidth);
		int scoreY0 = changePix_Y(364, nHeight);
		// The right-hand coin is shifted left by its own width so it ends at the scaled 800 mark.
		int scoreX1 = changePix_X(800, nWidth) - coinBitmap.getWidth();
		int scoreY1 = changePix_Y(195, nHeight);
		int scoreX2 = changePix_X(600, nWidth);
		int scoreY2 = changePix_Y(25, nHeight);
		int scoreX3 = changePix_X(0, nWidth);
		int scoreY3 = changePix_Y(195, nHeight);
		// Offline, all four seats are always drawn with the RoleName-based names; online, see
		// below.
		if (!engine.netMode) {
			JoyDraw(canvas, avatarBitmaps[0], avatarX0, avatarY0, null);
			JoyDraw(canvas, avatarBitmaps[1], avatarX1, avatarY1, null);
			JoyDraw(canvas, avatarBitmaps[2], avatarX2, avatarY2, null);
			JoyDraw(canvas, avatarBitmaps[3], avatarX3, avatarY3, null);
			for (int i = 0; i < 4; i++) {
				// The banker badge is centred on a corner of that seat's avatar; seats 0 and 3 use
				// avatarBitmaps[0]'s width for the offset.
				if (i == game.WhoIsBanker) {
					float bankerX;
					float bankerY;
					if (i == 0) {
						bankerX = avatarBitmaps[0].getWidth() + avatarX0 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY0 - bankerBitmap.getHeight() / 2;
					} else if (i == 3) {
						bankerX = avatarBitmaps[0].getWidth() + avatarX3 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY3 - bankerBitmap.getHeight() / 2;
					} else if (i == 2) {
						// At the top seat the badge sits fully to the left of the avatar rather
						// than over a corner.
						bankerX = avatarX2 - bankerBitmap.getWidth();
						bankerY = avatarY2;
					} else {
						bankerX = avatarX1 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY1 - bankerBitmap.getHeight() / 2;
					}
					JoyDraw(canvas, bankerBitmap, bankerX, bankerY, null);
				}
			}
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setTextSize(Utils.changePix_Y_1280(28));
			p.setAntiAlias(true);
			canvas.drawText(game.players[0].name, nameX0, Utils.changePix_Y(20) + nameY0, p);
			canvas.drawText(game.players[1].name, nameX1, Utils.changePix_Y(20) + nameY1, p);
			canvas.drawText(game.players[2].name, nameX2, Utils.changePix_Y(20) + nameY2, p);
			canvas.drawText(game.players[3].name, nameX3, Utils.changePix_Y(20) + nameY3, p);
			JoyDraw(canvas, coinBitmap, scoreX0, scoreY0, null);
			JoyDraw(canvas, coinBitmap, scoreX1, scoreY1, null);
			JoyDraw(canvas, coinBitmap, scoreX2, scoreY2, null);
			JoyDraw(canvas, coinBitmap, scoreX3, scoreY3, null);
			DrawNum(canvas, game.players[0].score, Utils.changePix_X(25) + scoreX0,
					Utils.changePix_Y(5) + scoreY0);
			DrawNum(canvas, game.players[1].score, Utils.changePix_X(25) + scoreX1,
					Utils.changePix_Y(5) + scoreY1);
			DrawNum(canvas, game.players[2].score, Utils.changePix_X(25) + scoreX2,
					Utils.changePix_Y(5) + scoreY2);
			DrawNum(canvas, game.players[3].score, Utils.changePix_X(25) + scoreX3,
					Utils.changePix_Y(5) + scoreY3);
		} else {
			for (int i = 0; i < 4; i++) {
				if (i == game.WhoIsBanker) {
					float bankerX;
					float bankerY;
					if (i == 0) {
						bankerX = avatarBitmaps[0].getWidth() + avatarX0 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY0 - bankerBitmap.getHeight() / 2;
					} else if (i == 3) {
						bankerX = avatarBitmaps[0].getWidth() + avatarX3 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY3 - bankerBitmap.getHeight() / 2;
					} else if (i == 2) {
						bankerX = avatarX2 - bankerBitmap.getWidth();
						bankerY = avatarY2;
					} else {
						bankerX = avatarX1 - bankerBitmap.getWidth() / 2;
						bankerY = avatarY1 - bankerBitmap.getHeight() / 2;
					}
					JoyDraw(canvas, bankerBitmap, bankerX, bankerY, null);
				}
			}
			Paint p = new Paint();
			p.setTextSize(changePix_Y(22));
			p.setAntiAlias(true);
			p.setColor(Color.WHITE);
			// online game: only seated players are drawn, with their network names
			if (game.players[0].seated) {
				// Online, an id of 0 selects the first avatar and any other id the second.
				JoyDraw(canvas, engine.cardIds[0] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX0, avatarY0, null);
				canvas.drawText(engine.playerNames[0], nameX0, Utils.changePix_Y(20) + nameY0, p);
				JoyDraw(canvas, coinBitmap, scoreX0, scoreY0, null);
				DrawNum(canvas, game.players[0].score, Utils.changePix_X(25) + scoreX0,
						Utils.changePix_Y(5) + scoreY0);
				// Only the local seat's score is copied back into the engine, once per draw.
				engine.myscore = game.players[0].score;
			}
			if (game.players[1].seated) {
				JoyDraw(canvas, engine.cardIds[1] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX1, avatarY1, null);
				canvas.drawText(engine.playerNames[1], nameX1, Utils.changePix_Y(20) + nameY1, p);
				JoyDraw(canvas, coinBitmap, scoreX1, scoreY1, null);
				DrawNum(canvas, game.players[1].score, Utils.changePix_X(25) + scoreX1,
						Utils.changePix_Y(5) + scoreY1);
			}
			if (game.players[2].seated) {
				JoyDraw(canvas, engine.cardIds[2] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX2, avatarY2, null);
				canvas.drawText(engine.playerNames[2], nameX2, Utils.changePix_Y(20) + nameY2, p);
				JoyDraw(canvas, coinBitmap, scoreX2, scoreY2, null);
				DrawNum(canvas, game.players[2].score, Utils.changePix_X(25) + scoreX2,
						Utils.changePix_Y(5) + scoreY2);
			}
			if (game.players[3].seated) {
				JoyDraw(canvas, engine.cardIds[3] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX3, avatarY3, null);
				canvas.drawText(engine.playerNames[3], nameX3, Utils.changePix_Y(20) + nameY3, p);
				JoyDraw(canvas, coinBitmap, scoreX3, scoreY3, null);
				DrawNum(canvas, game.players[3].score, Utils.changePix_X(25) + scoreX3,
						Utils.changePix_Y(5) + scoreY3);
			}
		}
	}

}
