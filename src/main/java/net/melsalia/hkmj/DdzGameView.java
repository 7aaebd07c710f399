package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import app.ddz.draw.Coord;
import app.ddz.draw.GameDrawThread2;
import app.ddz.draw.LoadDdzBitmapsTask;
import app.ddz.draw.TileInfo;
import java.util.Timer;

@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements
		SurfaceHolder.Callback, GestureDetector.OnGestureListener {
	public static final int BT = 3;
	public static final int RT = 2;
	public final LoadDdzBitmapsTask gameLoop;
	public Rect srcRect;
	public Rect dstRect;
	public Bitmap cardBackBitmap;
	public Bitmap cardBitmap;
	public Bitmap gameMenuBg;
	public Bitmap gameCallBg;
	public Bitmap[] cardImages;
	public Bitmap gameBgrnd; // game bg image
	public Bitmap backdropBitmap;
	public Bitmap frameBitmap;
	public Bitmap flagBitmap;
	public Bitmap[] backgroundImages;

	public Bitmap[] gameAvatar;

	public Bitmap gameGive; 
	public Bitmap gameTable;
	public Bitmap gameLogo;
	public Bitmap gameAlert;
	public Bitmap gameHint;
	public Bitmap gamePass;
	public Bitmap gameUp;
	public Bitmap gameScore1;

	public Bitmap gameScore2;

	public Bitmap gameScore3;

	public Bitmap gameNoScore;
	public Bitmap gameWin1;
	public Bitmap gameWin2;

	public Bitmap gameLose1;

	public Bitmap gameLose2;
	public Bitmap gameWinBanner;

	public Bitmap gameLoseBanner;

	public Bitmap gameLeftCardBk; // background of card
	public Bitmap gameRightCardBk;

	public Bitmap gameQiang; // 我要抢地主按钮
	public Bitmap gameBuqiang; // 不抢
	public Bitmap gameJiabei; // 我要加倍
	public Bitmap gameBuJiabei;
	public Bitmap gameDefen;
	public Bitmap gameChengji;
	public Bitmap gameAni1;
	public Bitmap[] gameCard;
	public Bitmap gameAni3;

	public Bitmap gameDaoGold;
	public Bitmap resultBitmap;

	public GameDrawThread2 drawThread;

	public final boolean[] cardFlags;
	public int nWeight; // 游戏窗口宽度
	public int nHeight; // 游戏窗口高度
	public int nCardBetween; // 牌之间的宽度
	public int nCardWeight; // 牌的宽度
	public int nCardHeight; // 牌的高度
	public int nSelectHeight; // 选中后要上升的高度
	public int SHEIGHT; // 选中与未选中的差值
	public int nCardBackWeight; // 牌背的宽度
	public int nCardbackHeight; // 牌背的高度
	public int nCardWeightEW; // 东西方向牌的大小
	public int nCardHeightEW;
	public int blinkPhase;
	public final boolean[] bCallFlags;
	public final int[] aniOffsets;
	public int dealState;
	public int PlayTurn;
	public int nType; // 当前是什么牌型
	public final GameEngine engine;
	public OwnerPlayer SPlayer, EPlayer, WPlayer;
	public final int[] avatarIdx;
	public boolean bHasBottomCards;
	public boolean bSelectMode;
	public int callState;
	public final TileInfo[] bottomCards;
	public int animStep;
	public final Coord[] playerPositions; // 3个人的座位
	public int multiple;
	public String[] RoleName;
	public int nChengjiAni;

	public final int[] cardCounts;
	public final int[] cardYs;
	public final int[] backXs;
	public final int[] backYs;
	public boolean bInitialized;
	/**
	 * Seat numbering matches the PS/PE/PW constants 1..3.
	 */
	public int owner; // 1:self; 2: next; 3: before;
	public boolean bPlayerTurn;
	public boolean bneedredraw;
	public boolean autoPlayEnabled;
	public int m_nWhoIsOnTurn;
	public boolean m_bYuYin;
	public boolean m_bSelect;
	public int dragCardIndex;
	public int m_nSelectCardType;
	public int cardType;
	public int dragX;
	public int dragY;
	public int aniTick;

	public int resultwinx;
	public int resultwiny;
	public String resultstring;
	public int resultTextX;
	public int actionTick;
	public int resultAlpha;

	public int adState;

	public boolean bAdPending;

	public final GestureDetector gestureDetector;

	public boolean loading = true;
	public Timer timer;
	public int chatIdx;
	public int chatIdx2;
	public int gamestatus;
	public boolean AutoPlay;

	/**
	 * Hand-type codes, kept in nType and compared against the values the engine uses.
	 */
	public static final int NONE = 0;
	public static final int SINGLE = 1;
	public static final int PAIR = 2;
	public static final int THREE = 3;
	public static final int TAS = 4;
	public static final int TAP = 5;
	public static final int PAIRLINE = 6;
	public static final int SINGLELINE = 7;
	public static final int THREELINE = 8;
	public static final int PLANESI = 9;
	public static final int PLANEP = 10;
	public static final int BOMB = 11;
	public static final int SUPPER = 12; // 王炸
	public static final int BAP = 13;

	public static final int PS = 1;
	public static final int PE = 2;
	public static final int PW = 3;
	public static final int JK = 4;

	public static final int FK = 0;
	public static final int MH = 1;

	/**
	 * Game phase codes stored in gamestatus.
	 */
	public static final int gsNoStar = 0;
	public static final int gsSend = 1;
	public static final int gsAskScore = 2;
	public static final int gsDao = 3;
	public static final int gsPlay = 4;
	public static final int gsGameOver = 5;
	public static final int gsQiang = 6;

	public int m_nAskTimer;// 叫分计数
	public int m_nAlertIdx;
	public boolean m_bAskTimer;

	public BitButtonArray buttons;

	public DdzGameView(Context context, GameEngine gameengine) {
		super(context);
		// The loader is created first but only started at the end of the constructor, after every
		// field it may touch is set.
		gameLoop = new LoadDdzBitmapsTask(this);
		AutoPlay = false;
		dealState = 0;
		bHasBottomCards = false;
		callState = NONE;
		animStep = 0;
		multiple = 0;
		bInitialized = false;
		owner = PS;
		bPlayerTurn = true;
		autoPlayEnabled = false;
		m_nWhoIsOnTurn = 1;
		m_bYuYin = false;
		dragCardIndex = 0;
		m_nSelectCardType = 2;
		// Layout values are in a 480×320 design space. Positions are scaled to the device through
		// Utils.changePix_X/Y.
		nWeight = 480;
		nHeight = 320;
		nCardBetween = 20; // 牌之间的间隔
		nCardWeight = 44;// 牌的宽度
		nCardHeight = 59;// 牌的高度
		nSelectHeight = 12; // 上升高度
		// This is the scaled card height, not the nSelectHeight rise set on the line above.
		SHEIGHT = Utils.changePix_Y(nCardHeight);// 上升高度
		nCardBackWeight = 44;// 牌背的宽度
		nCardbackHeight = 59;// 牌背的高度
		nCardWeightEW = 44;
		nCardHeightEW = 59;
		gameTable = null;
		blinkPhase = 0;
		PlayTurn = 0;
		nType = SINGLE;
		nChengjiAni = 0;
		m_bAskTimer = false;
		m_nAskTimer = 1;
		m_nAlertIdx = 0;
		aniTick = 0;
		resultwinx = 0;
		resultwiny = 0;
		resultstring = "";
		resultTextX = 0;
		actionTick = 0;
		resultAlpha = 0;
		adState = 0;
		bAdPending = true;
		bneedredraw = true;
		engine = gameengine;
		// The engine keeps a back-reference to this view before any game call below is made.
		if (engine != null)
			engine.setDdzGameView(this);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);

		// Registering the callback lets surfaceCreated/Destroyed drive the drawing lifecycle of
		// this view.
		getHolder().addCallback(this);
		setFocusable(true);
		loading = true;
		RoleName = new String[12];
		RoleName[0] = "小靜";
		RoleName[1] = "兔兔";
		RoleName[2] = "甜甜";
		RoleName[3] = "阿花";
		RoleName[4] = "阿梅";
		RoleName[5] = "胡小美";
		RoleName[6] = "小白";
		RoleName[7] = "滑板小子";
		RoleName[8] = "小金"; 
		RoleName[9] = "怪叔叔"; 
		RoleName[10] = "阿酷"; 
		RoleName[11] = "Boy"; 
		newbutton();
		// The first button is shown by default and hidden again on both start paths below, so it
		// stays visible only when the player is logged in.
		buttons.GetButton(0).Visibled = true;
		// Sized 21 so the 1-based card slots 1..20 can be used directly as indices.
		cardFlags = new boolean[21];
		bCallFlags = new boolean[4];
		aniOffsets = new int[4];

		SPlayer = new OwnerPlayer();
		EPlayer = new OwnerPlayer();
		WPlayer = new OwnerPlayer();
		avatarIdx = new int[3];
		bottomCards = new TileInfo[3];
		bottomCards[0] = new TileInfo();
		bottomCards[1] = new TileInfo();
		bottomCards[2] = new TileInfo();
		playerPositions = new Coord[3];
		for (int i = 0; i < 3; i++) {
			playerPositions[i] = new Coord();
		}
		// Seat anchors are in the 3-seat order 0 = self, 1 = next, 2 = before, matching owner
		// values 1..3 minus one.
		playerPositions[0].row = 440;
		playerPositions[0].column = 320;
		playerPositions[1].row = 620;
		playerPositions[1].column = 180;
		playerPositions[2].row = 60;
		playerPositions[2].column = 180;
		for (int i = 0; i < 3; i++) {
			avatarIdx[i] = engine.playerIds[i];
			// Avatar indices must fall inside 0..11 to index the 12-entry RoleName table; anything
			// else falls back to 0.
			if ((avatarIdx[i] < 0) || (avatarIdx[i] >= 12))
				avatarIdx[i] = 0;
		}
		// Hand slots are 1-based (1..20), so slot 0 is left untouched here.
		for (int i = 1; i <= 20; i++) {
			SPlayer.ShowCard[i] = true;
			SPlayer.PlayCard[i] = false;
		}
		// Three start paths follow. Paused with a saved record restores that game. Paused without
		// one, or not paused, deals a new game. Logged in skips both, and no cards or scores are
		// requested here.
		if (engine.bPaused && !engine.bLoggedIn) {
			if (engine.ddzhaverec() == 1) {// load game
				buttons.GetButton(0).Visibled = false;
				engine.ddzloadgame();
				int[] tmpscores = new int[10];
				// The score array holds pairs in seat order: S current/total at 0/1, E at 2/3, W
				// at 4/5. Entries 6..9 are not read.
				engine.ddzgetgamepalyerscore(tmpscores);
				SPlayer.CurrScore = tmpscores[0];
				SPlayer.Score = tmpscores[1];
				EPlayer.CurrScore = tmpscores[2];
				EPlayer.Score = tmpscores[3];
				WPlayer.CurrScore = tmpscores[4];
				WPlayer.Score = tmpscores[5];

				// The game status is read before the cards are requested, so the hand is
				// interpreted in the restored phase.
				GetGameStatus();
				RequestPlayerCard();

				char[] playerids1 = new char[10];
				engine.ddzgetplayerid(playerids1);
				// The restored seat ids replace both the engine's ids and the avatar indices,
				// overriding the earlier values from engine.playerIds.
				for (int i = 0; i < 3; i++) {
					engine.playerIds[i] = playerids1[i];
					avatarIdx[i] = playerids1[i];
				}

			} else {
				buttons.GetButton(0).Visibled = false;
				NewGame();
				int suc = engine.ddznewgame(engine.context.getPackageName()
						.toCharArray());
				// A zero result from ddznewgame only logs a stack trace; construction goes on and
				// the scores and cards are still read.
				if (suc == 0) {
					try {
						throw new Exception("something wrong");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				int[] tmpscores = new int[10];
				engine.ddzgetgamepalyerscore(tmpscores);
				SPlayer.CurrScore = tmpscores[0];
				SPlayer.Score = tmpscores[1];
				EPlayer.CurrScore = tmpscores[2];
				EPlayer.Score = tmpscores[3];
				WPlayer.CurrScore = tmpscores[4];
				WPlayer.Score = tmpscores[5];

				RequestPlayerCard();

				// A fresh deal leaves dealState at 2, while a restored game keeps the 0 set at the
				// top of the constructor.
				dealState = 2;
			}
		} else if (engine.bPaused == false && !engine.bLoggedIn) {
			buttons.GetButton(0).Visibled = false;
			NewGame();
			int suc = engine.ddznewgame(engine.context.getPackageName()
					.toCharArray());
			if (suc == 0) {
				try {
					throw new Exception("something wrong");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int[] tmpscores = new int[10];
			engine.ddzgetgamepalyerscore(tmpscores);
			SPlayer.CurrScore = tmpscores[0];
			SPlayer.Score = tmpscores[1];
			EPlayer.CurrScore = tmpscores[2];
			EPlayer.Score = tmpscores[3];
			WPlayer.CurrScore = tmpscores[4];
			WPlayer.Score = tmpscores[5];

			RequestPlayerCard();

			dealState = 2;

		}

		// All four position tables hold 20 entries, one per possible card in a hand.
		this.cardCounts = new int[20];
		this.cardYs = new int[20];
		this.backXs = new int[20];
		this.backYs = new int[20];

		// Face-up stack positions step by 6 design units right and down per card before scaling.
		// For example, index 3 gives changePix_X(585) and changePix_Y(218).
		cardCounts[0]= Utils.changePix_X(567);
		cardYs[0] = Utils.changePix_Y(200);
		cardCounts[1]=Utils.changePix_X(567 + 6);
		cardYs[1] = Utils.changePix_Y(200 + 6);
		cardCounts[2]=Utils.changePix_X( 567 + 12);
		cardYs[2] = Utils.changePix_Y( 200 + 12);
		cardCounts[3]=Utils.changePix_X( 567 + 18);
		cardYs[3] = Utils.changePix_Y(200 + 18);
		cardCounts[4]=Utils.changePix_X( 567 + 24);
		cardYs[4] = Utils.changePix_Y( 200 + 24);
		cardCounts[5]=Utils.changePix_X( 567 + 30);
		cardYs[5] = Utils.changePix_Y( 200 + 30);
		cardCounts[6]=Utils.changePix_X( 567 + 36);
		cardYs[6] = Utils.changePix_Y( 200 + 36);
		cardCounts[7]=Utils.changePix_X( 567 + 42);
		cardYs[7] = Utils.changePix_Y(200 + 42);
		cardCounts[8]=Utils.changePix_X( 567 + 48);
		cardYs[8] = Utils.changePix_Y( 200 + 48);
		cardCounts[9]=Utils.changePix_X( 567 + 54);
		cardYs[9] = Utils.changePix_Y( 200 + 54);
		cardCounts[10]=Utils.changePix_X(567 + 60);
		cardYs[10] = Utils.changePix_Y( 200 + 60);
		cardCounts[11]=Utils.changePix_X(567 + 66);
		cardYs[11] = Utils.changePix_Y( 200 + 66); 
		cardCounts[12]=Utils.changePix_X(567 + 72);
		cardYs[12] = Utils.changePix_Y( 200 + 72);
		cardCounts[13]=Utils.changePix_X(567 + 78);
		cardYs[13] = Utils.changePix_Y( 200 + 78);
		cardCounts[14]=Utils.changePix_X(567 + 84);
		cardYs[14] = Utils.changePix_Y( 200 + 84);
		cardCounts[15]=Utils.changePix_X(567 + 90);
		cardYs[15] = Utils.changePix_Y( 200 + 90);
		cardCounts[16]=Utils.changePix_X(567 + 96);
		cardYs[16] = Utils.changePix_Y(200 + 96);
		cardCounts[17]=Utils.changePix_X(567 + 102);
		cardYs[17] = Utils.changePix_Y( 200 + 102);
		cardCounts[18]=Utils.changePix_X(567 + 108);
		cardYs[18] = Utils.changePix_Y(200 + 108);
		cardCounts[19]=Utils.changePix_X(567 + 114);
		cardYs[19] = Utils.changePix_Y( 200 + 114);

		// The back stack mirrors the face-up stack: it steps 6 units left and 6 down per card. For
		// example, index 3 gives changePix_X(138) and changePix_Y(215).
		backXs[0]=Utils.changePix_X( 156);
		backYs[0] =Utils.changePix_Y(197);
		backXs[1]=Utils.changePix_X( 156 - 6);
		backYs[1] =Utils.changePix_Y( 197 + 6);
		backXs[2]=Utils.changePix_X( 156 - 12);
		backYs[2] =Utils.changePix_Y(197 + 12);
		backXs[3]=Utils.changePix_X( 156 - 18);
		backYs[3] =Utils.changePix_Y(197 + 18);
		backXs[4]=Utils.changePix_X( 156 - 24);
		backYs[4]= Utils.changePix_Y(197 + 24);
		backXs[5]=Utils.changePix_X( 156 - 30);
		backYs[5]=Utils.changePix_Y(197 + 30);
		backXs[6]=Utils.changePix_X( 156 - 36);
		backYs[6]=Utils.changePix_Y( 197 + 36);
		backXs[7]= Utils.changePix_X(156 - 42);
		backYs[7]=Utils.changePix_Y(197 + 42);
		backXs[8]=Utils.changePix_X( 156 - 48);
		backYs[8]= Utils.changePix_Y(197 + 48);
		backXs[9]= Utils.changePix_X(156 - 54);
		backYs[9]= Utils.changePix_Y(197 + 54);
		backXs[10]=Utils.changePix_X( 156 - 60);
		backYs[10]=Utils.changePix_Y(197 + 60);
		backXs[11]= Utils.changePix_X(156 - 66);
		backYs[11]=Utils.changePix_Y(197 + 66);
		backXs[12]=Utils.changePix_X( 156 - 72);
		backYs[12] =Utils.changePix_Y(197 + 72);
		backXs[13]=Utils.changePix_X( 156 - 78);
		backYs[13] =Utils.changePix_Y(197 + 78);
		backXs[14]= Utils.changePix_X(156 - 84);
		backYs[14] =Utils.changePix_Y(197 + 84);
		backXs[15]= Utils.changePix_X(156 - 90);
		backYs[15] =Utils.changePix_Y(197 + 90);
		backXs[16]=Utils.changePix_X( 156 - 96);
		backYs[16] = Utils.changePix_Y(197 + 96);
		backXs[17]=Utils.changePix_X( 156 - 102);
		backYs[17] =Utils.changePix_Y(197 + 102);
		backXs[18]= Utils.changePix_X(156 - 108);
		backYs[18] =Utils.changePix_Y(197 + 108);
		backXs[19]=Utils.changePix_X( 156 - 114);
		backYs[19] =Utils.changePix_Y(197 + 114);

		for (int i = 0; i < 20; i++) {
			cardCounts[i] = cardCounts[i];
			backXs[i] = backXs[i];
			cardYs[i] = cardYs[i];
			backYs[i] = backYs[i];
		}

		bneedredraw = true;
		loading = true;
		// init() runs before the bitmap-loading thread starts, so the fields it prepares already
		// exist when the loader begins. loading stays true until the loader finishes.
		init();
		// Bitmaps load off the UI thread. Until then the image fields above may still be null, and
		// drawing code must not assume them.
		new Thread(gameLoop).start(); // start the bitmap loading thread
	}

	// builds a card from its index 1..54; 53 and 54 are the jokers
	public static TileInfo makeCard(int indx) {
		TileInfo onecard = new TileInfo();

		// Indices outside 1..54 return a default TileInfo, with no suit, Color or Point set here.
		if ((indx < 1) || (indx > 54)) {
			return onecard;
		} else {
			onecard.suit = (char) indx;
			// Cards come in blocks of 13, so Color is 0..3 for the suits and 4 for the two jokers.
			// For example, 14 gives (14-1)/13 = 1.
			int type = (indx - 1) / 13;
			switch (type) {
			case 0: {
				onecard.Color = 0;
				break;
			}
			case 1: {
				onecard.Color = 1;
				break;
			}
			case 2: {
				onecard.Color = 2;
				break;
			}
			case 3: {
				onecard.Color = 3;
				break;
			}
			case 4: {
				onecard.Color = 4;
				break;
			}
			}
			// The rank is indx % 13, which is 0 for the last card of each block. The rules below
			// remap ranks so a larger Point beats a smaller one: king 13, ace 14, two 16, jokers
			// 19 and 20. For example, 14 → 14 % 13 = 1 → Point 14 (ace); 52 → 0 → Point 13; 53 →
			// 19; 54 → 20. Ranks 3..12 keep their value, so 15 and 17/18 are never produced.
			int point = indx % 13;
			onecard.Point = point;
			if (onecard.Color == 4) {
				onecard.Point = (point == 1) ? 19 : 20;
			} else if (point == 0) {
				onecard.Point = 13;
			} else if (point == 1) {
				onecard.Point = 14;
			} else if (point == 2) {
				onecard.Point = 16;
			}
			return onecard;
		}
	}

	/**
	 * Orders cards by Point first and uses Color only to break ties. Two cards with equal Point
	 * and Color return false, so neither is bigger.
	 */
	public boolean BigCard(TileInfo a, TileInfo b) {
		if (a.Point > b.Point) {
			return true;
		} else if (a.Point == b.Point) {
			if (a.Color > b.Color) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Copies the fields one by one, so `to` keeps its own identity and later changes to `from` do
	 * not reach it.
	 */
	public void CopyCard(TileInfo to, TileInfo from) {
		to.Color = from.Color;
		to.Point = from.Point;
		to.suit = from.suit;
	}


}
