package net.melsalia.hkmj;

import layout.CardLayout;
import layout.LayoutUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import app.ddz.draw.Coord;
import app.ddz.draw.DdzExitListener;
import app.ddz.draw.DdzGameTimerTask;
import app.ddz.draw.DdzSaveListener;
import app.ddz.draw.DdzDrawThread;
import app.ddz.draw.LoadDdzBitmapsTask;
import app.ddz.draw.NoopDialogListener;
import app.ddz.draw.TileInfo;
import java.util.Random;
import java.util.Timer;

/**
 * Game table surface for the three-seat card game. Seat 1 is south (local player), 2 is east and 3
 * is west. onDraw repaints the whole table from the public state fields on every pass.
 * Seats are numbered S=1, E=2, W=3 throughout this view. This matches the bCallFlags indices used
 * in Draw3D and the seats passed to getPlayerBySeat.
 */
@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements
		SurfaceHolder.Callback, GestureDetector.OnGestureListener {
	public static final int BT = 3;
	public static final int RT = 2;
	public final LoadDdzBitmapsTask bitmapLoader;
	public Rect srcRect;
	public Rect dstRect;
	public Bitmap cardBackBitmap;
	public Bitmap cardBitmap;
	public Bitmap gameMenuBg;
	public Bitmap gameCallBg;
	public Bitmap[] clockDigitImages; // 时钟数字位图，第10张为负号
	public Bitmap gameBgrnd; // game bg image
	public Bitmap backdropBitmap;
	public Bitmap frameBitmap;
	public Bitmap flagBitmap;
	public Bitmap[] digitImages; // 数字位图

	public Bitmap[] gameAvatar;

	public Bitmap gameGive; 
	public Bitmap gameTable;
	public Bitmap gameLogo;
	public Bitmap gameAlert;
	public Bitmap gameHint;
	public Bitmap gamePass; // "不叫/不要"位图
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
	public Bitmap gameAni4;

	public Bitmap gameDaoGold;
	public Bitmap extraBitmap;
	public Bitmap resultBitmap;

	public DdzDrawThread drawThread;

	public final boolean[] savedShowCard;
	public int nWidth; // 游戏窗口宽度
	public int nHeight; // 游戏窗口高度
	public int nCardBetween; // 牌之间的宽度
	public int nCardWidth; // 牌的宽度
	public int nCardHeight; // 牌的高度
	public int nSelectHeight; // 选中后要上升的高度
	public int SHEIGHT; // 底部手牌区的高度，手牌顶边在 nHeight - SHEIGHT
	public int nCardBackWidth; // 牌背的宽度
	public int nCardbackHeight; // 牌背的高度
	public int nCardWidthEW; // 东西方向牌的大小
	public int nCardHeightEW;
	public int blinkPhase;
	public final boolean[] bCallFlags;
	public final int[] callValues;
	public int dealState;//牌局状态 2-叫地主 3-加倍 4-打牌中 6-抢地主
	public int PlayTurn;
	public int nType; // 理牌方式，按钮12在1和2之间切换，传给SortSPlayer
	public final GameEngine engine;
	public OwnerPlayer SPlayer, EPlayer, WPlayer;
	public final int[] avatarIdx;
	public boolean bHasBottomCards;
	public boolean bSelectMode;
	public int callState;
	public final TileInfo[] bottomCards;
	public int animStep;
	public int animFrame;
	public final Coord[] playerPositions; // 3个人的座位
	public int multiple;
	public String[] RoleName;
	public int nChengjiAni;

	public final int[] eastBackXs;
	public final int[] eastBackYs;
	public final int[] westBackXs;
	public final int[] westBackYs;
	public boolean bInitialized;
	/**
	 * Seat numbering matches the PS/PE/PW constants 1..3.
	 */
	public int owner; // 1:self; 2: next; 3: before;
	public boolean showResult;
	public boolean bneedredraw;
	public boolean resultLoaded;
	public int m_nWhoIsOnTurn;
	public int lastPlayPoint;
	public boolean m_bYuYin;
	public boolean m_bSelect;
	public int dragCardIndex;
	public int dragEndIndex;
	public int m_nSelectCardType;
	public int cardType;
	public int buttonsChanged;
	public int daoButtonsChanged;
	public int aniTick;

	public int resultwinx;
	public int resultwiny;
	public String resultstring;
	public int pollTick;
	public int actionTick;
	public int blinkTick;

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
	 * Hand-type codes, kept in cardType and compared against the values the engine uses.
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
	 * Game phase codes stored in dealState.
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
		bitmapLoader = new LoadDdzBitmapsTask(this);
		AutoPlay = false;
		dealState = gsNoStar;
		bHasBottomCards = false;
		callState = NONE;
		animStep = 0;
		multiple = 0;
		bInitialized = false;
		owner = PS;
		showResult = true;
		resultLoaded = false;
		m_nWhoIsOnTurn = 1;
		m_bYuYin = false;
		dragCardIndex = 0;
		m_nSelectCardType = 2;
		// Starting values only: newbutton() below sets the screen size, and init() the card sizes,
		// nSelectHeight and SHEIGHT.
		nWidth = 480;
		nHeight = 320;
		nCardBetween = 20; // 牌之间的间隔
		nCardWidth = 44;// 牌的宽度
		nCardHeight = 59;// 牌的高度
		nSelectHeight = 12; // 上升高度
		// This is the scaled card height, not the nSelectHeight rise set on the line above.
		SHEIGHT = Utils.changePix_Y(nCardHeight);
		nCardBackWidth = 44;// 牌背的宽度
		nCardbackHeight = 59;// 牌背的高度
		nCardWidthEW = 44;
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
		pollTick = 0;
		actionTick = 0;
		blinkTick = 0;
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
		savedShowCard = new boolean[21];
		bCallFlags = new boolean[4];
		callValues = new int[4];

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
			avatarIdx[i] = engine.roleIds[i];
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

				char[] playerIds = new char[10];
				engine.ddzgetplayerid(playerIds);
				// The restored seat ids replace both the engine's ids and the avatar indices,
				// overriding the earlier values from engine.roleIds.
				for (int i = 0; i < 3; i++) {
					engine.roleIds[i] = playerIds[i];
					avatarIdx[i] = playerIds[i];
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

				// A fresh deal leaves dealState at 2, while a restored game keeps the state that
				// GetGameStatus read.
				dealState = gsAskScore;
			}
		} else if (!engine.bPaused && !engine.bLoggedIn) {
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

			dealState = gsAskScore;

		}

		// All four position tables hold 20 entries, one per possible card in a hand.
		this.eastBackXs = new int[20];
		this.eastBackYs = new int[20];
		this.westBackXs = new int[20];
		this.westBackYs = new int[20];

		// East's card backs step by 6 design units right and down per card before scaling.
		// For example, index 3 gives changePix_X(585) and changePix_Y(218).
		eastBackXs[0]= Utils.changePix_X(567);
		eastBackYs[0] = Utils.changePix_Y(200);
		eastBackXs[1]=Utils.changePix_X(567 + 6);
		eastBackYs[1] = Utils.changePix_Y(200 + 6);
		eastBackXs[2]=Utils.changePix_X( 567 + 12);
		eastBackYs[2] = Utils.changePix_Y( 200 + 12);
		eastBackXs[3]=Utils.changePix_X( 567 + 18);
		eastBackYs[3] = Utils.changePix_Y(200 + 18);
		eastBackXs[4]=Utils.changePix_X( 567 + 24);
		eastBackYs[4] = Utils.changePix_Y( 200 + 24);
		eastBackXs[5]=Utils.changePix_X( 567 + 30);
		eastBackYs[5] = Utils.changePix_Y( 200 + 30);
		eastBackXs[6]=Utils.changePix_X( 567 + 36);
		eastBackYs[6] = Utils.changePix_Y( 200 + 36);
		eastBackXs[7]=Utils.changePix_X( 567 + 42);
		eastBackYs[7] = Utils.changePix_Y(200 + 42);
		eastBackXs[8]=Utils.changePix_X( 567 + 48);
		eastBackYs[8] = Utils.changePix_Y( 200 + 48);
		eastBackXs[9]=Utils.changePix_X( 567 + 54);
		eastBackYs[9] = Utils.changePix_Y( 200 + 54);
		eastBackXs[10]=Utils.changePix_X(567 + 60);
		eastBackYs[10] = Utils.changePix_Y( 200 + 60);
		eastBackXs[11]=Utils.changePix_X(567 + 66);
		eastBackYs[11] = Utils.changePix_Y( 200 + 66); 
		eastBackXs[12]=Utils.changePix_X(567 + 72);
		eastBackYs[12] = Utils.changePix_Y( 200 + 72);
		eastBackXs[13]=Utils.changePix_X(567 + 78);
		eastBackYs[13] = Utils.changePix_Y( 200 + 78);
		eastBackXs[14]=Utils.changePix_X(567 + 84);
		eastBackYs[14] = Utils.changePix_Y( 200 + 84);
		eastBackXs[15]=Utils.changePix_X(567 + 90);
		eastBackYs[15] = Utils.changePix_Y( 200 + 90);
		eastBackXs[16]=Utils.changePix_X(567 + 96);
		eastBackYs[16] = Utils.changePix_Y(200 + 96);
		eastBackXs[17]=Utils.changePix_X(567 + 102);
		eastBackYs[17] = Utils.changePix_Y( 200 + 102);
		eastBackXs[18]=Utils.changePix_X(567 + 108);
		eastBackYs[18] = Utils.changePix_Y(200 + 108);
		eastBackXs[19]=Utils.changePix_X(567 + 114);
		eastBackYs[19] = Utils.changePix_Y( 200 + 114);

		// West's card backs mirror East's: they step 6 units left and 6 down per card. For
		// example, index 3 gives changePix_X(138) and changePix_Y(215).
		westBackXs[0]=Utils.changePix_X( 156);
		westBackYs[0] =Utils.changePix_Y(197);
		westBackXs[1]=Utils.changePix_X( 156 - 6);
		westBackYs[1] =Utils.changePix_Y( 197 + 6);
		westBackXs[2]=Utils.changePix_X( 156 - 12);
		westBackYs[2] =Utils.changePix_Y(197 + 12);
		westBackXs[3]=Utils.changePix_X( 156 - 18);
		westBackYs[3] =Utils.changePix_Y(197 + 18);
		westBackXs[4]=Utils.changePix_X( 156 - 24);
		westBackYs[4]= Utils.changePix_Y(197 + 24);
		westBackXs[5]=Utils.changePix_X( 156 - 30);
		westBackYs[5]=Utils.changePix_Y(197 + 30);
		westBackXs[6]=Utils.changePix_X( 156 - 36);
		westBackYs[6]=Utils.changePix_Y( 197 + 36);
		westBackXs[7]= Utils.changePix_X(156 - 42);
		westBackYs[7]=Utils.changePix_Y(197 + 42);
		westBackXs[8]=Utils.changePix_X( 156 - 48);
		westBackYs[8]= Utils.changePix_Y(197 + 48);
		westBackXs[9]= Utils.changePix_X(156 - 54);
		westBackYs[9]= Utils.changePix_Y(197 + 54);
		westBackXs[10]=Utils.changePix_X( 156 - 60);
		westBackYs[10]=Utils.changePix_Y(197 + 60);
		westBackXs[11]= Utils.changePix_X(156 - 66);
		westBackYs[11]=Utils.changePix_Y(197 + 66);
		westBackXs[12]=Utils.changePix_X( 156 - 72);
		westBackYs[12] =Utils.changePix_Y(197 + 72);
		westBackXs[13]=Utils.changePix_X( 156 - 78);
		westBackYs[13] =Utils.changePix_Y(197 + 78);
		westBackXs[14]= Utils.changePix_X(156 - 84);
		westBackYs[14] =Utils.changePix_Y(197 + 84);
		westBackXs[15]= Utils.changePix_X(156 - 90);
		westBackYs[15] =Utils.changePix_Y(197 + 90);
		westBackXs[16]=Utils.changePix_X( 156 - 96);
		westBackYs[16] = Utils.changePix_Y(197 + 96);
		westBackXs[17]=Utils.changePix_X( 156 - 102);
		westBackYs[17] =Utils.changePix_Y(197 + 102);
		westBackXs[18]= Utils.changePix_X(156 - 108);
		westBackYs[18] =Utils.changePix_Y(197 + 108);
		westBackXs[19]=Utils.changePix_X( 156 - 114);
		westBackYs[19] =Utils.changePix_Y(197 + 114);

		bneedredraw = true;
		loading = true;
		// init() runs before the bitmap-loading thread starts, so the fields it prepares already
		// exist when the loader begins. loading stays true until the loader finishes.
		init();
		// Bitmaps load off the UI thread. Until then the image fields above may still be null, and
		// drawing code must not assume them.
		new Thread(bitmapLoader).start(); // start the bitmap loading thread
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

    // ==================== Draw Methods ====================

    public void Draw3D(Canvas canvas) {
        // Background is centred on the screen. Most positions below are design coordinates scaled
        // by Utils.changePix_X/Y, plus this offset so they follow the centred background.
        int offsetX = LayoutUtil.centerOffset(gameBgrnd, nWidth, 2);
        int offsetY = (nHeight - gameBgrnd.getHeight()) / 2;
        int x, y;
        String name;

        canvas.drawColor(Color.BLACK);
        JoyDraw(canvas, gameUp, Utils.changePix_X(230), 0, null);

        // The three bottom cards are drawn only while bHasBottomCards is set, and only in states
        // 0, 3 and 4 or once resultLoaded is set.
        if ((dealState == gsPlay || dealState == gsDao || 
             resultLoaded || dealState == gsNoStar) && bHasBottomCards) {
            for (int i = 0; i < 3; i++)
                DrawSmallCardDp(canvas, bottomCards[i], Utils.changePix_X(435 - i * 50), Utils.changePix_Y(0), true);
        }

        DrawNum(canvas, animStep, Utils.changePix_X(275), Utils.changePix_Y(35));
        DrawNum(canvas, multiple, Utils.changePix_X(505), Utils.changePix_Y(35));

        // On screens 480 wide or narrower, the side avatars sit 50 px down, unscaled. On wider
        // screens they use the scaled 100.
        int avatarSize = (nWidth <= 480) ? 50 : 60;
        int dy = (nWidth > 480) ? Utils.changePix_X(100) : avatarSize;

        DrawShuzi(canvas, SPlayer.Score, offsetX, Utils.changePix_Y(305) + offsetY);
        if (!engine.bLoggedIn || EPlayer.bSeated)
            DrawShuzi(canvas, EPlayer.Score, Utils.changePix_X(580) + offsetX, Utils.changePix_Y(146) + offsetY);
        if (!engine.bLoggedIn || WPlayer.bSeated)
            DrawShuzi(canvas, WPlayer.Score, Utils.changePix_X(163) + offsetX, Utils.changePix_Y(146) + offsetY);

        // The call/double marker is shown only in states 3, 4 and 5. The owner seat gets
        // gameDaoGold. A seat whose preceding seat also has bDao gets cardBitmap. Any other bDao
        // seat gets gameCallBg.
        if (dealState == gsPlay || dealState == gsGameOver || dealState == gsDao) {
            if (SPlayer.bDao) {
                JoyDraw(canvas, (owner == PS) ? gameDaoGold : 
                        ((owner == PE && WPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(160) + offsetX, Utils.changePix_Y(300) + offsetY, null);
            }
            if (EPlayer.bDao) {
                JoyDraw(canvas, (owner == PE) ? gameDaoGold : 
                        ((owner == PW && SPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(660), Utils.changePix_Y(90), null);
            }
            if (WPlayer.bDao) {
                JoyDraw(canvas, (owner == PW) ? gameDaoGold : 
                        ((owner == PS && EPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(120), Utils.changePix_Y(90), null);
            }
        }

        // 头像
        if (!engine.bLoggedIn || SPlayer.bSeated) {
            // avatarIdx holds the picture index per seat in S, E, W order, so index 2 is the west
            // seat and index 1 is the east seat.
            JoyDraw(canvas, gameAvatar[avatarIdx[0]], 0, nHeight - SHEIGHT - Utils.changePix_Y(60), null);
        }
        if (!engine.bLoggedIn || WPlayer.bSeated) {
            JoyDraw(canvas, gameAvatar[avatarIdx[2]], 0, dy, null);
        }
        if (!engine.bLoggedIn || EPlayer.bSeated) {
            JoyDraw(canvas, gameAvatar[avatarIdx[1]], nWidth - gameAvatar[0].getWidth(), dy, null);
        }

        Paint paint = new Paint();
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        if (engine.bLoggedIn) {
            if (EPlayer.bSeated) {
                name = EPlayer.Name;
                canvas.drawText(name, Utils.changePix_X(580) + offsetX,
                        dy + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
            }
            if (WPlayer.bSeated) {
                name = WPlayer.Name;
                canvas.drawText(name, 0,
                        dy + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
            }
            // gameCard[54], after the 54 card faces, backs the remaining-card counters on both
            // sides.
            JoyDraw(canvas, gameCard[54], nWidth - gameCard[54].getWidth(),
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(29), null);
            JoyDraw(canvas, gameCard[54], 0,
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(29), null);
            DrawNum(canvas, EPlayer.CardNum,
                    (nWidth - Utils.changePix_X(48)),
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(30));
            DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(18),
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(30));
        } else {
            canvas.drawText("\u73a9\u5bb6", offsetX, Utils.changePix_Y(295) + offsetY, paint);
            canvas.drawText("\u7535\u81111", Utils.changePix_X(580) + offsetX,
                    Utils.changePix_Y(142) + offsetY, paint);
            canvas.drawText("\u7535\u81112", Utils.changePix_X(160) + offsetX,
                    Utils.changePix_Y(142) + offsetY, paint);

            // 绘制牌背
            for (int i = 0; i < EPlayer.CardNum; i++) {
                canvas.save();
                canvas.clipRect(eastBackXs[i], eastBackYs[i],
                        LayoutUtil.frameRight(gameRightCardBk, 20, eastBackXs[i]),
                        gameRightCardBk.getHeight() + eastBackYs[i]);
                JoyDraw(canvas, gameRightCardBk,
                        eastBackXs[i] - gameRightCardBk.getWidth() / 20 * (19 - i), eastBackYs[i], null);
                canvas.restore();
            }
            for (int i = 0; i < WPlayer.CardNum; i++) {
                canvas.save();
                canvas.clipRect(westBackXs[i], westBackYs[i],
                        LayoutUtil.frameRight(gameLeftCardBk, 20, westBackXs[i]),
                        gameLeftCardBk.getHeight() + westBackYs[i]);
                JoyDraw(canvas, gameLeftCardBk,
                        westBackXs[i] - gameLeftCardBk.getWidth() / 20 * (19 - i), westBackYs[i], null);
                canvas.restore();
            }
        }
        DrawPlayer(canvas);

        DrawPlayed3D(canvas);

        // 出牌警告动画
        if (SPlayer.CardNum <= 2 && dealState == gsPlay) {
            // Same strip technique with the 4-frame alert bitmap. m_nAlertIdx selects the frame
            // and must stay within 0..3.
            canvas.save();
            canvas.clipRect(Utils.changePix_X(110),
                    nHeight - gameCard[0].getHeight() - Utils.changePix_X(40),
                    LayoutUtil.frameRight(gameAlert, 4, Utils.changePix_X(110)),
                    nHeight - SHEIGHT - Utils.changePix_Y(50) + gameAlert.getHeight());
            JoyDraw(canvas, gameAlert, Utils.changePix_X(110) - gameAlert.getWidth() / 4 * m_nAlertIdx,
                    nHeight - SHEIGHT - Utils.changePix_Y(50), null);
            canvas.restore();
        }
        if (EPlayer.CardNum <= 2 && dealState == gsPlay) {
            x = Utils.changePix_X(548) + offsetX;
            y = Utils.changePix_Y(188) + offsetY;
            canvas.save();
            canvas.clipRect(x, y, LayoutUtil.frameRight(gameAlert, 4, x),
                    y + gameAlert.getHeight());
            JoyDraw(canvas, gameAlert, x - gameAlert.getWidth() / 4 * m_nAlertIdx, y, null);
            canvas.restore();
        }
        if (WPlayer.CardNum <= 2 && dealState == gsPlay) {
            x = Utils.changePix_X(175) + offsetX;
            y = Utils.changePix_Y(188) + offsetY;
            canvas.save();
            canvas.clipRect(x, y, LayoutUtil.frameRight(gameAlert, 4, x),
                    y + gameAlert.getHeight());
            JoyDraw(canvas, gameAlert, x - gameAlert.getWidth() / 4 * m_nAlertIdx, y, null);
            canvas.restore();
        }

        // 结算（ChengJi）
        DrawChengji(canvas);

        // 各玩家的帧动画
        if (dealState == gsAskScore) {
            y = Utils.changePix_Y(140);
            for (byte i = 1; i <= 3; i++) {
                if (bCallFlags[i]) {
                    switch (i) {
                        case 1:
                            x = LayoutUtil.centerOffset(58, nWidth, 2);
                            y = (nHeight - SHEIGHT - Utils.changePix_Y(40));
                            break;
                        case 2:
                            x = Utils.changePix_X(512) + offsetX;
                            y = Utils.changePix_Y(200) + offsetY;
                            break;
                        case 3:
                            x = Utils.changePix_X(180) + offsetX;
                            y = Utils.changePix_Y(200) + offsetY;
                            break;
                        default:
                            x = y = 0;
                    }
                    canvas.save();
                    canvas.clipRect(x, y,
                            LayoutUtil.frameRight(frameBitmap, 4, x),
                            y + frameBitmap.getHeight());
                    JoyDraw(canvas, frameBitmap, x - frameBitmap.getWidth() / 4 * callValues[i], y, null);
                    canvas.restore();
                }
            }
        }

        // 动画
        if (engine.m_bDrawAni) {
            switch (engine.m_nAniType) {
                case 1:
                    // gameAni1 is a 7-frame strip. Each step moves the image up 15 scaled px and
                    // shrinks the clip bottom by the same amount, so the frame rises without its
                    // lower part showing below the original baseline.
                    x = (nWidth - gameAni1.getWidth() / 7) / 2;
                    y = nHeight - gameAni1.getHeight() - nCardHeight;
                    canvas.save();
                    canvas.clipRect(x, y, LayoutUtil.frameRight(gameAni1, 7, x),
                            y + gameAni1.getHeight() - Utils.changePix_Y(15) * engine.m_nAniIdx);
                    JoyDraw(canvas, gameAni1, x - gameAni1.getWidth() * engine.m_nAniIdx / 7,
                            y - Utils.changePix_Y(15) * engine.m_nAniIdx, null);
                    canvas.restore();
                    break;
                case 2:
                    x = (nWidth - flagBitmap.getWidth() / 5) / 2;
                    y = (nHeight - flagBitmap.getHeight()) / 2 - Utils.changePix_Y(100);
                    canvas.save();
                    canvas.clipRect(x, y, LayoutUtil.frameRight(flagBitmap, 5, x),
                            y + flagBitmap.getHeight());
                    JoyDraw(canvas, flagBitmap, x - flagBitmap.getWidth() * engine.m_nAniIdx / 5, y, null);
                    canvas.restore();
                    break;
                case 3:
                    // Not a strip: the whole bitmap slides left by a tenth of the screen width per
                    // m_nAniIdx step, starting flush with the right edge.
                    JoyDraw(canvas, gameAni3, nWidth - gameAni3.getWidth() - nWidth / 10 * engine.m_nAniIdx,
                            (nHeight - gameAni3.getHeight()) / 2, null);
                    break;
                case 4:
                    x = (nWidth - gameAni4.getWidth() / 10) / 2;
                    // 10-frame strip that also rises 20 scaled px per step.
                    y = nHeight - gameAni4.getHeight() - nCardHeight - Utils.changePix_Y(60) - Utils.changePix_Y(20) * engine.m_nAniIdx;
                    canvas.save();
                    canvas.clipRect(x, y, LayoutUtil.frameRight(gameAni4, 10, x),
                            y + gameAni4.getHeight());
                    JoyDraw(canvas, gameAni4, x - gameAni4.getWidth() * engine.m_nAniIdx / 10, y, null);
                    canvas.restore();
                    break;
            }
        }

        // 按钮
        buttons.GetButton(19).Visibled = false;
        buttons.GetButton(20).Visibled = false;
        if (buttons.GetButton(0).Visibled && engine.bLoggedIn)
            buttons.GetButton(20).Visibled = true;
        if (engine.bLoggedIn && (dealState == gsNoStar || dealState == gsGameOver))
            buttons.GetButton(20).Visibled = true;

        buttons.Draw(canvas);
    }

    /**
     * Maps a card to its gameCard index. Suits 0..3 take blocks of 13 starting at 13*(3-Color)+1.
     * Point 14 becomes 1 and 16 becomes 2, so the ace and two land at the start of their block.
     * Example: Color 3, Point 14 gives 1 + 1 - 2 = 0. Color 0, Point 13 gives 40 + 11 = 51. Jokers
     * use Color 4: Point 19 gives 52 and Point 20 gives 53.
     */
    public void DrawCard(Canvas canvas, TileInfo card, int x, int y, boolean bFront) {
        int cardIdx = 0;
        if (card.Color >= 0 && card.Color <= 3)
            cardIdx = 13 * (3 - card.Color) + 1;
        else if (card.Color == 4)
            cardIdx = 53;
        int temp = card.Point;
        if (card.Color == 4) {
            if (temp == 19) temp = 1;
            else if (temp == 20) temp = 2;
        } else {
            if (temp == 14) temp = 1;
            else if (temp == 16) temp = 2;
        }
        cardIdx += temp - 2;
        // Indices outside 0..54 are not drawn at all.
        if (cardIdx >= 0 && cardIdx <= 54)
        JoyDraw(canvas, gameCard[cardIdx], x, y, null);
    }

    /**
     * The result screen is drawn only in state 5 while resultLoaded and showResult are both
     * set.
     */
    public void DrawChengji(Canvas canvas) {
        if ((dealState != gsGameOver) || !resultLoaded || !showResult) return;
        if (!engine.bLoggedIn) {
            // While offline, adState counts frames from 1 to 15. Each seat's score floats up 4
            // scaled px per frame, and the last argument falls by 8 per frame. For example,
            // adState 10 gives 40 px of rise and a value of 20.
            if ((adState < 16) && (adState > 0))
                if (Math.max(16 - adState, 0) > 0)
                    for (int i = 1; i <= 3; i++) {
                        DrawDefen(canvas, getPlayerBySeat(i).CurrScore,
                                Utils.changePix_X(playerPositions[(i - 1)].row),
                                Utils.changePix_Y(playerPositions[i - 1].column) - Utils.changePix_Y(4) * adState,
                                100 - (adState) * 8);
                    }
            // Until adState reaches 16, this returns early and sets bneedredraw so the next frame
            // advances the animation. Button 0 stays hidden during this time.
            if (adState < 16) {
                buttons.GetButton(0).Visibled = false;
                adState++;
                bneedredraw = true;
                return;
            }
            else {
                // Message 21 is sent only once per pending ad, because bAdPending is cleared here.
                // While engine.bshowingad is set, the result panel is not drawn and button 0 stays
                // hidden.
                if (bAdPending && adState >= 14) {
                    engine.bshowingad = true;
                    engine.bcpclose = false;
                    engine.handler.sendEmptyMessage(21);
                    bAdPending = false;
                }
                if (engine.bshowingad) {
                    buttons.GetButton(0).Visibled = false;
                    return;
                }
                else
                    buttons.GetButton(0).Visibled = true;
            }
        }
        Paint paint = new Paint();
        paint.setTextSize(Utils.changePix_X_1280(30));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        int left = LayoutUtil.centerOffset(gameChengji, nWidth, 2);
        int top = Utils.changePix_Y(0);
        JoyDraw(canvas, gameChengji, left, top, null);
        if (engine.bLoggedIn) {
            canvas.drawText(SPlayer.Name, left + Utils.changePix_X(350), top + Utils.changePix_Y(148), paint);
            canvas.drawText(EPlayer.Name, left + Utils.changePix_X(350), top + Utils.changePix_Y(180), paint);
            canvas.drawText(WPlayer.Name, left + Utils.changePix_X(350), top + Utils.changePix_Y(212), paint);
            canvas.drawText(Integer.toString(SPlayer.CurrScore), left + Utils.changePix_X(498), top + Utils.changePix_Y(148), paint);
            canvas.drawText(Integer.toString(EPlayer.CurrScore), left + Utils.changePix_X(498), top + Utils.changePix_Y(180), paint);
            canvas.drawText(Integer.toString(WPlayer.CurrScore), left + Utils.changePix_X(498), top + Utils.changePix_Y(212), paint);
        } else {
            DrawClockNum(canvas, SPlayer.CurrScore, left + Utils.changePix_X(468), top + Utils.changePix_Y(232));
            DrawClockNum(canvas, EPlayer.CurrScore, left + Utils.changePix_X(468), top + Utils.changePix_Y(232 + 46));
            DrawClockNum(canvas, WPlayer.CurrScore, left + Utils.changePix_X(468), top + Utils.changePix_Y(232 + 88));
        }
        // The win or lose banner follows the south player's own score.
        if (SPlayer.CurrScore >= 0) {
            JoyDraw(canvas, gameWinBanner, LayoutUtil.centerOffset(gameWinBanner, engine.screenWidth, 2), Utils.changePix_Y(120), null);
        }
        else {
            JoyDraw(canvas, gameLoseBanner, LayoutUtil.centerOffset(gameWinBanner, engine.screenWidth, 2), Utils.changePix_Y(120), null);
        }
        Bitmap resultBitmap;
        // The second result picture follows the owner seat's score instead. nChengjiAni == 1 picks
        // the first picture of each pair; any other value picks the second.
        if (getPlayerBySeat(owner).CurrScore >= 0) {
            if (nChengjiAni == 1) resultBitmap = gameWin1;
            else resultBitmap = gameWin2;
        }
        else {
            if (nChengjiAni == 1) resultBitmap = gameLose1;
            else resultBitmap = gameLose2;
        }
        JoyDraw(canvas, resultBitmap, Utils.changePix_X(440), Utils.changePix_Y(60), null);
    }


	// 绘制时钟数字，负数先画负号
	public void DrawClockNum(Canvas canvas, int nNum, int x, int y) {
		if (nNum < 0) {
			nNum = -nNum;
			// Slot 10 of clockDigitImages holds the minus sign. The digits then move right by one digit
			// width.
			Bitmap bt = clockDigitImages[10];
			JoyDraw(canvas, bt, x, y - Utils.changePix_Y(6), null);
			x = x + clockDigitImages[0].getWidth();
		}

		int[] digits = new int[10];
		int digit, printed;
		for (int i = 0; i < 10; ++i)
			digits[i] = 0;

		// Only six digits fit. A value of 1,000,000 or more draws no digits, but a leading minus
		// sign has already been drawn.
		if (nNum >= 1000000)
			return;
		// This splits the value into six decimal digits. For example, 12034 gives [5..0] =
		// 0,1,2,0,3,4.
		digits[5] = nNum / 100000;
		digits[4] = (nNum - 100000 * digits[5]) / 10000;
		digits[3] = (nNum - 100000 * digits[5] - 10000 * digits[4]) / 1000;
		digits[2] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
				* digits[3]) / 100;
		digits[1] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
				* digits[3] - 100 * digits[2]) / 10;
		digits[0] = (nNum - 100000 * digits[5] - 10000 * digits[4]
				- 1000 * digits[3] - 100 * digits[2] - 10 * digits[1]) % 10;

		printed = 0;
		for (int i = 5; i >= 0; --i) {
			digit = digits[i];
			if (digit < 0 || digit > 9)
				continue;
			// Leading zeros are skipped. Once one digit is drawn, later zeros are drawn too, and
			// the ones digit is always drawn, so 0 shows as "0".
			if (printed > 0 || digit > 0 || i == 0) {
				Bitmap bt = clockDigitImages[digit];
				JoyDraw(canvas, bt, LayoutUtil.offsetByWidths(clockDigitImages[0],printed, x), y - Utils.changePix_Y(6),
						null);
				printed++;
			}
		}
	}

	// 显示得分，负数先画负号
	public void DrawDefen(Canvas canvas, int nNum, int x, int y, int alpha) {
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		if (nNum < 0) {
			nNum = -nNum;
			canvas.save();
			canvas.clipRect(x, y, LayoutUtil.frameRight(gameDefen,12, x), y
					+ gameDefen.getHeight());
			// The image is shifted left by one cell so that only the minus cell shows through the
			// one-cell clip.
			JoyDraw(canvas, gameDefen, x - gameDefen.getWidth() / 12, y, null); // 画"负号"
			canvas.restore();
			x = LayoutUtil.frameRight(gameDefen,12, x);
		} else {
			canvas.save();
			canvas.clipRect(x, y, LayoutUtil.frameRight(gameDefen,12, x), y
					+ gameDefen.getHeight());
			JoyDraw(canvas, gameDefen, x, y, null);
			canvas.restore();
			x = LayoutUtil.frameRight(gameDefen,12, x);
		}

		int[] digits = new int[10];
		int digit, printed;
		for (int i = 0; i < 10; ++i)
			digits[i] = 0;
		if (nNum >= 1000000)
			return;
		digits[5] = nNum / 100000;
		digits[4] = (nNum - 100000 * digits[5]) / 10000;
		digits[3] = (nNum - 100000 * digits[5] - 10000 * digits[4]) / 1000;
		digits[2] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
				* digits[3]) / 100;
		digits[1] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
				* digits[3] - 100 * digits[2]) / 10;
		digits[0] = (nNum - 100000 * digits[5] - 10000 * digits[4]
				- 1000 * digits[3] - 100 * digits[2] - 10 * digits[1]) % 10;

		// gameDefen is a strip of 12 equal cells. Cell 0 is the plus sign, cell 1 is the minus
		// sign, and digit d sits in cell d + 2.
		float onewidth = gameDefen.getWidth() / 12;

		printed = 0;
		for (int i = 5; i >= 0; --i) {
			digit = digits[i];
			if (digit < 0 || digit > 9)
				continue;
			if (printed > 0 || digit > 0 || i == 0) {
				canvas.save();
				int l = (int) (printed * onewidth) + x;
				canvas.clipRect(l, y, l + onewidth, y
						+ gameDefen.getHeight());
				// The image is shifted so that cell digit + 2 lands in this one-cell clip. For
				// example, digit 3 shifts it by 5 cells.
				JoyDraw(canvas, gameDefen, l - (digit + 2) * onewidth, y,
						null);
				canvas.restore();
				printed++;
			}
		}
	}

	// 绘制数字
	public void DrawNum(Canvas canvas, int nNum, int x, int y) {
		// Negative values are drawn as yellow text, not with the digit bitmaps.
		if (nNum < 0) {
			Paint paint = new Paint();
			paint.setTextSize(Utils.changePix_X_1280(30));
			paint.setAntiAlias(true);
			paint.setColor(Color.YELLOW);

			canvas.drawText(Integer.toString(nNum), x,
					y + Utils.changePix_Y(20), paint);
		} else {

			int[] digits = new int[10];
			int digit, printed;
			for (int i = 0; i < 10; ++i)
				digits[i] = 0;

			if (nNum >= 1000000)
				return;
			digits[5] = nNum / 100000;
			digits[4] = (nNum - 100000 * digits[5]) / 10000;
			digits[3] = (nNum - 100000 * digits[5] - 10000 * digits[4]) / 1000;
			digits[2] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
					* digits[3]) / 100;
			digits[1] = (nNum - 100000 * digits[5] - 10000 * digits[4] - 1000
					* digits[3] - 100 * digits[2]) / 10;
			digits[0] = (nNum - 100000 * digits[5] - 10000 * digits[4]
					- 1000 * digits[3] - 100 * digits[2] - 10 * digits[1]) % 10;
			printed = 0;
			for (int i = 5; i >= 0; --i) {
				digit = digits[i];
				if (digit < 0 || digit > 9)
					continue;
				if (printed > 0 || digit > 0 || i == 0) {
					Bitmap bt = digitImages[digit];
					JoyDraw(canvas, bt, LayoutUtil.offsetByWidths(digitImages[0],printed, x), y - Utils.changePix_Y(6),
							null);
					printed++;
				}
			}
		}
	}

	// 绘制各玩家打出的牌
	public void DrawPlayed(Canvas canvas) {
		int wstart = 0;
		int PlayedY = 0;
		int space = 0;
		int space1 = 0;
		int seat = 0;
		OwnerPlayer player = null;

		if (nWidth > 480) {
			PlayedY = Utils.changePix_Y(140);
			space = Utils.changePix_X(25);
			space1 = Utils.changePix_X(20);
		} else {
			PlayedY = Utils.changePix_Y(140);
			space = 20;
			space1 = 15;
		}

		// Drawing happens only when callState is seat 1, 2 or 3. Drawing starts at the next seat
		// and goes round all three seats once.
		if (callState < 1 || callState > 3) {
			return;
		}

		seat = GetNextPlayer(callState);

		for (int i = 1; i <= 3; ++i) {
			player = getPlayerBySeat(seat);
			// A player who passed shows the "不叫/不要" image instead of cards.
			if (player.Pass) {
				wstart = 0;
				PlayedY = 0;
				switch (seat) {
				case PS:// 我
					wstart = LayoutUtil.centerOffset(60, nWidth, 2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(40);
					if (nWidth >= 800) {
						PlayedY -= Utils.changePix_Y(10);
					}
					break;
				case PE:// 右
					wstart = nWidth - nCardBackWidth
							- Utils.changePix_X(40) - gamePass.getWidth();
					PlayedY = Utils.changePix_Y(140);

					break;
				case PW:// 左
					wstart = Utils.changePix_X(35) + nCardBackWidth;
					PlayedY = Utils.changePix_Y(140);
					break;
				default:

					break;
				}
				JoyDraw(canvas, gamePass, wstart, PlayedY, null);
			} else {

				switch (seat) {
				case PS:// 我
					// Your own played cards are centred, using the width of the spread, space
					// times the gaps between cards.
					wstart = LayoutUtil.centerOffset(60, nWidth- space * (player.SendCardNum - 1),2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(80)-Utils.changePix_Y(30);
					break;
				case PE:// 右

					// Right seat: cards are anchored from the right edge so the row grows
					// leftwards. A single card uses the wider space gap.
					if (player.SendCardNum == 1) {
						wstart = nWidth - nCardBackWidth - space
								- nCardWidthEW;
					} else {
						wstart = nWidth - nCardBackWidth - (player.SendCardNum - 1) * space1
								- nCardWidthEW;
					}
					wstart = wstart - Utils.changePix_X(40);
					PlayedY = Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);

					break;
				case PW:// 左
					wstart = Utils.changePix_X(35) + nCardBackWidth;
					PlayedY = Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				default:
					wstart = 0;
					PlayedY = 0;
					break;
				}
				if (seat == PS) {
							// PlayedCard is 1-based, from 1 to SendCardNum. The landlord mark goes
							// on the last card only.
							for (int n = 1; n <= player.SendCardNum; n++) {
								TileInfo card = player.PlayedCard[n];
								int cardX = CardLayout.offsetBySteps(n, 1, space, wstart);
								DrawSmallCard(canvas, card, cardX, PlayedY, true);
								if (n == player.SendCardNum && seat == owner) {
									DrawSmallCardDiZhu(canvas, cardX, PlayedY);
								}
							}


				} else {
					for (int n = 1; n <= player.SendCardNum; n++) {
						// While dealState is 5 and adState is at least 16, the side seats' cards
						// are lowered by 30 scaled pixels.
						if (dealState == gsGameOver
								&& adState >= 16) {
							TileInfo card = player.PlayedCard[n];
							int cardX = CardLayout.offsetBySteps(n, 1, space1, wstart);
							DrawSmallCard(canvas, card, cardX, PlayedY
									+ Utils.changePix_Y(30), true);
							if (n == player.SendCardNum && seat == owner) {
								DrawSmallCardDiZhu(canvas, cardX, PlayedY
										+ Utils.changePix_Y(30));
							}

						} else {
							TileInfo card = player.PlayedCard[n];
							int cardX = CardLayout.offsetBySteps(n, 1, space1, wstart);
							DrawSmallCard(canvas, card, cardX, PlayedY, true);
							if (n == player.SendCardNum && seat == owner) {
								DrawSmallCardDiZhu(canvas, cardX, PlayedY);
							}
						}
					}
				}

			}
			seat = GetNextPlayer(seat);
		}
	}

	public void DrawPlayed3D(Canvas canvas) {
		int PlayedY = 0;
		int wstart = 0;
		int seat = 0;
		OwnerPlayer player = null;
		PlayedY = Utils.changePix_Y(140);
		// The positions in this layout are offsets from the centred background image.
		int gameBgrnd_x = LayoutUtil.centerOffset(gameBgrnd,nWidth, 2);
		int gameBgrnd_y = (nHeight - gameBgrnd.getHeight()) / 2;
		PlayedY = PlayedY + gameBgrnd_y;

		if (callState < 1 || callState > 3) {
			return;
		}

		seat = GetNextPlayer(callState);
		for (int i = 1; i <= 3; ++i) {
			player = getPlayerBySeat(seat);
			if (player.Pass) {
				wstart = 0;
				PlayedY = 0;
				switch (seat) {
				case PS:// 我
					wstart = LayoutUtil.centerOffset(38, nWidth, 2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(40);
					if (nWidth >= 800) {
						PlayedY -= Utils.changePix_Y(10);
					}
					break;
				case PE:// 右
					wstart = gameBgrnd_x + Utils.changePix_X(602);
					PlayedY = gameBgrnd_y+Utils.changePix_Y(141);

					break;
				case PW:// 左
					wstart = gameBgrnd_x + Utils.changePix_X(117);
					PlayedY = gameBgrnd_y+Utils.changePix_Y(141);
					break;
				default:

					break;
				}
				JoyDraw(canvas, gamePass, wstart, PlayedY, null);
			} else {

				switch (seat) {
				case PS:// 我
					wstart = (nWidth - Utils.changePix_X(10) * player.SendCardNum - nCardWidth)/2;
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(80)-Utils.changePix_Y(30);
					break;
				case PE:// 右

					if (player.SendCardNum == 1) {
						wstart = gameBgrnd_x +Utils.changePix_X(680);
					} else {
						wstart = gameBgrnd_x +Utils.changePix_X(700) 
								- (player.SendCardNum - 1) * Utils.changePix_X(20);
					}
					PlayedY = gameBgrnd_y + Utils.changePix_Y(140);
					wstart = wstart - nCardWidthEW;
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				case PW:// 左
					wstart = gameBgrnd_x + Utils.changePix_X(114);
					PlayedY = gameBgrnd_y + Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				default:
					wstart = 0;
					PlayedY = 0;
					break;
				}
				if (seat == PS) {
					for (int n = 1; n <= player.SendCardNum; n++) {
						TileInfo card = player.PlayedCard[n];
						int cardX = wstart + (n - 1) * Utils.changePix_X(25);
						DrawSmallCard(canvas, card, cardX, PlayedY, true);
						if (n == player.SendCardNum && seat == owner) {
							DrawSmallCardDiZhu(canvas, cardX, PlayedY);
						}
					}
				} else {
					for (int n = 1; n <= player.SendCardNum; n++) {
						// Here any dealState of 5 lowers the side seats' cards; adState is not
						// checked.
						if (dealState == gsGameOver) {
							TileInfo card = player.PlayedCard[n];

							int cardX = wstart
									+ (n - 1) * Utils.changePix_X(20);
							DrawSmallCard(canvas, card, cardX, PlayedY
									+ Utils.changePix_Y(30), true);
							if (n == player.SendCardNum && seat == owner) {
								DrawSmallCardDiZhu(canvas, cardX, PlayedY
										+ Utils.changePix_Y(30));
							}
						} else {
							TileInfo card = player.PlayedCard[n];
							int cardX = wstart + (n - 1) * Utils.changePix_X(20);
							DrawSmallCard(canvas, card, cardX, PlayedY, true);
							if (n == player.SendCardNum && seat == owner) {
								DrawSmallCardDiZhu(canvas, cardX, PlayedY);
							}
						}
					}
				}

			}
			seat = GetNextPlayer(seat);
		}
	}

	// 绘制小的牌
	public void DrawSmallCard(Canvas canvas, TileInfo lpCard, int x, int y,
			boolean IsActive) {
		int CardNum = 0;
		// Each suit has a base index into gameCard: spades at 1, hearts at 14, clubs at 27,
		// diamonds at 40, jokers at 53. Any other Color leaves a base of 0.
		switch (lpCard.Color) {
		case 0:
			CardNum = 40; // 方块
			break;
		case 1:
			CardNum = 27; // 梅花
			break;
		case 2:
			CardNum = 14; // 红桃
			break;
		case 3:
			CardNum = 1; // 黑桃
			break;
		case 4:
			CardNum = 53; // 王
			break;
		}
		int point;
		point = lpCard.Point;
		// Points 14 and 16 fold to 1 and 2, and joker points 19 and 20 fold to 1 and 2. Then index
		// = base + point - 2. For example, a heart with point 14 gives 14 + 1 - 2 = 13, and Color
		// 4 with point 20 gives 53 + 2 - 2 = 53.
		if (lpCard.Color == 4) {
			if (point == 19)
				point = 1;
			if (point == 20)
				point = 2;
		} else {
			if (point == 14)
				point = 1;
			if (point == 16)
				point = 2;
		}

		CardNum += point;
		CardNum -= 2;

		// Only indexes 0..54 are drawn; any other result draws nothing.
		if (CardNum < 0 || CardNum > 54)
			return;

		Rect src = new Rect();
		src.set(0, 0, gameCard[0].getWidth(), gameCard[0].getHeight());

		Rect dst = new Rect();
		// The whole bitmap is scaled into a 90x122 box, sized for a 1280-wide screen.
		dst.set(x, y, x + Utils.changePix_X_1280(90), y
				+ Utils.changePix_Y_1280(122));

		canvas.drawBitmap(gameCard[CardNum], src, dst, null);
	}

	// 绘制小的牌
	public void DrawSmallCardDp(Canvas canvas, TileInfo lpCard, int x, int y,
			boolean IsActive) {
		int CardNum = 0;
		switch (lpCard.Color) {
		case 0:
			CardNum = 40; // 方块
			break;
		case 1:
			CardNum = 27; // 梅花
			break;
		case 2:
			CardNum = 14; // 红桃
			break;
		case 3:
			CardNum = 1; // 黑桃
			break;
		case 4:
			CardNum = 53; // 王
			break;
		}
		int point;
		point = lpCard.Point;
		if (lpCard.Color == 4) {
			if (point == 19)
				point = 1;
			if (point == 20)
				point = 2;
		} else {
			if (point == 14)
				point = 1;
			if (point == 16)
				point = 2;
		}

		CardNum += point;
		CardNum -= 2;

		if (CardNum < 0 || CardNum > 54)
			return;

		Rect src = new Rect();
		// Only the top-left 80x108 region, at 1280 scale, is taken from the card bitmap and drawn
		// at half size, 45x61.
		src.set(0, 0, Utils.changePix_X_1280(80), Utils.changePix_Y_1280(108));

		Rect dst = new Rect();
		dst.set(x, y, x + Utils.changePix_X_1280(45), y +Utils.changePix_Y_1280(61));

		canvas.drawBitmap(gameCard[CardNum], src, dst, null);
	}

	/**
	 * Counts how many of the cards in 1-based slots 1..tot have the given Point.
	 */
	public int GetCardNum(TileInfo[] lpCard, int tot, int point) {
		int sum = 0;
		for (int i = 1; i <= tot; i++) {
			if (lpCard[i].Point == point)
				sum++;
		}
		return sum;
	}

	// 几种排序参数：1 从大到小 ，0 从小到大， else 大小王到3
	public void SortCardBy(TileInfo[] lpCard, int Total, int Large, int nType) {
		int i, j;

		if (nType == 1) {
			// 先从大到小排序
			SortCardBy(lpCard, Total, 1, 0);

			TileInfo[] gSortList = new TileInfo[21];
			for (int n=0;n<gSortList.length;n++){
				gSortList[n]=new TileInfo();
			}
			int gSortNum = 0;
			int firstPoint = lpCard[1].Point;
			int firstColor = lpCard[1].Color;
			int playpos = 0;
			// After the descending pass, two Color 4 cards in slots 1 and 2 are the pair of
			// jokers, so they lead the result and the group scan begins at slot 4, comparing
			// against slot 3.
			if (firstColor == 4 && lpCard[2].Color == 4) {
				// 如果有双王，先把双王放入排序列表中去
				CopyCard(gSortList[1], lpCard[1]);
				CopyCard(gSortList[2], lpCard[2]);
				gSortNum = 2; // 已经放入列表的牌计数
				playpos = 4;
			} else {
				playpos = 2;
			}
			// Point groups of four go first, then three, two and single cards. Inside a group size
			// the descending order is kept, so a triple of 10s comes before a triple of 5s.
			i = 4; // 按同点数张数从4到1分组
			while (i >= 1) {
				int tmpnum = lpCard[playpos - 1].Point;
				int sum = 1;
				for (j = playpos; j <= Total; j++) {
					if (lpCard[j].Point != tmpnum) {
						if (sum == i) {
							boolean gSortOK = true;
							// A point already placed by an earlier, larger group size is skipped,
							// so no card is copied twice.
							for (int n = 1; n <= gSortNum; n++) {
								if (gSortList[n].Point == tmpnum)
									gSortOK = false;
							}
							if (gSortOK) {
								for (int m = 1; m <= Total; m++) {
									if (lpCard[m].Point == tmpnum) {
										gSortNum++;
										// gSortList has 21 slots, and slot 0 is unused, so copies
										// stop at 20. The count keeps rising past that, so the
										// copy-back check below fails and lpCard is left in plain
										// descending order.
										if (gSortNum <= 20)
										{
											CopyCard(gSortList[gSortNum],lpCard[m]);
										}
									}
								}
							}
						}
						sum = 1;
						tmpnum = lpCard[j].Point;
					} else {
						sum++;
					}
				}
				// The last run of equal points never meets a differing card inside the loop, so it
				// is checked here after the loop.
				if (sum == i) {
					boolean gSortOK = true;
					for (int n = 1; n <= gSortNum; n++) {
						if (gSortList[n].Point == tmpnum)
							gSortOK = false;
					}
					if (gSortOK) {
						for (int m = 1; m <= Total; m++) {
							if (lpCard[m].Point == tmpnum) {
								gSortNum++;
								if (gSortNum <= 20)
									CopyCard(gSortList[gSortNum],lpCard[m]);
							}
						}
					}
				}
				i--;
			};
			// The grouped order is written back only when every card was placed exactly once;
			// otherwise the plain descending order from the first pass stays.
			if (gSortNum == Total)
				for (i = 1; i <= Total; i++)
					CopyCard(lpCard[i],gSortList[i]);
		} else {
			if (Large == 0) {
				for (i = 1; i < Total; i++) {
					j = i + 1;
					while (j <= Total) {
						if (BigCard(lpCard[i], lpCard[j]))
							SwapCard(lpCard, i, j);
						++j;
					}
				}
			} else {
				for (i = 1; i < Total; i++) {
					j = i + 1;
					while (j <= Total) {
						if (!BigCard(lpCard[i], lpCard[j]))
							SwapCard(lpCard, i, j);
						++j;
					}
				}
			}
		}
	}

	// 交换两张牌
	public void SwapCard(OwnerPlayer play, int i, int j) {
		TileInfo TempCard = new TileInfo();
		CopyCard(TempCard,play.Card[i]);
		CopyCard(play.Card[i],play.Card[j]);
		CopyCard(play.Card[j],TempCard);
	}

    /**
     * 处理玩家出牌的逻辑
     * 当玩家点击出牌按钮时调用，负责将选中的牌发送出去
     */
    public final void playSelectedCards()
    {
        if (SPlayer.PlayCardNum == 0)
            return;
        if (!buttons.GetButton(5).Visibled)
            return;
        // 第0位为出牌张数，其后依次为选中牌的编码
        char[] selected = new char[100];
        selected[0] = (char) SPlayer.PlayCardNum;
        int n = 1;
        for (int i = 1; i <= SPlayer.CardNum; i++)
        {
            if (SPlayer.PlayCard[i])
            {
                selected[n] = SPlayer.Card[i].suit;
                n++;
            }
        }
        if (engine.bLoggedIn)
        {
            if (engine.ddznetcheckplaycard(selected, 0) == 1)
            {
                buttons.GetButton(5).Visibled = false;
                buttons.GetButton(6).Visibled = false;
                buttons.GetButton(7).Visibled = false;
                SPlayer.Pass = false;
                SPlayer.SendCardNum = SPlayer.PlayCardNum;
                int played = 1;
                for (int i = 1; i <= SPlayer.CardNum; i++)
                {
                    if (SPlayer.PlayCard[i])
                    {
                        CopyCard(SPlayer.PlayedCard[played], SPlayer.Card[i]);
                        played++;
                    }
                }
                for (int i = 1; i <= 20; i++)
                {
                    SPlayer.PlayCard[i] = false;
                    SPlayer.ShowCard[i] = true;
                }
                SPlayer.PlayCardNum = 0;
                // 出牌消息：第0位为消息类型，第3位为张数，第4位起为牌的编码
                char[] msg = new char[129];
                for (int i = 0; i < 129; i++)
                    msg[i] = '\0';
                msg[0] = '\u0002';
                msg[3] = (char) SPlayer.SendCardNum;
                int pos = 4;
                for (int i = 1; i <= SPlayer.SendCardNum; i++)
                {
                    msg[pos] = SPlayer.PlayedCard[i].suit;
                    pos++;
                }
                engine.ddzsendmsg(msg);
                return;
            }
            for (int i = 1; i <= 20; i++)
            {
                SPlayer.PlayCard[i] = false;
                SPlayer.ShowCard[i] = true;
            }
        }
        else
        {
            if (engine.ddzcheckplaycard(selected, 0) == 1)
            {
                buttons.GetButton(5).Visibled = false;
                buttons.GetButton(6).Visibled = false;
                buttons.GetButton(7).Visibled = false;
                SPlayer.Pass = false;
                SPlayer.SendCardNum = SPlayer.PlayCardNum;
                int played = 1;
                for (int i = 1; i <= SPlayer.CardNum; i++)
                {
                    if (SPlayer.PlayCard[i])
                    {
                        CopyCard(SPlayer.PlayedCard[played], SPlayer.Card[i]);
                        played++;
                    }
                }
                for (int i = 1; i <= 20; i++)
                {
                    SPlayer.PlayCard[i] = false;
                    SPlayer.ShowCard[i] = true;
                }
                SPlayer.PlayCardNum = 0;
                RequestPlayerCard();
                GetGameStatus();
                return;
            }
            for (int i = 1; i <= 20; i++)
            {
                SPlayer.PlayCard[i] = false;
                SPlayer.ShowCard[i] = true;
            }
        }
        SPlayer.PlayCardNum = 0;
    }

    /**
     * 根据座位获取玩家对象
     * @param seat 座位：2-E方，3-W方，其他-S方
     * @return 对应座位的玩家对象
     */
    public final OwnerPlayer getPlayerBySeat(int seat)
    {
        switch(seat)
        {
            case PE:
                return EPlayer;
            case PW:
                return WPlayer;

        }
        return SPlayer;
    }

    /**
     * 初始化游戏界面视图
     * 负责初始化游戏所需的各种资源、参数和UI组件
     * 主要功能：
     * 1. 设置玩家名称
     * 2. 加载图片资源
     * 3. 计算屏幕适配参数
     * 4. 布置按钮并设置按钮状态
     */
    public void init() 
    {
        srcRect = new Rect();
        dstRect = new Rect();

        SPlayer.Name = "阿酷";  // 设置当前玩家名称
        WPlayer.Name = "甜甜";
        EPlayer.Name = "滑板小子";
        // 加载游戏图片资源
        gameCard = new Bitmap[56];

        gameAvatar = new Bitmap[2];
        digitImages = new Bitmap[10];
        clockDigitImages = new Bitmap[11];
        
        gameBgrnd = Utils.From1280Strech(getResources(),R.drawable.yxbj);
        backdropBitmap = From1280(getResources(),R.drawable.yxbj02);
        gameUp = From1280(getResources(),R.drawable.card_smallup);
        gameLogo = From1280(getResources(),R.drawable.logo);
        frameBitmap = From1280(getResources(),R.drawable.tx_lhk);
        gameMenuBg = From1280(getResources(),R.drawable.mennubjtupian);
        gameAni1 = From1280(getResources(),R.drawable.gameanimation);
        flagBitmap = From1280(getResources(),R.drawable.qipiao_lands);
        gameAni3 = From1280(getResources(),R.drawable.gameanimation003);
        gameAni4 = From1280(getResources(),R.drawable.gameani4);
        gameAlert = From1280(getResources(),R.drawable.gamealert);
        gameCallBg = From1280(getResources(),R.drawable.gamecallfencebg);
        cardBitmap = From1280(getResources(),R.drawable.cardzm2);
        gameDaoGold = From1280(getResources(),R.drawable.daojinbi);
        extraBitmap = From1280(getResources(),R.drawable.js_jinbi2);
        gamePass = From1280(getResources(),R.drawable.chupai_buyao);
        gameQiang = From1280(getResources(),R.drawable.chupai_buyao2);
        gameBuqiang = From1280(getResources(),R.drawable.bujiao);
        gameJiabei = From1280(getResources(),R.drawable.jiaxu2);
        gameBuJiabei = From1280(getResources(),R.drawable.bujiabei);
        
        gameWin1 = From1280(getResources(),R.drawable.game_win_1);
        gameWin2 = From1280(getResources(),R.drawable.game_win_2);
        gameLose1 = From1280(getResources(),R.drawable.game_lose_1);
        gameLose2 = From1280(getResources(),R.drawable.game_lose_2);
        
        gameWinBanner = From1280(getResources(),R.drawable.game_win_banner);
        gameLoseBanner = From1280(getResources(),R.drawable.game_lose_banner);
        
        gameChengji = Utils.From1280Strech(getResources(),R.drawable.js_chengjiframe);
        gameDefen = From1280(getResources(),R.drawable.js_daoshu);
        digitImages[0] = From1280(getResources(),R.drawable.bj_d);
        digitImages[1] = From1280(getResources(),R.drawable.bj_j);
        digitImages[2] = From1280(getResources(),R.drawable.bj_b);
        digitImages[3] = From1280(getResources(),R.drawable.bj_k);
        digitImages[4] = From1280(getResources(),R.drawable.bj_l);
        digitImages[5] = From1280(getResources(),R.drawable.bj_m);
        digitImages[6] = From1280(getResources(),R.drawable.bj_n);
        digitImages[7] = From1280(getResources(),R.drawable.bj_f);
        digitImages[8] = From1280(getResources(),R.drawable.bj_g);
        digitImages[9] = From1280(getResources(),R.drawable.bj_h);

        clockDigitImages[0] = From1280(getResources(),R.drawable.card_s);
        clockDigitImages[1] = From1280(getResources(),R.drawable.cardbijiao2);
        clockDigitImages[2] = From1280(getResources(),R.drawable.card_r);
        clockDigitImages[3] = From1280(getResources(),R.drawable.card_q);
        clockDigitImages[4] = From1280(getResources(),R.drawable.card_p);
        clockDigitImages[5] = From1280(getResources(),R.drawable.card_o);
        clockDigitImages[6] = From1280(getResources(),R.drawable.card_n);
        clockDigitImages[7] = From1280(getResources(),R.drawable.card_m);
        clockDigitImages[8] = From1280(getResources(),R.drawable.card_l);
        clockDigitImages[9] = From1280(getResources(),R.drawable.card_k);
        clockDigitImages[10] = From1280(getResources(),R.drawable.card_j);


        cardBackBitmap = From1280(getResources(), R.drawable.ztp02);
        // 加载卡牌图片
        gameCard[0] = From1280(getResources(),R.drawable.blkj);
        gameCard[1] = From1280(getResources(),R.drawable.pk_a);
        gameCard[2] = From1280(getResources(),R.drawable.pk_b);
        gameCard[3] = From1280(getResources(),R.drawable.pk_c);
        gameCard[4] = From1280(getResources(),R.drawable.pk_d);
        gameCard[5] = From1280(getResources(),R.drawable.pk_dz);
        gameCard[6] = From1280(getResources(),R.drawable.pk_gz);
        gameCard[7] = From1280(getResources(),R.drawable.pk_s);
        gameCard[8] = From1280(getResources(),R.drawable.pk_x);
        gameCard[9] = From1280(getResources(),R.drawable.pk_2);
        gameCard[10] = From1280(getResources(),R.drawable.pk_3);
        gameCard[11] = From1280(getResources(),R.drawable.pk_4);
        gameCard[12] = From1280(getResources(),R.drawable.pk_5);
        gameCard[13] = From1280(getResources(),R.drawable.pk_6);
        gameCard[14] = From1280(getResources(),R.drawable.pk_7);
        gameCard[15] = From1280(getResources(),R.drawable.pk_8);
        gameCard[16] = From1280(getResources(),R.drawable.pk_9);
        gameCard[17] = From1280(getResources(),R.drawable.pk_10);
        gameCard[18] = From1280(getResources(),R.drawable.pk_j);
        gameCard[19] = From1280(getResources(),R.drawable.pk_a2);
        gameCard[20] = From1280(getResources(),R.drawable.pk_b2);
        gameCard[21] = From1280(getResources(),R.drawable.pk_c2);
        gameCard[22] = From1280(getResources(),R.drawable.pk_d2);
        gameCard[23] = From1280(getResources(),R.drawable.pk_dz2);
        gameCard[24] = From1280(getResources(),R.drawable.pk_gz2);
        gameCard[25] = From1280(getResources(),R.drawable.pk_s2);
        gameCard[26] = From1280(getResources(),R.drawable.pk_x2);
        gameCard[27] = From1280(getResources(),R.drawable.pk_22);
        gameCard[28] = From1280(getResources(),R.drawable.pk_32);
        gameCard[29] = From1280(getResources(),R.drawable.pk_a3);
        gameCard[30] = From1280(getResources(),R.drawable.pk_b3);
        gameCard[31] = From1280(getResources(),R.drawable.pk_c3);
        gameCard[32] = From1280(getResources(),R.drawable.pk_d3);
        gameCard[33] = From1280(getResources(),R.drawable.pk_dz3);
        gameCard[34] = From1280(getResources(),R.drawable.pk_gz3);
        gameCard[35] = From1280(getResources(),R.drawable.pk_s3);
        gameCard[36] = From1280(getResources(),R.drawable.pk_x3);
        gameCard[37] = From1280(getResources(),R.drawable.pk_23);
        gameCard[38] = From1280(getResources(),R.drawable.pk_33);
        gameCard[39] = From1280(getResources(),R.drawable.pk_a4);
        gameCard[40] = From1280(getResources(),R.drawable.pk_b4);
        gameCard[41] = From1280(getResources(),R.drawable.pk_c4);
        gameCard[42] = From1280(getResources(),R.drawable.pk_d4);
        gameCard[43] = From1280(getResources(),R.drawable.pk_dz4);
        gameCard[44] = From1280(getResources(),R.drawable.pk_gz4);
        gameCard[45] = From1280(getResources(),R.drawable.pk_s4);
        gameCard[46] = From1280(getResources(),R.drawable.pk_x4);
        gameCard[47] = From1280(getResources(),R.drawable.pk_24);
        gameCard[48] = From1280(getResources(),R.drawable.pk_34);
        gameCard[49] = From1280(getResources(),R.drawable.pk_a5);
        gameCard[50] = From1280(getResources(),R.drawable.pk_b5);
        gameCard[51] = From1280(getResources(),R.drawable.pk_c5);
        gameCard[52] = From1280(getResources(),R.drawable.pk_d5);
        gameCard[53] = From1280(getResources(),R.drawable.pk_dz5);
        gameCard[54] = From1280(getResources(),R.drawable.pk_gz5);
        gameCard[55] = From1280(getResources(),R.drawable.pk_s5);
        gameAvatar[0] =  From1280(getResources(),R.drawable.touxiangd);
        gameAvatar[1] =  From1280(getResources(),R.drawable.tx_lhka);
        // 计算卡牌尺寸和游戏布局参数
        nWidth = engine.screenWidth;
        nHeight = engine.screenHeight;
        nCardWidth = gameCard[1].getWidth();
        nCardHeight = gameCard[1].getHeight();
        nCardBackWidth = gameCard[54].getWidth();
        nCardbackHeight = gameCard[54].getHeight();
        nCardBackWidth = Utils.changePix_X(44);
        nCardbackHeight = Utils.changePix_Y(59);
        nCardWidthEW = Utils.changePix_X(60);
        nCardHeightEW = Utils.changePix_Y(80);
        nWidth = gameBgrnd.getWidth();//计算游戏图片的实际大小
        nHeight = gameBgrnd.getHeight();
        nWidth = engine.screenWidth;    //计算游戏图片的现在大小
        nHeight = engine.screenHeight;
        SHEIGHT = nCardHeight+Utils.changePix_Y(30);

        // 初始化按钮
        buttons.GetButton(1).bitButtonGray = From1280(getResources(),R.drawable.q_index_charge_gray);
        buttons.GetButton(2).bitButtonGray = From1280(getResources(),R.drawable.q_index_start_gray);
        buttons.GetButton(3).bitButtonGray = From1280(getResources(),R.drawable.q_preference_phone_gray);
        buttons.GetButton(4).bitButtonGray = From1280(getResources(),R.drawable.q_index_receive_gray);
        buttons.GetButton(6).bitButtonGray = From1280(getResources(),R.drawable.q_index_gift_gray);
        buttons.GetButton(7).bitButtonGray = From1280(getResources(),R.drawable.q_index_about_gray);
        buttons.GetButton(1).grayable = true;
        buttons.GetButton(2).grayable = true;
        buttons.GetButton(3).grayable = true;
        buttons.GetButton(4).grayable = true;
        buttons.GetButton(6).grayable = true;
        buttons.GetButton(7).grayable = true;
        buttons.GetButton(11).Visibled = false;
        buttons.GetButton(12).Visibled = false;
        if(engine.bSoundOn)
            buttons.GetButton(11).Visibled = true;
        else
            buttons.GetButton(12).Visibled = true;

        int nleft = LayoutUtil.centerOffset(20, LayoutUtil.spareWidth(buttons.GetButton(3).bitButton, 2, nWidth), 2);
        int ntop = nHeight-SHEIGHT-Utils.changePix_Y(40);
        if(engine.screenWidth >= 800)
        {
            // 宽屏设备
            ntop -= Utils.changePix_X(40);
            nSelectHeight = Utils.changePix_Y(20);
        }
        else
        {
            ntop -= 20;
            nSelectHeight = 16;
        }
        buttons.SetButtonPos(0,LayoutUtil.centerOffset(buttons.GetButton(0).bitButton,nWidth,2),Utils.changePix_Y(400));
        buttons.SetButtonPos(1,nleft,ntop);
        buttons.SetButtonPos(2,(nleft+Utils.changePix_X(10))+buttons.GetButton(1).bitButton.getWidth(),ntop);
        int nleft3 = nleft + Utils.changePix_X(0);
        buttons.SetButtonPos(3,nleft3,ntop);
        buttons.SetButtonPos(4,nleft + Utils.changePix_X(10)+buttons.GetButton(3).bitButton.getWidth(),ntop);
        
        nleft = LayoutUtil.centerOffset(20, LayoutUtil.spareWidth(buttons.GetButton(5).bitButton, 3, nWidth), 2);
        buttons.SetButtonPos(6,nleft,ntop);
        buttons.SetButtonPos(7,nleft+Utils.changePix_X(10)+buttons.GetButton(5).bitButton.getWidth(),ntop);
        
        buttons.SetButtonPos(5,LayoutUtil.offsetByWidths(buttons.GetButton(5).bitButton,2,nleft+Utils.changePix_X(20)),ntop);
        buttons.SetButtonPos(8,nWidth - buttons.GetButton(8).bitButton.getWidth(),0);
        buttons.SetButtonPos(9,(nWidth/2)+Utils.changePix_X(40),(nHeight/2)+Utils.changePix_Y(86));
        buttons.SetButtonPos(10,(nWidth/2)+Utils.changePix_X(106),(nHeight/2)+Utils.changePix_Y(86));
        
        buttons.SetButtonPos(11,nWidth - buttons.GetButton(8).bitButton.getWidth()-buttons.GetButton(11).bitButton.getWidth()-Utils.changePix_X(10),0);
        buttons.SetButtonPos(12,nWidth - buttons.GetButton(8).bitButton.getWidth()-buttons.GetButton(11).bitButton.getWidth()-Utils.changePix_X(10),0);
        
        nleft = LayoutUtil.centerOffset(10, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(13,nleft,ntop);
        nleft = LayoutUtil.centerOffset(10, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(14,(nleft+Utils.changePix_X(10))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        nleft = LayoutUtil.centerOffset(40, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(15,nleft,ntop);
        nleft = LayoutUtil.centerOffset(40, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(16,(nleft+Utils.changePix_X(40))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        
        nleft = LayoutUtil.centerOffset(40, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(17,nleft,ntop);
        nleft = LayoutUtil.centerOffset(40, LayoutUtil.spareWidth(buttons.GetButton(13).bitButton, 2, nWidth), 2);
        buttons.SetButtonPos(18,(nleft+Utils.changePix_X(40))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        
        int nleft2 = LayoutUtil.centerOffset(buttons.GetButton(0).bitButton,nWidth,2);
        buttons.SetButtonPos(19,nleft2+Utils.changePix_X(120),Utils.changePix_Y(300));
        
        nleft2 = LayoutUtil.centerOffset(buttons.GetButton(0).bitButton,nWidth,2);
        buttons.SetButtonPos(20,nleft2+Utils.changePix_X(120),Utils.changePix_Y(300));
        
        // 初始化结算界面
        if ( resultwiny < 0) 
            resultwiny = 0;
        for (int n=0; n<=10; n++)
        {
            buttons.GetButton(n).Visibled = false;
        }
        buttons.GetButton(8).Visibled = true;
        for (int n=13; n<=18; n++)
            buttons.GetButton(n).Visibled = false;
        
    }

	@Override
	public void onDraw(Canvas canvas) {
		// A null canvas means no frame was drawn, so bneedredraw is set for the render loop to try
		// again.
		if (canvas == null) {      //在画布获得锁的时候，画布将为空
			Log.e("123", "onDraw ==null");
			bneedredraw = true;
			return;
		}
		Paint paint = new Paint();
		
		int nXAlignCenter = 0;
		nXAlignCenter = LayoutUtil.centerOffset(gameBgrnd, nWidth, 2);
		int nYAlignCenter = (nHeight - gameBgrnd.getHeight()) / 2;

		// Fill with black first so that the loading screen and any area outside the background
		// bitmap never show a stale frame.
		canvas.drawColor(0xFF000000);
		
		// While loading, only the app-wide background is drawn and the method returns. Bitmaps
		// that may not be ready yet are never touched.
		if(loading) {
			Log.e("123", "drawloading");
			if(MelsaliaApplication.getInstance().background != null) JoyDraw(canvas, MelsaliaApplication.getInstance().background, 0, 0, null);
			return;
		}
		
		JoyDraw(canvas, gameBgrnd, 0, 0, null);
		JoyDraw(canvas, gameUp, Utils.changePix_X(498), 0, null);
		if(dealState==gsPlay||dealState==gsDao||resultLoaded||dealState==gsNoStar)
		{
			if(bHasBottomCards)
			{
				// The three bottom cards sit 50 units apart on the 1280-wide scale, starting at
				// x=510.
				for(int i=0; i<3; i++)
				{
					int bottomCardX = Utils.changePix_X(510);
					int  bottomCardY = Utils.changePix_Y(6);
					DrawSmallCardDp(canvas,bottomCards[i],bottomCardX+Utils.changePix_X_1280(i*50),bottomCardY,true);
				}
			}
		}

		int avatarY = Utils.changePix_Y(90);

		if(dealState==gsPlay||dealState==gsGameOver||dealState==gsDao) {
			if (SPlayer.bDao) {
				JoyDraw(canvas, gameCallBg, Utils.changePix_X(5), nHeight - SHEIGHT - Utils.changePix_Y(30), null);
			}
			if(EPlayer.bDao) {
				JoyDraw(canvas,  gameCallBg, nWidth - gameCard[54].getWidth() - Utils.changePix_X(20)-gameCallBg.getWidth(), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(26), null);
			}

			if(WPlayer.bDao) {
				JoyDraw(canvas,  gameCallBg, Utils.changePix_X(20) + gameCard[54].getWidth(), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(26), null);
			}
		}

		//drawACard
		if (dealState == gsAskScore ) {
			int sideY = Utils.changePix_Y(140);
			// On screens narrower than 480 px the scaled offset is replaced by a fixed 90 px.
			if (nWidth < 480) {
				sideY = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				if(bCallFlags[pi]) {
					int x = 0;
					int y = 0;
					switch (pi) {
						case 1:
							x = Utils.changePix_X(350) ;
							y = Utils.changePix_Y(240);
							break;
						case 2:
							x = Utils.changePix_X(610);
							y = sideY;
							break;
						case 3:
							x = nCardBackWidth + Utils.changePix_X(35);
							y = sideY;
							break;
					}
					// A positive callValues entry swaps in the highlighted frame for that seat's
					// call marker.
					if(callValues[pi] > 0) JoyDraw(canvas, frameBitmap, x, y, null); else JoyDraw(canvas, gameMenuBg, x, y, null);
				}
			}
		}
		else if (dealState == gsQiang) {
			int sideY = Utils.changePix_Y(140);
			if (nWidth < 480) {
				sideY = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				int x = 0;
				int y = 0;
				switch (pi) {
					case 1:
						x = Utils.changePix_X(350) ;
						y = Utils.changePix_Y(240);
						break;
					case 2:
						x = Utils.changePix_X(610);
						y = sideY;
						break;
					case 3:
						x =  nCardBackWidth + Utils.changePix_X(35);
						y = sideY;
						break;
				}
				if(bCallFlags[pi]) {
					JoyDraw(canvas, gameQiang, x, y, null);
				}else if (callValues[pi] == 2){					
					JoyDraw(canvas, gameBuqiang, x, y, null);
				}
			}
		}
		else if (dealState == gsDao) {
			int sideY = Utils.changePix_Y(140);
			if (nWidth < 480) {
				sideY = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				OwnerPlayer player = getPlayerBySeat(pi);
				int x = 0;
				int y = 0;
				switch (pi) {
					case 1:
						x = Utils.changePix_X(350) ;
						y = Utils.changePix_Y(240);
						break;
					case 2:
						x = Utils.changePix_X(610);
						y = sideY;
						break;
					case 3:
						x = nCardBackWidth + Utils.changePix_X(35);
						y = sideY;
						break;
				}
				// Nothing is drawn for a seat until it has chosen, and then bDao picks double or
				// no-double.
				if(player.bSelectDao) {
					if(player.bDao) {
						JoyDraw(canvas, gameJiabei, x, y, null);
					}else {
						JoyDraw(canvas, gameBuJiabei, x, y, null);
					}
				}
			}
		}
		
		if(dealState==gsPlay||dealState==gsGameOver||dealState==gsDao) {
			//地主使用头像0
			int eAvatar = 1;
			int wAvatar = 1;
			// The landlord seat uses avatar 0 and the others use avatar 1. Owner 2 is east and
			// owner 3 is west.
			if (owner == PE) {
				eAvatar = 0;
			} else if(owner == PW) {
				wAvatar = 0;
			}
			// In single-player mode (not logged in), both opponents are always drawn, whether or
			// not they are seated.
			if(!engine.bLoggedIn || WPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[wAvatar], 0, avatarY, null);
			}
			if(!engine.bLoggedIn || EPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[eAvatar], nWidth - gameAvatar[0].getWidth(), avatarY, null);
			}
		}else {
			if(!engine.bLoggedIn || WPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], 0, avatarY, null);
			}
			if(!engine.bLoggedIn || EPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], nWidth - gameAvatar[0].getWidth(), avatarY, null);
			}
		}
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
		if (nWidth <= 480) {
				paint.setTextSize(12);
		}
		
		JoyDraw(canvas, cardBitmap, Utils.changePix_X(665), Utils.changePix_Y(454), null);
		int mx =1;
		// Stake shown is 100 * 2^(multiple-1). For example, multiple 3 gives mx 4 and a display of
		// 400. Multiple 0 or 1 both give 100.
		for(int mi=0; mi<multiple-1; mi++){
			mx *= 2;            //2^(multiple-1)
		}
		DrawClockNum(canvas, 100*mx, Utils.changePix_X(705), Utils.changePix_Y(464));
		
		if(engine.bLoggedIn) {
			paint.setTextSize(Utils.changePix_Y(20));
			// Names longer than 12 characters are cut to 10 plus "..". This writes back into the
			// player, so the next frame sees length 12 and leaves it alone.
			if(EPlayer.Name.length()>12)
			{
				EPlayer.Name = EPlayer.Name.substring(0, 10);
				EPlayer.Name += "..";
			}
			if (WPlayer.Name.length()>12) {
				WPlayer.Name = WPlayer.Name.substring(0, 10);
				WPlayer.Name += "..";
			}
			//绘制NickName及分数
			//南
			canvas.drawText(SPlayer.Name, Utils.changePix_X(30+50), nHeight-SHEIGHT-Utils.changePix_Y(28), paint);

			String nScore = Integer.toString(SPlayer.Score);
			canvas.drawText(nScore,  Utils.changePix_X(30+50), nHeight-SHEIGHT-Utils.changePix_Y(28)+Utils.changePix_Y(25), paint);
					
			if(EPlayer.bSeated)
			{
				// Right alignment lets the east name end at the right edge. It is reset to LEFT
				// afterwards because the west and later text assume left alignment.
				paint.setTextAlign(Paint.Align.RIGHT);
				//东
				canvas.drawText(EPlayer.Name, Utils.changePix_X(800), avatarY + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
				nScore = Integer.toString(EPlayer.Score);
				canvas.drawText(nScore, Utils.changePix_X(800), avatarY + gameAvatar[0].getHeight() + Utils.changePix_Y(67), paint);
				paint.setTextAlign(Paint.Align.LEFT);
			}
			
			if(WPlayer.bSeated)
			{
				//西
				canvas.drawText(WPlayer.Name, 0, avatarY + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
				nScore = Integer.toString(WPlayer.Score);
				canvas.drawText(nScore, 0, avatarY + gameAvatar[0].getHeight() + Utils.changePix_Y(67), paint);
			}

			JoyDraw(canvas,  gameCard[54], nWidth - gameCard[54].getWidth()-Utils.changePix_X(20), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(31), null);
			JoyDraw(canvas,  gameCard[54], Utils.changePix_X(20), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(31), null);

			DrawNum(canvas, EPlayer.CardNum, nWidth-Utils.changePix_X(53), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(30));
			DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(15), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(30));
		}else {
			//绘制单机游戏信息
			DrawClockNum(canvas, SPlayer.Score, Utils.changePix_X(120), Utils.changePix_Y(464));

			JoyDraw(canvas,  gameDaoGold, Utils.changePix_X(0), avatarY + Utils.changePix_X_1280(0) + gameAvatar[0].getHeight(), null);
			JoyDraw(canvas,  gameDaoGold, engine.screenWidth-gameDaoGold.getWidth(), avatarY + Utils.changePix_X_1280(0) + gameAvatar[0].getHeight(), null);

			DrawClockNum(canvas, EPlayer.Score, Utils.changePix_X(26) + engine.screenWidth-gameDaoGold.getWidth(), avatarY + Utils.changePix_X_1280(15) + gameAvatar[0].getHeight());
			DrawClockNum(canvas, WPlayer.Score, Utils.changePix_X(26), avatarY + Utils.changePix_X_1280(15) + gameAvatar[0].getHeight());

			JoyDraw(canvas,  gameCard[54], nWidth - gameCard[54].getWidth()-Utils.changePix_X(20), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(26), null);
			JoyDraw(canvas,  gameCard[54], Utils.changePix_X(20), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(26), null);

			// Two-digit counts start further left so that both widths stay centred on the card
			// back.
			if (EPlayer.CardNum > 9) {
				DrawNum(canvas, EPlayer.CardNum, nWidth - Utils.changePix_X(48), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(40));
			}else {
				DrawNum(canvas, EPlayer.CardNum, nWidth - Utils.changePix_X(41), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(40));
			}

			if (WPlayer.CardNum > 9) {
				DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(21), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(40));
			}else {
				DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(28), gameAvatar[0].getHeight() + avatarY + Utils.changePix_Y(40));
			}

		}
		
		paint.setTextSize(Utils.changePix_Y(22));
		DrawPlayer(canvas);

		if(dealState==gsPlay||dealState==gsGameOver||dealState==gsDao) {
			int sAvatar = 1;
			if (owner == PS) {
				sAvatar = 0;
			}
			if(!engine.bLoggedIn || SPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[sAvatar], 0, nHeight - Utils.changePix_Y(80), null);
			}						
		}else {
			if(!engine.bLoggedIn || SPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], 0, nHeight - Utils.changePix_Y(80), null);
			}			
		}
		
		DrawPlayed(canvas);
		
		// Warning when a player holds two cards or fewer during play.
		if(SPlayer.CardNum <= 2 && dealState == gsPlay) {
			int ax = Utils.changePix_X(110);
			int ay = nHeight - SHEIGHT - Utils.changePix_Y(50);
			// save/restore keeps the clip from affecting anything drawn later.
			canvas.save();
			// gameAlert is a strip of 4 frames, and the clip shows one frame's width. The bitmap
			// is shifted left by width/4 * m_nAlertIdx to bring that frame into view. For example,
			// a 400 px strip with index 2 shifts 200 px and shows the third frame.
			canvas.clipRect(ax, ay, LayoutUtil.frameRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		if (EPlayer.CardNum <= 2 && dealState == gsPlay) {
			int ax = nWidth - Utils.changePix_X(110) - gameAlert.getWidth()/4;
			int ay = Utils.changePix_Y(80);
			canvas.save();
			canvas.clipRect(ax, ay, LayoutUtil.frameRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		if (WPlayer.CardNum <= 2 && dealState == gsPlay) {
			int ax = nXAlignCenter - Utils.changePix_X(20) + Utils.changePix_X(100);
			int ay = Utils.changePix_Y(80)+nYAlignCenter;
			canvas.save();
			canvas.clipRect(ax, ay, LayoutUtil.frameRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		DrawChengji(canvas);
		
		if(engine.m_bDrawAni){
			switch(engine.m_nAniType){
				case 1:
					// gameAni1 is a 7-frame strip centred horizontally above the hand. Each index
					// raises it 15 px, and the clip's bottom rises by the same amount, so the
					// visible window moves with the image.
					int ax = (nWidth - gameAni1.getWidth()/7)/2;
					int ay = nHeight - gameAni1.getHeight() - nCardHeight;
					canvas.save();
					canvas.clipRect(ax, ay, LayoutUtil.frameRight(gameAni1,7,ax), gameAni1.getHeight()+ay-engine.m_nAniIdx*15);
					JoyDraw(canvas, gameAni1, ax - gameAni1.getWidth()*engine.m_nAniIdx/7, ay - engine.m_nAniIdx*15, null);
					canvas.restore();
					break;
				case 2:
					// flagBitmap is a 5-frame strip centred 100 scaled units above the middle of
					// the screen.
					int ax2 = (nWidth - flagBitmap.getWidth()/5)/2;
					int ay2 = (nHeight - flagBitmap.getHeight())/2 - Utils.changePix_Y(100);
					canvas.save();
					canvas.clipRect(ax2, ay2, LayoutUtil.frameRight(flagBitmap,5,ax2), flagBitmap.getHeight()+ay2);
					JoyDraw(canvas, flagBitmap, ax2 - flagBitmap.getWidth()*engine.m_nAniIdx/5, ay2, null);
					canvas.restore();
					break;
				case 3:
					// gameAni3 is a single image that slides in from the right edge by nWidth/10
					// per index. For example, at width 800 and index 3 it moves 240 px left.
					JoyDraw(canvas, gameAni3, nWidth - gameAni3.getWidth() - nWidth/10 * engine.m_nAniIdx, (nHeight - gameAni3.getHeight())/2, null);
					break;
				case 4:
					// gameAni4 is a 10-frame strip that climbs 20 px per index while its frame
					// advances.
					int ax4 = (nWidth - gameAni4.getWidth()/10)/2;
					int ay4 = nHeight - gameAni4.getHeight() - nCardHeight  - Utils.changePix_Y(60)- 20*engine.m_nAniIdx;
					canvas.save();
					canvas.clipRect(ax4, ay4, LayoutUtil.frameRight(gameAni4,10,ax4), gameAni4.getHeight()+ay4);
					JoyDraw(canvas, gameAni4, ax4 - gameAni4.getWidth()*engine.m_nAniIdx/10, ay4, null);
					canvas.restore();
					break;
			}

		}
		
		if(engine.bLoggedIn && (dealState==gsNoStar || dealState==gsGameOver)) {
			for(int i=1; i <= 3; i++) {
				OwnerPlayer player = getPlayerBySeat(i);
				if(!player.bSeated || !player.bReady) continue;
				
				int x = 0, y = 0;
				switch (i) {
					case 1://南
						x = nXAlignCenter + Utils.changePix_X(38);
						y = Utils.changePix_Y(40);
						break;
					case 2:// 东
						break;
					case 3: // 西
						x = Utils.changePix_X(15);
						break;
				}
			}
		}
		
		// Buttons 19 and 20 are hidden at the start of every frame. Button 20 is shown again only
		// when button 0 is visible online, or while waiting between hands (state 0 or 5) online.
		// This keeps a stale visibility from carrying over.
		buttons.GetButton(19).Visibled = false; buttons.GetButton(20).Visibled = false;
		if (buttons.GetButton(0).Visibled && engine.bLoggedIn)
		{
			buttons.GetButton(20).Visibled = true;
		}

		if(engine.bLoggedIn && (dealState == gsNoStar || dealState == gsGameOver))
			buttons.GetButton(20).Visibled = true;
		// Buttons are drawn last so they stay on top of cards and animations.
		buttons.Draw(canvas);
	}//Draw End
    

    @Override
    @SuppressLint("WrongCall")
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first, and anything it consumes never reaches the
        // button or card handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // While loading, all touches are swallowed so nothing acts on a table that is not set up
        // yet.
        if (loading) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            bneedredraw = true;
            OnMouseUp((int) event.getX(), (int) event.getY());
            // In dealState 5, a press that hits no button clears showResult (see the ACTION_DOWN
            // branch), and the matching release sets it back here and ends handling. OnMouseUp
            // above has already run for this release.
            if (dealState == gsGameOver && !showResult) {
                bneedredraw = true;
                showResult = true;
                return true;
            }
            int n = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
            // Buttons 9 and 10 are tested directly and override whatever the button array
            // reported, so they can be hit even when OnMouseUp returned another index.
            if (buttons.GetButton(9).OnClick((int) event.getX(), (int) event.getY())) {
                n = 9;
            } else if (buttons.GetButton(10).OnClick((int) event.getX(), (int) event.getY())) {
                n = 10;
            }
            // Button 0 hides itself and starts the next round. Online it only sends a 'g' message;
            // offline the scores decide between another hand and the end of the game.
            if (n == 0) {
                buttons.GetButton(0).Visibled = false;
                if (engine.bLoggedIn) {
                    // Network messages are 129 chars: [0] is the message type, [3] the value
                    char[] msg = new char[129];
                    for (int i = 0; i < 129; i++) {
                        msg[i] = 0;
                    }
                    msg[0] = 'g';
                    engine.ddzsendmsg(msg);
                    return true;
                } else {
                    bAdPending = true;
                    engine.bshowingad = true;
                    adState = 0;
                    engine.handler.sendEmptyMessage(22);
                    String brokeNames = "";
                    boolean anyBroke = false;
                    // This collects every player whose Score is 0 or below. anyBroke records
                    // whether a name is already in the text, so later names get the joining word
                    // instead of starting fresh.
                    if (SPlayer.Score <= 0) {
                        anyBroke = true;
                        brokeNames += "\u4f60";
                    }
                    if (EPlayer.Score <= 0) {
                        if (anyBroke) {
                            brokeNames += "\u548c\u4e0b\u5bb6";
                        } else {
                            brokeNames += "\u4e0b\u5bb6";
                        }
                        anyBroke = true;

                    }
                    if (WPlayer.Score <= 0) {
                        if (anyBroke) {
                            brokeNames = CardLayout.concat(brokeNames, "\u548c\u4e0a\u5bb6");
                        } else {
                            brokeNames += "\u4e0a\u5bb6";
                        }
                        anyBroke = true;
                    }
                    // No player has run out, so deal again. The auto-play path calls ddznewplay,
                    // the other calls ddznewgame and then reloads the scores.
                    if (!anyBroke) {
                        if (resultLoaded) {
                            Log.e("123", "newplay");
                            NewPlay();
                            char[] playerid = engine.context.getPackageName().toCharArray();
                            int ddzresult = engine.ddznewplay(playerid);
                            if (ddzresult == 0) {

                                try {
                                    throw new Exception("something wrong");
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.e("123", "newgame");
                            NewGame();
                            char[] playerid = engine.context.getPackageName().toCharArray();
                            int ddzresult = engine.ddznewgame(playerid);
                            if (ddzresult == 0) {

                                try {
                                    throw new Exception("something wrong");
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                            // The engine fills pairs of current and total score for S, E and W in
                            // slots 0..5, so playscore[2] and playscore[3] belong to EPlayer. The
                            // buffer has 10 slots, more than the 6 read here.
                            int[] playscore = new int[10];
                            engine.ddzgetgamepalyerscore(playscore);
                            SPlayer.CurrScore = playscore[0];
                            SPlayer.Score = playscore[1];
                            EPlayer.CurrScore = playscore[2];
                            EPlayer.Score = playscore[3];
                            WPlayer.CurrScore = playscore[4];
                            WPlayer.Score = playscore[5];

                        }

                        RequestPlayerCard();

                        // dealState 2 is the state in which buttons 3 and 4 are accepted.
                        dealState = gsAskScore;
                    } else {
                        // This is reached only when at least one player's Score is 0 or below. The
                        // dialog cannot be cancelled, so the game only goes on through its
                        // positive button.
                        resultstring = CardLayout.concat(brokeNames,
                                "\u7684\u8cc7\u91d1\u5df2\u7d93\u8f38\u5b8c\uff0c\u904a\u6232\u7d50\u675f\u3002");

                        String message = resultstring + "\n\u7e3d\u5171\u9032\u884c\u4e86" + Integer.toString(PlayTurn) + "\u5c40\u904a\u6232";


                        AlertDialog.Builder alert = new AlertDialog.Builder(engine.context).setIcon(2131099902).setTitle("\u5bcc\u8c6a\u9b25\u5730\u4e3b").setMessage(message).setCancelable(false);
                        alert.setPositiveButton("\u78ba\u5b9a", new DdzSaveListener(this)).show();
                    }
                }
            } else if (n >= 1 && n <= 2) {
                // Buttons 1 and 2 act only in dealState 6. Presses in other states are ignored
                // apart from the redraw.
                if (dealState == gsQiang) {
                    for (int i = 1; i <= 2; i++) {
                        buttons.GetButton(i).Visibled = false;
                    }
                    // Button 1 grabs the landlord, button 2 declines
                    int answer = 0;
                    if (n == 1) {
                        answer = 1;
                    }
                    if (engine.bLoggedIn) {
                        char[] msg = new char[129];
                        for (int i = 0; i < 129; i++) {
                            msg[i] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = (char) answer;
                        engine.ddzsendmsg(msg);
                    } else {
                        engine.ddzpushqiang(answer);
                        GetGameStatus();
                    }
                }
            } else if (n >= 3 && n <= 4) {
                if (dealState == gsAskScore) {
                    for (int i = 1; i <= 4; i++) {
                        buttons.GetButton(i).Visibled = false;
                    }
                    // Button 3 sends the value 3 and button 4 sends 0. The same value goes to the
                    // network message or to ddzpushaskscore.
                    int answer = n;
                    if (n == 4) {
                        answer = 0;
                    }
                    if (engine.bLoggedIn) {
                        char[] msg = new char[129];
                        for (int i = 0; i < 129; i++) {
                            msg[i] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = (char) answer;
                        engine.ddzsendmsg(msg);
                    } else {
                        engine.ddzpushaskscore(answer);
                        GetGameStatus();
                    }
                }
            } else if (n == 5) {
                playSelectedCards();
                return true;
            } else if (n == 6) {
                // While animFrame is 2 or more, pass and hint are ignored so the hand is not
                // changed during the animation.
                if (animFrame >= 2) {
                    return true;
                }
                for (int i = 1; i <= 20; i++) {
                    SPlayer.PlayCard[i] = false;
                    SPlayer.ShowCard[i] = true;
                }
                SPlayer.PlayCardNum = 0;
                // An empty play is checked as a pass. playcard[0] is the card count, here 0.
                char[] playcard = new char[100];
                char num = 0;
                playcard[num] = 0;
                if (engine.bLoggedIn) {
                    int result = engine.ddznetcheckplaycard(playcard, 1);
                    // A result of 1 means the pass was accepted. The play buttons 5..7 are then
                    // hidden, and online play sends message type 2 with a count of 0.
                    if (result == 1) {
                        buttons.GetButton(5).Visibled = false;
                        buttons.GetButton(6).Visibled = false;
                        buttons.GetButton(7).Visibled = false;
                        SPlayer.Pass = true;
                        SPlayer.SendCardNum = 0;
                        char[] msg = new char[129];
                        for (int i = 0; i < 129; i++) {
                            msg[i] = 0;
                        }
                        msg[0] = 2;
                        msg[3] = num;
                        engine.ddzsendmsg(msg);
                        return true;
                    }
                    // The pass was refused, so the selection is cleared and the player must still
                    // play.
                    for (int i = 1; i <= 20; i++) {
                        SPlayer.PlayCard[i] = false;
                        SPlayer.ShowCard[i] = true;
                    }
                    SPlayer.PlayCardNum = 0;
                } else {
                    int result = engine.ddzcheckplaycard(playcard, 1);
                    if (result != 1) {
                        for (int i = 1; i <= 20; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                    } else {
                        buttons.GetButton(5).Visibled = false;
                        buttons.GetButton(6).Visibled = false;
                        buttons.GetButton(7).Visibled = false;
                        SPlayer.Pass = true;
                        SPlayer.SendCardNum = 0;
                        RequestPlayerCard();
                        GetGameStatus();
                    }
                }
            } else if (n == 7) {
                // A hint is given only when callState is 1 (the player is to act).
                if (animFrame >= 2 || callState != PS) {
                    return true;
                }
                char[] playcard = new char[100];
                // The return value decides the branch: 0 means nothing can be played and is
                // handled as a pass, 1 means playcard holds a suggestion, and any other value just
                // clears the selection.
                int num = engine.ddzhintgivecard(playcard);
                if (engine.bLoggedIn) {
                    if (num == 0) {
                        char num1 = 0;
                        playcard[num1] = 0;
                        int result1 = engine.ddznetcheckplaycard(playcard, 1);
                        if (result1 == 1) {
                            buttons.GetButton(5).Visibled = false;
                            buttons.GetButton(6).Visibled = false;
                            buttons.GetButton(7).Visibled = false;
                            SPlayer.Pass = true;
                            SPlayer.SendCardNum = 0;
                            char[] msg = new char[129];
                            for (int i = 0; i < 129; i++) {
                                msg[i] = 0;
                            }
                            msg[0] = 2;
                            msg[3] = num1;
                            engine.ddzsendmsg(msg);
                            return true;
                        }
                        for (int i = 1; i <= 20; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                    } else if (num == 1) {
                        // Hand slots run from 1 to CardNum, and this loop also resets slot 0.
                        for (int i = 0; i <= SPlayer.CardNum; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                        // playcard[0] holds the hint's card count, the cards follow
                        SPlayer.PlayCardNum = playcard[0];
                        for (int i = 0; i < SPlayer.PlayCardNum; i++) {
                            char suit = playcard[i + 1];
                            // Each hinted card is matched to the first hand slot whose suit field
                            // equals it. That card is raised (ShowCard false) and marked to play.
                            for (int j = 1; j <= SPlayer.CardNum; j++) {
                                if (SPlayer.Card[j].suit == suit) {
                                    SPlayer.PlayCard[j] = true;
                                    SPlayer.ShowCard[j] = false;
                                    break;
                                }
                            }
                        }
                        // A hint holding zero cards is sent online as a pass message.
                        if (SPlayer.PlayCardNum == 0) {
                            char[] msg = new char[129];
                            for (int i = 0; i < 129; i++) {
                                msg[i] = 0;
                            }
                            msg[0] = 2;
                            msg[3] = 0;
                            engine.ddzsendmsg(msg);
                            return true;
                        }
                    } else {
                        for (int i = 0; i <= SPlayer.CardNum; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                    }
                } else {
                    if (num == 0) {
                        char num1 = 0;
                        playcard[num1] = 0;
                        int res = engine.ddzcheckplaycard(playcard, 1);
                        if (res == 1) {
                            buttons.GetButton(5).Visibled = false;
                            buttons.GetButton(6).Visibled = false;
                            buttons.GetButton(7).Visibled = false;
                            SPlayer.Pass = true;
                            SPlayer.SendCardNum = 0;
                            RequestPlayerCard();
                            GetGameStatus();
                        } else {
                            for (int i = 1; i <= 20; i++) {
                                SPlayer.PlayCard[i] = false;
                                SPlayer.ShowCard[i] = true;
                            }
                            SPlayer.PlayCardNum = 0;
                        }
                    } else if (num == 1) {
                        // Same selection step as the online branch, but offline the hinted cards
                        // are only raised and the player still presses play.
                        for (int i = 0; i <= SPlayer.CardNum; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                        SPlayer.PlayCardNum = playcard[0];
                        for (int i = 0; i < SPlayer.PlayCardNum; i++) {
                            char suit = playcard[i + 1];
                            for (int j = 1; j <= SPlayer.CardNum; j++) {
                                if (SPlayer.Card[j].suit == suit) {
                                    SPlayer.PlayCard[j] = true;
                                    SPlayer.ShowCard[j] = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i <= SPlayer.CardNum; i++) {
                            SPlayer.PlayCard[i] = false;
                            SPlayer.ShowCard[i] = true;
                        }
                        SPlayer.PlayCardNum = 0;
                    }
                }
            } else if (n == 8) {
                // Online, in dealState 0 or 5, the player leaves right away with an 'f' message.
                // In every other case the player must confirm in a dialog first.
                if (engine.bLoggedIn && (dealState == gsNoStar || dealState == gsGameOver)) {
                    char[] msg = new char[129];
                    for (int i = 0; i < 129; i++) {
                        msg[i] = 0;
                    }
                    msg[0] = 'f';
                    engine.ddzsendmsg(msg);
                    engine.handler.sendEmptyMessage(4);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(engine.context);
                    alert.setIcon(2131099902).setTitle("\u9b25\u5730\u4e3b").setMessage("\u78ba\u5b9a\u8981\u8fd4\u56de\u4e3b\u83dc\u55ae\u55ce?").setNegativeButton("\u53d6\u6d88", new NoopDialogListener()).setPositiveButton("\u78ba\u5b9a", new DdzExitListener(this)).show();


                }
            } else if (n == 13 || n == 15 || n == 17) {

                // Buttons 13..18 form three yes/no pairs. Any odd one sets bDao, starts animation
                // type 4 and sends 1, and all six are hidden.
                for (int i = 13; i <= 18; i++) {
                    buttons.GetButton(i).Visibled = false;
                }
                SPlayer.bDao = true;
                engine.m_nAniType = 4;
                engine.m_nAniIdx = 0;
                engine.m_bDrawAni = true;

                if (engine.bLoggedIn) {
                    char[] msg = new char[129];
                    for (int i = 0; i < 129; i++) {
                        msg[i] = 0;
                    }
                    msg[0] = 6;
                    msg[3] = 1;
                    engine.ddzsendmsg(msg);
                } else {

                    // The sound plays only after loading and while bSoundOn is set.
                    if (!loading) {
                        MelsaliaApplication app = MelsaliaApplication.getInstance();
                        if (null != app.ddzsoundPool) {
                            if (engine.bSoundOn) {
                                app.ddzsoundPool.play(8);
                            }
                        }
                    }
                    engine.ddzpushdaopai(1);
                    GetGameStatus();
                }
            } else if (n == 14 || n == 16 || n == 18) {

                // Any even button of the pairs clears bDao and sends 0 without an animation.
                for (int i = 13; i <= 18; i++) {
                    buttons.GetButton(i).Visibled = false;
                }
                SPlayer.bDao = false;

                if (engine.bLoggedIn) {
                    char[] msg = new char[129];
                    for (int i = 0; i < 129; i++) {
                        msg[i] = 0;
                    }
                    msg[0] = 6;
                    msg[3] = 0;
                    engine.ddzsendmsg(msg);
                } else {
                    engine.ddzpushdaopai(0);
                    GetGameStatus();
                }
            } else if (n == 9 || n == 10) {

                buttons.GetButton(9).Visibled = false;
                buttons.GetButton(10).Visibled = false;
            } else if (n == 11) {

                // Buttons 11 and 12 swap visibility with each other and set bSoundOn. Button 12
                // also toggles nType between 1 and 2 and hands it to SortSPlayer.
                engine.bSoundOn = false;
                buttons.GetButton(11).Visibled = false;
                buttons.GetButton(12).Visibled = true;
            } else if (n == 12) {
                engine.bSoundOn = true;
                buttons.GetButton(12).Visibled = false;
                buttons.GetButton(11).Visibled = true;
                if (nType == 1) {
                    nType = 2;
                } else {
                    nType = 1;
                }
                SortSPlayer(nType);
            } else if (n == 19) {
                engine.ddzsave();
                engine.handler.sendEmptyMessage(11);
            } else if (n == 20) {
                Message msg = Message.obtain();
                msg.what = 111;
                msg.obj = "\u6b63\u5728\u4e3a\u60a8\u91cd\u65b0\u914d\u684c...";
                engine.handler.sendMessage(msg);

                // Leave the current table, then ask to be seated again
                char[] msg1 = new char[129];
                for (int i = 0; i < 129; i++) {
                    msg1[i] = 0;
                }
                msg1[0] = 'f';
                engine.ddzsendmsg(msg1);
                // The same buffer is zeroed again so no byte of the 'f' message carries into the
                // 'p' message.
                for (int i = 0; i < 129; i++) {
                    msg1[i] = 0;
                }
                msg1[0] = 'p';
                msg1[1] = 19;
                msg1[2] = 1;
                engine.ddzsendmsg(msg1);
            }
            // Any button index of 0 or more consumes the release and requests a redraw.
            if (n >= 0) {
                bneedredraw = true;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            OnMove((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int n = buttons.OnClick((int) event.getX(), (int) event.getY());
            // A press in dealState 5 that hits no button clears showResult. The release above
            // sets it back.
            if (n == -1 && dealState == gsGameOver) {
                bneedredraw = true;
                showResult = false;
                return true;
            }
            if (n >= 0) {
                bneedredraw = true;
                return true;
            }
            // If the press was not on a button, it may select a card. A press on neither clears
            // the whole selection.
            if (SelectCard((int) event.getX(), (int) event.getY(), 1)) {
                bneedredraw = true;
                return true;
            }
            SPlayer.PlayCardNum = 0;
            for (int i = 1; i <= SPlayer.CardNum; i++) {
                SPlayer.PlayCard[i] = false;
                SPlayer.ShowCard[i] = true;
            }
            bneedredraw = true;
        }

        // Events not handled above fall through to the SurfaceView default.
        return super.onTouchEvent(event);
    }

    /**
     * Swaps the contents of two slots by copying them through a temporary TileInfo.
     */
    public void SwapCard(TileInfo[] cards, int i, int j) {
        TileInfo TempTile = new TileInfo();
        CopyCard(TempTile, cards[i]);
        CopyCard(cards[i], cards[j]);
        CopyCard(cards[j], TempTile);

    }

    /**
     * The cards to play come from ShowCard: a card with ShowCard false counts. For example, with
     * CardNum 5 and slots 2 and 4 hidden, PlayCard is true only for slots 2 and 4, and the method
     * returns 2.
     */
    public int CalcPlayCardNum() {
        SPlayer.PlayCardNum = 0;
        for (int i = 1; i <= SPlayer.CardNum; i++) {
            if (!SPlayer.ShowCard[i]) {
                SPlayer.PlayCard[i] = true;
                SPlayer.PlayCardNum++;
            } else {
                SPlayer.PlayCard[i] = false;
            }
        }
        return SPlayer.PlayCardNum;
    }

    public void DrawDiZhu(Canvas canvas) {

    }

    public void DrawGame() {

    }


	// Draws the players' cards
	public void DrawPlayer(Canvas canvas)
	{
		// The south player's hand
		int CardNum = SPlayer.CardNum;
		// The spacing divides by CardNum-1, so a floor of 5 avoids a division by zero with one
		// card and keeps small hands from spreading too wide.
		if(CardNum<5)
			CardNum = 5;
		// For example, if nWidth is 1280, nCardWidth is 100 and 17 cards are held, this gives
		// 1180/16 = 73, which is then capped at changePix_X(50).
		nCardBetween = (nWidth-nCardWidth)/(CardNum-1);
		if(nCardBetween>=Utils.changePix_X(50))
			nCardBetween = Utils.changePix_X(50);
		// StartX uses the real card count, not the clamped one, so the hand is centred. With one
		// card it is (nWidth-nCardWidth)/2.
		int StartX = (nWidth-nCardBetween*(SPlayer.CardNum-1)-nCardWidth)/2;
		// Every card of the hand, selected or not
		for(int i=1; i<=SPlayer.CardNum; i++)
		{
			// Card and PlayCard are indexed from 1 to CardNum, so slot 0 is not read here.
			boolean bSelected = SPlayer.PlayCard[i];
			// A card that is not selected
			if(!bSelected)
			{
				// Drawn at the hand's height
				DrawCard(canvas, SPlayer.Card[i], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, true);
				// In drag-select mode
				if(m_nSelectCardType==2&&bSelectMode)
				{
					// The range limits can arrive in either order, because the drag can go left or
					// right from dragEndIndex.
					int end;
					int start;
					// Orders the selected range's limits
					if(dragCardIndex<dragEndIndex)
					{
						start = dragCardIndex;
						end = dragEndIndex;
					}
					else
					{
						end = dragCardIndex;
						start = dragEndIndex;
					}
					// Marks the cards inside the selected range
					if(end-start>=0)		      {

						if(i>=start&&i<=end)
						{
							// The overlay is drawn over the card just painted, so it must come
							// after DrawCard.
							JoyDraw(canvas, cardBackBitmap, StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
						}

						// The landlord's mark on the last card
						if(i==SPlayer.CardNum&&owner==PS)
				        {
							// The owner mark goes on the last card only, and only in states 3, 4
							// and 5.
							if(dealState==gsPlay||dealState==gsGameOver||dealState==gsDao)
								JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
				        }

				 	}
				}
				
				// The landlord's mark on the last card
				if(i==SPlayer.CardNum&&owner==PS)
		        {
					if(dealState==gsPlay||dealState==gsGameOver||dealState==gsDao)
						JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
		        }
			}
			else
			{
				// A selected card is drawn raised
				DrawCard(canvas, SPlayer.Card[i], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, true);
			
				// In drag-select mode
				if(m_nSelectCardType==2&&bSelectMode)
				{
					int end;
					int start;
					// Orders the selected range's limits
					if(dragCardIndex<dragEndIndex)
					{
						start = dragCardIndex;
						end = dragEndIndex;
					}
					else
					{
						end = dragCardIndex;
						start = dragEndIndex;
					}
					// Marks the cards inside the selected range
					if(end-start>=0)
					{
						// A raised card gets its overlay at the same raised height as the card.
						if(i>=start&&i<=end) JoyDraw(canvas, cardBackBitmap, StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, null);
					}
				}

				// The landlord's mark on the last card
				if(i==SPlayer.CardNum&&owner==PS)
		        {
					// For a raised last card the mark is drawn only in states 4 and 5, not in
					// state 3.
					if(dealState==gsPlay||dealState==gsGameOver) JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, null);
		        }

			}
		}

		// East's cards
		int handY = Utils.changePix_Y(120);
		// When logged in, adState is forced to 16, so opponents' cards are always shown in state
		// 5.
		if(engine.bLoggedIn)adState = 16;
		
		 if (dealState == gsGameOver&&adState>=16)
		    {
			        
			 		int xd = Utils.changePix_X(25);
			        // The East hand is right-aligned. For example, with 10 cards and xd of 25, it
			        // starts at nWidth-nCardWidthEW-225, so the last card ends nCardWidthEW
			        // from the right edge.
			        int nStart = nWidth-nCardWidthEW - (EPlayer.CardNum-1)*xd;

		    		for(int j=1; j<=EPlayer.CardNum; j++)
			 		{
		    			if (dealState == gsGameOver)
		    			 DrawSmallCard(canvas, EPlayer.Card[j], CardLayout.offsetBySteps(j,1,xd,nStart),	handY, true);
			 		}
		    }
		
		 // West's cards
		 if (dealState == gsGameOver&&adState>=16)
		    {
			        
			 		int xd = Utils.changePix_X(25);

		    		for(int j=1; j<=WPlayer.CardNum; j++)
			 		{
		    			// The West hand is left-aligned from x=0, with the same 25-unit step as
		    			// East.
		    			if (dealState == gsGameOver) DrawSmallCard(canvas, WPlayer.Card[j], (j-1)*xd, handY, true);
			 		}
		    }
	}
	
	
	
	// Draws a number in white
	public void DrawShuzi(Canvas canvas,int num,int x,int y)
	{
		
		Paint paint = new Paint();
		    paint.setTextSize(Utils.changePix_Y(22));
		    paint.setAntiAlias(true);	   
		    paint.setColor(Color.WHITE);		
		canvas.drawText(Integer.toString(num), x, y+Utils.changePix_Y(20), paint);				  
		 
		
	}
	
	// Draws the landlord's small card
	public void DrawSmallCardDiZhu(Canvas canvas, int x,
							 int y) {
		  
		Rect iSrcRect;
		 Rect iDstRect;
		 iSrcRect = new Rect();
		 iSrcRect.left = 0;
		 iSrcRect.top = 0;
		 // The whole bitmap is the source; it is scaled into a 90x122 box measured on the 1280
		 // base.
		 iSrcRect.right = gameCard[55].getWidth();
		 iSrcRect.bottom = gameCard[55].getHeight();
		 iDstRect = new Rect();
		 iDstRect.left = x;
		 iDstRect.top = y;
		 iDstRect.right = x + Utils.changePix_X_1280(90);
		 iDstRect.bottom = y + Utils.changePix_Y_1280(122);
		canvas.drawBitmap(gameCard[55], iSrcRect, iDstRect, null);
	}

	// Draws the table's background
	public void DrawTable(Canvas canvas)
	{
		srcRect.left = 0;
		srcRect.top = 0;
		// Only the top-left 100x100 of the background is taken and stretched over dstRect.
		srcRect.right = 100;
		srcRect.bottom = 100;
		canvas.drawBitmap(gameBgrnd, srcRect, dstRect, null);
	}

	// Decodes a resource for the screen's resolution (1280x720 or not)
	public Bitmap From1280(Resources resources, int resId) {

		// Only an exact 1280x720 screen uses the first decoder; every other size goes through
		// decode1280.
		if(MelsaliaApplication.getInstance().screenWidth==1280&&MelsaliaApplication.getInstance().screenHeight==720)
		      return Utils.decodeBgResource123(resources, resId);
		else		      return Utils.decode1280(resources, resId);

	}






    // Reads the game's state from the native engine
    public void GetGameStatus()
	{
		 int sound_id = 0;
		 // The native calls fill this buffer with small numeric codes. Each char is read as an
		 // int, and the offsets used below must stay under 100.
		 char szBuffer[] = new char[100];  // shared read buffer
		 char count;

		 // The game's state
		 engine.ddzgetgameinfo(szBuffer);
		 // The first byte selects the state branch below.
		 dealState = szBuffer[0];

		 // Doubling or play: the landlord has taken the bottom cards
		 if (dealState == gsDao || dealState == gsPlay)
		 {
			// The bottom cards and the hand are read once. Later polls in states 3 or 4 skip this
			// block while bInitialized stays true.
			if (!bInitialized)
			  {
				bInitialized = true;

				owner = szBuffer[1];
				animStep = szBuffer[2];

				// Reads the 3 bottom cards
				if (szBuffer[5] == 1)
				   {
					 bHasBottomCards = true;
					 for(int i=0;i<3;i++)
					   {
						 TileInfo NewCard = makeCard(szBuffer[i+6]);
						 CopyCard(bottomCards[i],NewCard);
					   }
				   }

				// Reads the landlord's cards
				engine.ddzgetplayerinfo(owner,szBuffer);
				OwnerPlayer landlord = getPlayerBySeat(owner);
				landlord.CardNum = szBuffer[0];
				for(int i=1;i<=landlord.CardNum;i++)
				  {
				  	// The player's cards start at offset 11, so card i is at i+10, and CardNum is
				  	// at offset 0.
				  	TileInfo NewCard = makeCard(szBuffer[i+10]);
				    CopyCard(landlord.Card[i], NewCard);
				  }

			  }

		 }

		 if (dealState == gsGameOver)
		 {

			buttons.GetButton(0).Visibled=true;

			// The round's result
			if (!resultLoaded)
			  {
				// The flag makes the end-of-game data, scores and result sound load once per round
				// instead of on every poll.
				resultLoaded = true;

				// The last play
			   engine.ddzgetgameplayinfo(szBuffer);

			   lastPlayPoint = szBuffer[0];
			   cardType  = szBuffer[2];
			   animFrame = szBuffer[3];
			   multiple = szBuffer[5];
			   callState = szBuffer[7];

			   // Each player's current state
			   int nIndex = 20;
			   for(int i=1;i<=3;i++)
				 {
				   OwnerPlayer currOwner = getPlayerBySeat(i);
				   if (szBuffer[nIndex++] == 1)
					  currOwner.Pass = false;
				   else
					  currOwner.Pass = true;
				   currOwner.SendCardNum = szBuffer[nIndex++];
				   for(int j = 1;j <= currOwner.SendCardNum;j++)
					 {
					 	TileInfo NewCard = makeCard(szBuffer[nIndex++]);
					    CopyCard(currOwner.PlayedCard[j], NewCard);
					 }
				   if (szBuffer[nIndex++] == 1)
					  currOwner.bDao=true;
				   else
					  currOwner.bDao=false;
				 }

			   if (!engine.bLoggedIn)
				  PlaySound(callState);

			   RequestPlayerCard();  // Reads each player's cards

			   // Scores come in pairs of current and total, for South, East and West, at indices 0
			   // to 5.
			   int[] playerscore = new int[10];
			   // Scores
			   engine.ddzgetgamepalyerscore(playerscore);
			   OwnerPlayer p = this.SPlayer;
			   p.CurrScore = playerscore[0];
			   p.Score = playerscore[1];

			   p = this.EPlayer;
			   p.CurrScore = playerscore[2];
			   p.Score = playerscore[3];

			   p = this.WPlayer;
			   p.CurrScore= playerscore[4];
			   p.Score= playerscore[5];

			   // Sound 2 is played on a positive round score and sound 3 otherwise, including
			   // zero.
			   if(this.LoadedSound())
			   {
					if (SPlayer.CurrScore>0)
					{
						if(engine.bSoundOn)MelsaliaApplication.getInstance().ddzsoundPool.play(2);
					}
					else
					{
						if(engine.bSoundOn)MelsaliaApplication.getInstance().ddzsoundPool.play(3);
					}
			   }
			  }


		 }
		 else if (dealState == gsAskScore)
		 {
			// Reads each player's cards
			RequestPlayerCard();

			engine.ddzgetgameaskscoreinfo(szBuffer);

			multiple = 0;
			owner = szBuffer[0];
			animStep = szBuffer[1];
			buttonsChanged = szBuffer[3];

			for(int i=1;i<=3;i++)
			  {
				 count = szBuffer[i+3];
				 int nDao = count;
				 // 9 means the player has not called yet
				 if (nDao == 9)
					{
					 bCallFlags[i] = false;
					 callValues[i] = 0;
					}
				 else
					{
					 bCallFlags[i] = true;
				     callValues[i] = nDao;
					}
			  }

			if (buttonsChanged == 1)  // when the buttons must be read again
			{
			  engine.ddzgetgamebuttoninfo(szBuffer);

			  for(int i=1;i<=4;i++)
				{
				  // Buttons 1 and 2 are left alone here; they are updated only in state 6.
				  if (i!=1&&i!=2)
				  {
					  if (szBuffer[i] == 1)
						 buttons.GetButton(i).Visibled=true;
					  else
						 buttons.GetButton(i).Visibled=false;

					  // Each button's enabled flag is stored 19 places after its visibility flag.
					  if (szBuffer[i+19] == 1)
						 buttons.GetButton(i).Enabled=true;
					  else
						 buttons.GetButton(i).Enabled=false;
				  }

				}
			}
		 }
		 else if (dealState == gsDao)
		 {
			engine.ddzgetdaopaiinfo(szBuffer);

			daoButtonsChanged = szBuffer[3];

			// Verifica quem apostou
			if (szBuffer[4] == 1)  // Vai apostar
				this.SPlayer.bDao = true;
			else
				this.SPlayer.bDao = false;
			if (szBuffer[5] == 1)  // Vai apostar leste
			  {
				// The animation and sound start only when the flag changes from false to true, so
				// repeated polls do not replay them.
				if (!this.EPlayer.bDao)
					{
					 this.EPlayer.bDao = true;
					 engine.m_nAniType = 4;
					 engine.m_nAniIdx = 0;
					 engine.m_bDrawAni = true;
					 if (this.LoadedSound())
					    if(engine.bSoundOn)MelsaliaApplication.getInstance().ddzsoundPool.play(8);
					}
			  }
			else
			   this.EPlayer.bDao = false;
			if (szBuffer[6] == 1)  // Vai apostar oeste
			  {
				if (!this.WPlayer.bDao)
					{
					 this.WPlayer.bDao = true;
					 engine.m_nAniType = 4;
					 engine.m_nAniIdx = 0;
					 engine.m_bDrawAni = true;
					 if (this.LoadedSound())
					    if(engine.bSoundOn)MelsaliaApplication.getInstance().ddzsoundPool.play(8);
					}
			  }
			else
			   this.WPlayer.bDao = false;

			if (szBuffer[7] == 1)  // Se pode apostar
				this.SPlayer.bSelectDao = true;
			else
				this.SPlayer.bSelectDao = false;
			if (szBuffer[8] == 1)
				this.EPlayer.bSelectDao = true;
			else
				this.EPlayer.bSelectDao = false;
			if (szBuffer[9] == 1)
				this.WPlayer.bSelectDao = true;
			else
				this.WPlayer.bSelectDao = false;

			multiple = szBuffer[10];  // Multiplicador atual

			if (daoButtonsChanged == 1)  // when the buttons must be read again
			  {
				engine.ddzgetgamebuttoninfo(szBuffer);

				// Buttons 13 to 18 belong to this state. Their enabled flags are at offsets 32 to
				// 37.
				for(int i=13;i<=18;i++)
				  {
					if (szBuffer[i] == 1)
						buttons.GetButton(i).Visibled=true;
					else
						buttons.GetButton(i).Visibled=false;

					if (szBuffer[i+19] == 1)
						buttons.GetButton(i).Enabled=true;
					else
						buttons.GetButton(i).Enabled=false;
				  }
			  }
		 }
		 else if (dealState == gsQiang)
		 {
			engine.ddzgetgameqianginfo(szBuffer);

			owner = szBuffer[0];
			multiple = szBuffer[1];
			buttonsChanged = szBuffer[3];

			for(int i=1;i<=3;i++)
			  {
				// The call flag depends on the value at i+3, but the offset is read from i+7 in
				// both cases.
				if (szBuffer[i+3] == 0)
					{
					 bCallFlags[i] = false;
					 callValues[i] = szBuffer[i+7];
					}
				else
					{
					 bCallFlags[i] = true;
				     callValues[i] = szBuffer[i+7];
					}
			  }

			if (buttonsChanged == 1)  // when the buttons must be read again
			  {
			  	engine.ddzgetgamebuttoninfo(szBuffer);

			  	for(int i=1;i<=2;i++)
					{
					  if (szBuffer[i] == 1)
						  buttons.GetButton(i).Visibled=true;
					  else
						  buttons.GetButton(i).Visibled=false;

					  if (szBuffer[i+19] == 1)
						  buttons.GetButton(i).Enabled=true;
					  else
						  buttons.GetButton(i).Enabled=false;
					}
			  }
		 }
		 else if (dealState == gsPlay)
		 {
			// This state's information
			engine.ddzgetgameplayinfo(szBuffer);

			lastPlayPoint = szBuffer[0];
			cardType = szBuffer[2];
			animFrame = szBuffer[3];
			multiple = szBuffer[5];
			callState = szBuffer[7];

			// Every player's state
			int nIndex = 20;
			for(int i=1;i<=3;i++)
				{
				 OwnerPlayer currOwner = getPlayerBySeat(i);
				 if (szBuffer[nIndex++] == 1)
					currOwner.Pass = false;
				 else
					currOwner.Pass = true;
				 currOwner.SendCardNum = szBuffer[nIndex++];
				 for(int j=1;j<=currOwner.SendCardNum;j++)
					 {
					 	TileInfo NewCard = makeCard(szBuffer[nIndex++]);
					    CopyCard(currOwner.PlayedCard[j], NewCard);
					 }
				 if (szBuffer[nIndex++] == 1)
					currOwner.bDao = true;
				 else
					currOwner.bDao = false;
				}

			RequestPlayerCard();  // Reads each player's cards

			// Reads buttons 5 to 7 again
			if (callState == PS)
			  {
				engine.ddzgetgamebuttoninfo(szBuffer);

				for(int i=5;i<=7;i++)
				  {
					if (szBuffer[i] == 1)
						buttons.GetButton(i).Visibled=true;
					else
						buttons.GetButton(i).Visibled=false;

					if (szBuffer[i+19] == 1)
						buttons.GetButton(i).Enabled=true;
					else
						buttons.GetButton(i).Enabled=false;
				  }
			  }

			// Som
			if (callState == PS && buttons.GetButton(5).Visibled)
			   sound_id = 3;
			else
			   sound_id = callState;

			if (!engine.bLoggedIn)
			   PlaySound(sound_id);
		 }

		 // Up to 20 queued sounds are played per poll, stopping early once PlaySoundList returns
		 // 0.
		 for(int i=0;i<20;i++)  // Reproduz sons
		   {
			if (PlaySoundList() == 0)
				break;
		   }

		// A redraw is requested on every poll, whatever the state.
		bneedredraw = true;
     }


	public void JoyDraw(Canvas cas, Bitmap b, float x, float y, Paint p) {
		if (cas != null && b != null && !b.isRecycled()) {
			cas.drawBitmap(b, x, y, null);
		}
	}

	public boolean LoadedSound() {
		return !loading && MelsaliaApplication.getInstance().ddzsoundPool != null;
	}

	public void GetNetGameInfo() {
		char[] buf;
		int i;
		int idx;
		GameEngine ddz = this.engine;

		buf = new char[1000];
		ddz.ddznetgetgameinfo(buf);

		// The game-info buffer is read strictly in order; every field below advances idx, so
		// skipping or reordering any read shifts all later fields. The first three entries are not
		// read.
		idx = 3;
		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			// Per seat 1..3 this reads three one-byte flags: bSeated, bReady, then whether the avatar
			// index is 6 or 0, mirrored into FaceId, the engine's roleIds and avatarIdx.
			if (buf[idx++] == 1)
				pPlayer.bSeated = true;
			else
				pPlayer.bSeated = false;
			if (buf[idx++] == 1)
				pPlayer.bReady = true;
			else
				pPlayer.bReady = false;
			if (buf[idx++] == 1) {
				pPlayer.FaceId = 6;
				ddz.roleIds[i - 1] = 6;
				avatarIdx[i - 1] = 6;
			} else {
				pPlayer.FaceId = 0;
				ddz.roleIds[i - 1] = 0;
				avatarIdx[i - 1] = 0;
			}
		}

		dealState = buf[idx++];
		owner = buf[idx++];
		animStep = buf[idx++];
		m_nWhoIsOnTurn = buf[idx++];

		if (buf[idx++] == 1) {
			resultLoaded = true;
		} else {
			resultLoaded = false;
		}

		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			// Returning here leaves the rest of the buffer unread, so the bottom cards, call
			// flags, buttons and scores keep their previous values.
			if (pPlayer == null)
				return;

			pPlayer.CardNum = buf[idx++];
			if (buf[idx++] == 1) {
				pPlayer.bDao = true;
			} else {
				pPlayer.bDao = false;
			}

			// Card slots are 1-based; CardNum entries follow the count, so a player holding 17
			// cards consumes 19 entries (count, bDao flag, 17 cards).
			for (int j = 1; j <= pPlayer.CardNum; j++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(pPlayer.Card[j], newCard);
			}
		}

		if (buf[idx++] == 1) {
			bHasBottomCards = true;

			for (i = 0; i < 3; i++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(bottomCards[i], newCard);
			}
		} else {
			bHasBottomCards = false;
			// The three bottom-card slots are always present in the buffer, so they are skipped
			// even when there are no bottom cards.
			idx += 3;
		}

		for (i = 1; i <= 3; i++) {
			// A value of 9 means the seat has no call; any other value is kept as that seat's
			// offset.
			if (buf[idx] != 9) {
				bCallFlags[i] = true;
				callValues[i] = buf[idx];
			} else {
				bCallFlags[i] = false;
				callValues[i] = 0;
			}

			idx++;
		}

		lastPlayPoint = buf[idx++];
		// This entry is skipped without being stored.
		idx++;
		cardType = buf[idx++];
		animFrame = buf[idx++];
		idx++;
		multiple = buf[idx++];
		PlayTurn = buf[idx++]; // 第几局？
		callState = buf[idx++];

		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			if (buf[idx++] == 1) {
				pPlayer.Pass = false;
			} else {
				pPlayer.Pass = true;
			}

			pPlayer.SendCardNum = buf[idx++];

			for (int j = 1; j <= pPlayer.SendCardNum; j++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(pPlayer.PlayedCard[j], newCard);
			}
		}

		// 按钮信息
		for (i = 0; i <= 18; i++) {
			if ((i >= 0 && i <= 4) || (i >= 5 && i <= 7)
					|| (i >= 13 && i <= 18)) {
				if (buf[idx++] == 1)
					buttons.GetButton(i).Visibled = true;
				else {
					buttons.GetButton(i).Visibled = false;
				}
			} else
				idx++;
		}
		for (i = 0; i <= 18; i++) {
			if ((i >= 0 && i <= 4) || (i >= 5 && i <= 7)
					|| (i >= 13 && i <= 18)) {
				if (buf[idx++] == 1)
					buttons.GetButton(i).Enabled = true;
				else
					buttons.GetButton(i).Enabled = false;
			} else {
				idx++;
			}
		}

		// Three 40-entry text blocks follow; each is read into msg, which is then overwritten and
		// never used, so these loops only advance idx.
		char[] msg = new char[40];
		for (i = 0; i < 40; i++) {
			if (buf[idx++] == 0)
				msg[i] = 32;
			else
				msg[i] = buf[idx - 1];
		}
		for (i = 0; i < 40; i++) {
			msg[i] = buf[idx++];
		}
		for (i = 0; i < 40; i++) {
			msg[i] = buf[idx++];
		}

		int[] pScore = new int[10];
		// Scores come from a separate engine call, not from the buffer: pairs of current and total
		// score for S, E and W in that order.
		ddz.ddzgetgamepalyerscore(pScore);
		SPlayer.CurrScore = pScore[0];
		SPlayer.Score = pScore[1];
		EPlayer.CurrScore = pScore[2];
		EPlayer.Score = pScore[3];
		WPlayer.CurrScore = pScore[4];
		WPlayer.Score = pScore[5];
		ddz.myscore = SPlayer.CurrScore;

		bneedredraw = true;
	}

	public void Load3DAvatar() {
	}

	/**
	 * Seat order is 1 -> 2 -> 3 -> 1; any other value also maps to seat 1.
	 */
	public int GetNextPlayer(int nSeatNo) {
		int nNext;
		switch (nSeatNo) {
		case 1:
			nNext = 2;
			break;
		case 2:
			nNext = 3;
			break;
		default:
			nNext = 1;
			break;
		}

		return nNext;

	}

	public void NewGame() {
		SPlayer.Score = 100;
		EPlayer.Score = 100;
		WPlayer.Score = 100;
		PlayTurn = 0;
		NewPlay();
	}

	public void NewPlay() {
		// PlayTurn counts hands; NewGame resets it to 0 so the first hand is 1.
		PlayTurn += 1;
		bHasBottomCards = false;
		bInitialized = false;
		m_bAskTimer = false;
		resultLoaded = false;

		bCallFlags[3] = false;
		bCallFlags[2] = false;
		bCallFlags[1] = false;
		m_nWhoIsOnTurn = 1;

		SPlayer.Pass = false;
		EPlayer.Pass = false;
		WPlayer.Pass = false;
		EPlayer.SendCardNum = 0;
		SPlayer.SendCardNum = 0;
		WPlayer.SendCardNum = 0;
		EPlayer.bDao = false;
		WPlayer.bDao = false;
		SPlayer.bDao = false;

		// Indices start at 1 to match the 1-based card slots; slot 0 is not reset.
		for (int i = 1; i <= 20; i++) {
			SPlayer.ShowCard[i] = true; // 显示控制
			SPlayer.PlayCard[i] = false; // 出牌控制
		}
	}

	public int OnMove(int x, int y) {
		if (m_nSelectCardType == 2) {
			if (bSelectMode) {
				int index = GetSelect(x, y);
				if (index == -1) {
					if (x < 0)
						x = 0;

					// Left edge of the centred hand is (nWidth - (CardNum-1)*nCardBetween -
					// nCardWidth)/2. Example: width 800, 17 cards, spacing 30, card width 80
					// gives left 120, so x=185 maps to card (185-120)/30+1 = 3. The result is
					// clamped to 1..CardNum.
					index = (x - (nWidth - (SPlayer.CardNum - 1)
							* nCardBetween - nCardWidth) / 2)
							/ nCardBetween + 1;
					if (index <= 0) {
						index = 1;
					} else if (index > SPlayer.CardNum) {
						index = SPlayer.CardNum;
					}
				}
				if (index != dragEndIndex) {
					dragEndIndex = index;
					bneedredraw = true;
				}

			}
		}
		return 0;
	}

	public int OnMouseUp(int x, int y) {
		if (m_nSelectCardType == 2) {
			if (bSelectMode) {
				bSelectMode = false;
				int index = GetSelect(x, y);
				if (index == -1) {
					if (x < 0)
						x = 0;

					int nLeft = (nWidth - (SPlayer.CardNum - 1)
							* nCardBetween - nCardWidth) / 2;
					int nRight = nLeft + nCardBetween * SPlayer.CardNum
							+ nCardWidth;
					if (x < nLeft) {
						index = 1;
					} else if (x > nRight)
						index = SPlayer.CardNum;
					else
						index = (x - nLeft) / nCardBetween + 1;

					if (index <= 0) {
						index = 1;
					} else if (index > SPlayer.CardNum) {
						index = SPlayer.CardNum;
					}
				}

				// Releasing on the card where the drag started toggles just that card, starting
				// from the selection saved in savedShowCard before the drag.
				if (index == dragCardIndex) {
					// 恢复选择状态
					int i;
					for (i = 0; i < 21; i++) {
						SPlayer.ShowCard[i] = savedShowCard[i];
					}

					if (SPlayer.ShowCard[index]) {
						SPlayer.ShowCard[index] = false;
						SPlayer.PlayCard[index] = true;
					} else {
						SPlayer.ShowCard[index] = true;
						SPlayer.PlayCard[index] = false;
					}

					// PlayCardNum is adjusted here and then CalcPlayCardNum is called, so that
					// call decides the final count.
					if (SPlayer.ShowCard[index]) {
						SPlayer.PlayCardNum--;
					} else {
						SPlayer.PlayCardNum++;
					}

					CalcPlayCardNum();
					return 0;
				}
				// 选择区间
				else if (index > dragCardIndex) {
					for (int i = dragCardIndex; i <= index; i++) {
						if (SPlayer.ShowCard[i]) {
							SPlayer.ShowCard[i] = false;
							SPlayer.PlayCard[i] = true;
							SPlayer.PlayCardNum++;
						} else {
							SPlayer.ShowCard[i] = true;
							SPlayer.PlayCard[i] = false;
							SPlayer.PlayCardNum--;
						}
					}
				} else {
					for (int i = index; i <= dragCardIndex; i++) {
						if (SPlayer.ShowCard[i]) {
							SPlayer.ShowCard[i] = false;
							SPlayer.PlayCard[i] = true;
							SPlayer.PlayCardNum++;
						} else {
							SPlayer.ShowCard[i] = true;
							SPlayer.PlayCard[i] = false;
							SPlayer.PlayCardNum--;
						}
					}
				}
				CalcPlayCardNum();
			}
		}
		return 0;
	}

	public int GetSelect(int x, int y) {
		// The touch band runs from nSelectHeight above the hand baseline to one card height below
		// it, so raised selected cards are still hit.
		if (y >= (nHeight - SHEIGHT) - nSelectHeight
				&& y <= (nHeight - SHEIGHT) + nCardHeight) {
			int nLeft = (nWidth - (SPlayer.CardNum - 1) * nCardBetween - nCardWidth) / 2;
			int nRight = nLeft + nCardBetween * SPlayer.CardNum + nCardWidth;

			if (x < nLeft || x > nRight)
				return -1;

			// Because cards overlap, x picks the card whose left edge is the last one left of x;
			// the last card gets its full width.
			int index = (x - nLeft) / nCardBetween + 1;
			if (index <= SPlayer.CardNum) {
				if (index < 1)
					index = 1;
			} else
				index = SPlayer.CardNum;

			// 已选中的牌被抬高，点落在它下方时归左边未选中的牌
			if (SPlayer.PlayCard[index]) {
				// A selected card is drawn raised, so a touch in the strip below it belongs to the
				// nearest unselected card on its left if x lies within that card.
				if (y > (nHeight - SHEIGHT) + nCardHeight - nSelectHeight) {
					for (int i = index - 1; i >= 1; i--) {
						if (SPlayer.PlayCard[i])
							continue;

						if (x < (i - 1) * nCardBetween + nLeft + nCardWidth
								&& x > (i - 1) * nCardBetween + nLeft) {
							return i;
						}
						break;
					}
					return -1;
				}
			}
			// 未选中的牌，点落在它上方时归左边已选中的牌
			else {
				// An unselected card is drawn low, so a touch above the baseline belongs to the
				// nearest selected card on its left if x is left of that card's right edge.
				if (y < (nHeight - SHEIGHT)) {
					for (int i = index - 1; i >= 1; i--) {
						if (!SPlayer.PlayCard[i]) {
							continue;
						}

						// 该牌的右边界
						if (x < (i - 1) * nCardBetween + nLeft + nCardWidth) {
							return i;
						}
						break;
					}
					return -1;
				}
			}

			return index;
		}

		return -1;
	}

	public void OnTimer() {
		GameEngine ddz = this.engine;

		if (ddz.bLoggedIn) { // 已经登陆了...
			// 超时自动处理
			if (++actionTick >= 10) {
				actionTick = 0;

				if (ddz.ddzontime() == 0 && m_nWhoIsOnTurn == 1) {
					if (dealState == gsAskScore
							&& buttons.GetButton(4).Visibled) {
						for (int i = 1; i <= 4; i++)
							buttons.GetButton(i).Visibled = false;

						if (ddz.bLoggedIn) {
							char[] buf = new char[129];
							for (int j = 0; j < 129; j++)
								buf[j] = 0;
							// Outgoing messages are 129 entries: entry 0 is the message type and
							// entry 3 the count or choice, here a decline.
							buf[0] = 1;
							buf[3] = 0;
							ddz.ddzsendmsg(buf);
						}
					} else if (dealState == gsDao) {
						for (int i = 13; i <= 18; i++)
							buttons.GetButton(i).Visibled = false;

						SPlayer.bDao = false;

						if (ddz.bLoggedIn) {
							char[] buf = new char[129];
							for (int j = 0; j < 129; j++)
								buf[j] = 0;
							buf[0] = 6;
							buf[3] = 0;

							ddz.ddzsendmsg(buf);
						}
					} else if (dealState == gsPlay
							&& buttons.GetButton(5).Visibled
							&& callState == PS) { // 出牌
						// On timeout with animFrame at least 2, the last card in hand is played
						// automatically; otherwise the turn is passed.
						if (animFrame >= 2) {
							for (int i = 0; i <= SPlayer.CardNum; i++) {
								SPlayer.PlayCard[i] = false;
								SPlayer.ShowCard[i] = true;
							}

							SPlayer.PlayCardNum = 1;
							SPlayer.PlayCard[SPlayer.CardNum] = true;
							SPlayer.ShowCard[SPlayer.CardNum] = false;

							SPlayer.Pass = false;
							SPlayer.SendCardNum = 1;

							int j = 1;
							for (int i = 1; i <= SPlayer.CardNum; i++) {
								if (SPlayer.PlayCard[i]) {
									CopyCard(SPlayer.PlayedCard[j],
											SPlayer.Card[i]);
									j++;
								}
							}

							for (int i = 1; i <= 20; i++) {
								SPlayer.PlayCard[i] = false;
								SPlayer.ShowCard[i] = true;
							}

							SPlayer.PlayCardNum = 0;

							char[] buf = new char[129];
							for (int i = 0; i < 129; i++)
								buf[i] = 0;
							buf[0] = 2;
							// Entry 3 holds the card count and the cards' suit values follow from
							// entry 4.
							buf[3] = (char) SPlayer.SendCardNum;
							j = 4;
							for (int i = 1; i <= SPlayer.SendCardNum; i++) {
								buf[j++] = SPlayer.PlayedCard[i].suit;
							}

							ddz.ddzsendmsg(buf);
						} else {
							buttons.GetButton(5).Visibled = false;
							buttons.GetButton(6).Visibled = false;
							buttons.GetButton(7).Visibled = false;

							SPlayer.Pass = true;
							SPlayer.SendCardNum = 0;
							char[] buf = new char[129];
							for (int i = 0; i < 129; i++)
								buf[i] = 0;
							buf[0] = 2;
							buf[3] = 0;
							ddz.ddzsendmsg(buf);
						}
					}
				}
			}

			// 闪烁标志
			if (++blinkTick >= 2) {
				blinkTick = 0;
				if (++blinkPhase > 1) {
					blinkPhase = 0;
				}
			}

			bneedredraw = true;
		} else {
			// 未登录时轮询网络状态
			if (++pollTick >= 4) {
				pollTick = 0;
				if (ddz.ddzontimer() >= 1) {
					GetGameStatus();
				}
			}
		}

		if (ddz.m_bDrawAni) {
			// Animation types 3 and 4 advance every call for 10 frames; types 1 and 2 advance
			// every second call for 7 and 5 frames.
			if (ddz.m_nAniType == 3) {
				ddz.m_nAniIdx++;
				if (ddz.m_nAniIdx >= 10)
					ddz.m_bDrawAni = false;

				bneedredraw = true;
			}

			else if (ddz.m_nAniType == 4) {
				ddz.m_nAniIdx++;
				if (ddz.m_nAniIdx >= 10) {
					ddz.m_bDrawAni = false;
				}

				bneedredraw = true;
			}

		}

		if (++aniTick >= 2) {
			aniTick = 0;

			if (ddz.m_bDrawAni) {
				if (ddz.m_nAniType == 1) {
					ddz.m_nAniIdx++;
					if (ddz.m_nAniIdx >= 7)
						ddz.m_bDrawAni = false;

					bneedredraw = true;
				}
				else if (ddz.m_nAniType == 2) {
					ddz.m_nAniIdx++;
					if (ddz.m_nAniIdx >= 5)
						ddz.m_bDrawAni = false;

					bneedredraw = true;
				}

			}

			// 警告灯
			if (++m_nAlertIdx >= 4)
				m_nAlertIdx = 0;
		}
	}

	public void PlaySound(int seat) {
		if (!LoadedSound())
			return;

		int cnt = SPlayer.CardNum + WPlayer.CardNum + EPlayer.CardNum;
		GameEngine ddz = this.engine;

		// A total of 54 cards in hand means dealing is not finished, so no animation or sound
		// plays.
		if (cnt < 54 && seat >= 1 && seat <= 3) {
			if (!getPlayerBySeat(seat).Pass) {
				if (cardType == PLANEP
						|| cardType == PLANESI) {
					ddz.m_nAniType = 3;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}

				if (cardType == SINGLELINE) {
					ddz.m_nAniType = 2;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}
			}

			if (cardType == BOMB
					|| cardType == SUPPER) {
				if (!getPlayerBySeat(seat).Pass) {
					if (ddz.bSoundOn)
						MelsaliaApplication.getInstance().ddzsoundPool.play(7);
					ddz.m_nAniType = 1;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}
			}
		}

		if (!ddz.bSoundOn)
			return;

		cnt = SPlayer.CardNum + WPlayer.CardNum + EPlayer.CardNum;
		if (cnt < 54 && seat >= 1 && seat <= 3) {
			if (!getPlayerBySeat(seat).Pass) {
				// Avatar index 6 selects the alternative voice set in zhenrenyuyin.
				if (avatarIdx[seat - 1] < 6)
					zhenrenyuyin(cardType, lastPlayPoint, false);
				else
					zhenrenyuyin(cardType, lastPlayPoint, true);
			} else {
				// A pass plays one of four sounds, ids 72 to 75, chosen at random.
				Random r = new Random();
				MelsaliaApplication.getInstance().ddzsoundPool.play(
						r.nextInt(4) + 72);
			}
		}
	}


	// Plays the single effect sound queued by the engine, if any
	public int PlaySoundList() {
		final char[]bSoundList=new char[10];
		final int nSoundNum;

		// The engine fills the buffer and returns how many sounds are queued. That count is
		// returned even when nothing is played: while loading, with no sound pool, when inactive,
		// or when more than one sound is queued.
		nSoundNum=engine.ddzgetsoundlist(bSoundList);
		if(!loading&&MelsaliaApplication.getInstance().ddzsoundPool!=null) {
			if(!engine.bSoundOn) return nSoundNum;
			// Only a single queued sound with code 15..20 is played. Any other code returns
			// without playing.
			if(nSoundNum==1) {
				if(bSoundList[0]==15) MelsaliaApplication.getInstance().ddzsoundPool.play(69);
				else if(bSoundList[0]==16) MelsaliaApplication.getInstance().ddzsoundPool.play(68);
				else if(bSoundList[0]==17) MelsaliaApplication.getInstance().ddzsoundPool.play(76);
				else if(bSoundList[0]==18) MelsaliaApplication.getInstance().ddzsoundPool.play(77);
				else if(bSoundList[0]==19) MelsaliaApplication.getInstance().ddzsoundPool.play(78);
				else if(bSoundList[0]==20) MelsaliaApplication.getInstance().ddzsoundPool.play(79);
				else return nSoundNum;
			}
		}
		return nSoundNum;
	}
	
	public void RequestPlayerCard() {
		final char[]bPlayerInfo=new char[100];

		// Seats are numbered 1..3. Each seat's buffer holds the card count at [0] and card j at
		// [j+10], so card 1 is read from [11] and card 5 from [15].
		for(int i=1;i<=3;i++) {
			engine.ddzgetplayerinfo(i,bPlayerInfo);
			final OwnerPlayer player=getPlayerBySeat(i);
			player.CardNum=bPlayerInfo[0];

			for(int j=1; j<=player.CardNum; j++) {
				final TileInfo card=makeCard(bPlayerInfo[j+10]);
				CopyCard(player.Card[j], card);
			}
		}
	}

	/**
	 * Hand slots are 1-based: index runs 1..CardNum, and GetSelect returns -1 when no card is
	 * under (x, y).
	 */
	public boolean SelectCard(final int x, final int y, final int selectCardType) {
		final int index=GetSelect(x, y);
		if(index==-1) return false;
		final OwnerPlayer player=SPlayer;
		if(player.CardNum==0) return false;
		// Any type other than 1 toggles a whole run. It assumes equal points sit next to each
		// other, so each scan stops at the first card that differs. Points 19 and 20 count as one
		// group, so toggling either flips both.
		if(selectCardType!=1) {
			player.ShowCard[index]=!player.ShowCard[index];
			for(int i=index-1; i>=1; i--) if(SPlayer.Card[i].Point==SPlayer.Card[index].Point) {
				SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
			} else if(SPlayer.Card[index].Point==19||SPlayer.Card[index].Point==20) {
				if(SPlayer.Card[i].Point==19||SPlayer.Card[i].Point==20) {
					SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
				} else {
					break;
				}
			} else {
				break;
			}
			for(int i=index+1; i<=SPlayer.CardNum; i++) if(SPlayer.Card[i].Point==SPlayer.Card[index].Point) {
				SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
			} else if(SPlayer.Card[index].Point==19||SPlayer.Card[index].Point==20) {
				if(SPlayer.Card[i].Point==19||SPlayer.Card[i].Point==20) {
					SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
				} else {
					break;
				}
			} else {
				break;
			}
			// PlayCard is rebuilt as the inverse of ShowCard and PlayCardNum is recounted, so the
			// two stay consistent after a group toggle. Example: with 5 cards and 2 toggled,
			// PlayCardNum becomes 3.
			SPlayer.PlayCardNum=0;
			for(int i=1;i<=SPlayer.CardNum;i++) {
				SPlayer.PlayCard[i]=!SPlayer.ShowCard[i];
				if(!SPlayer.ShowCard[i]) SPlayer.PlayCardNum++;
			}
			return true;
		}
		// This starts a drag. The ShowCard state of slots 0..20 is saved in savedShowCard, and the
		// touched slot is remembered as the drag origin.
		if(m_nSelectCardType==2) {
			bSelectMode=true;
			dragCardIndex=index;
			dragEndIndex=index;
			for(int i=0;i<21;i++) {
				savedShowCard[i]=SPlayer.ShowCard[i];
			}
			return true;
		}
		// A single-card toggle updates PlayCardNum by one step instead of recounting, so it
		// depends on the count already matching PlayCard.
		player.ShowCard[index]= !player.ShowCard[index];
		if(player.ShowCard[index]) {
			player.PlayCardNum--;
			player.PlayCard[index]=false;
		} else {
			player.PlayCardNum++;
			player.PlayCard[index]=true;
		}
		return true;
	}

	public void SortPlayer(final OwnerPlayer player) {
		// Exchange sort over slots 1..CardNum. Two cards swap whenever BigCard says the earlier
		// one should move, so the final order follows BigCard. It costs about n²/2 comparisons,
		// which is fine for a hand.
		for(int i=1; i<player.CardNum; i++) {
			for(int j=i+1; j<=player.CardNum; j++) {
                if(BigCard(player.Card[i], player.Card[j])) {
					SwapCard(player, i, j);
				}
			}
		}
	}
	public void SortSPlayer(int Alterseat){
	}
	public void UserPlayCard() {
		// Only acts in deal state 4 while seat 1 is on turn. Buttons 5 to 7 are hidden before the
		// selection is copied into SendCard.
		if(dealState!=gsPlay) return;
		if(m_nWhoIsOnTurn!=1) return;
		buttons.GetButton(5).Visibled=false;
		buttons.GetButton(6).Visibled=false;
		buttons.GetButton(7).Visibled=false;
		for(int i=1;i<=SPlayer.CardNum;i++) {
			SPlayer.SendCard[i]=SPlayer.PlayCard[i];
		}
	}

    /**
     * After this runs, none of these bitmaps may be drawn. Some fields are set to null and others
     * keep their recycled reference.
     */
    public void destroyBitmap() {
        if(buttons !=null)
            buttons.destroy();
        if(gameBgrnd !=null) {
            gameBgrnd.recycle();
            gameBgrnd =null;
        }
        if(gameUp !=null) {
            gameUp.recycle();
            gameUp =null;
        }
        if(gameLogo !=null) {
            gameLogo.recycle();
            gameLogo =null;
        }
        if(backdropBitmap !=null) {
            backdropBitmap.recycle();
        }
        if(gameWin1 !=null) {
            gameWin1.recycle();
        }
        if(gameChengji !=null) {
            gameChengji.recycle();
            gameChengji =null;
        }
        if(gameDefen !=null) {
            gameDefen.recycle();
        }
        if(gameWin2 !=null) {
            gameWin2.recycle();
        }
        if(gameLose1!=null) {
            gameLose1.recycle();
        }
        if(gameLose2!=null) {
            gameLose2.recycle();
        }
        if(gameWinBanner !=null) {
            gameWinBanner.recycle();
        }
        if(gameLoseBanner !=null) {
            gameLoseBanner.recycle();
        }
        if(frameBitmap!=null)
            frameBitmap.recycle();
        if(gameTable !=null) {
            gameTable.recycle();
        }
        if(gameMenuBg!=null) {
            gameMenuBg.recycle();
        }
        if(gameAni1!=null) {
            gameAni1.recycle();
        }
        if(flagBitmap!=null) {
            flagBitmap.recycle();
        }
        if(gameAni3!=null) {
            gameAni3.recycle();
        }
        if(gameAlert!=null) {
            gameAlert.recycle();
        }
        if(gameCallBg!=null) {
            gameCallBg.recycle();
        }
        if(cardBitmap!=null) {
            cardBitmap.recycle();
        }
        if(gameDaoGold!=null) {
            gameDaoGold.recycle();
        }
        if(extraBitmap!=null) {
            extraBitmap.recycle();
        }
        if(gamePass!=null) {
            gamePass.recycle();
        }
        if(gameQiang!=null) {
            gameQiang.recycle();
        }
        if(gameBuqiang!=null) {
            gameBuqiang.recycle();
        }
        if(gameJiabei!=null) {
            gameJiabei.recycle();
        }
        if(gameBuJiabei!=null) {
            gameBuJiabei.recycle();
        }

        for(int i=0;i<gameCard.length;i++) {
            if(gameCard[i]!=null) {
                gameCard[i].recycle();
                gameCard[i]=null;
            }
        }
        for(int i=0;i<gameAvatar.length;i++) {
            if(gameAvatar[i]!=null) {
                gameAvatar[i].recycle();
            }
        }
        for(int i=0;i<digitImages.length;i++) {
            if(digitImages[i]!=null) {
                digitImages[i].recycle();
            }
        }

        for(int i=0;i<clockDigitImages.length;i++) {
            if(clockDigitImages[i]!=null) {
                clockDigitImages[i].recycle();
            }
        }

    }

    public boolean getPlayerPass(final int seat) {
        return getPlayerBySeat(seat).Pass;
    }

    public void newbutton() {
        nWidth=engine.screenWidth;
        nHeight=engine.screenHeight;
        // GetButton indices follow the order of these calls, starting from the first
        // NewButton1280. Adding, removing or reordering a call shifts every index used elsewhere,
        // such as 5 to 7 in UserPlayCard.
        buttons=new BitButtonArray();
        buttons.NewButton1280(getResources(), 2131099730,"");
        buttons.NewButton1280(getResources(), 2131099723,"");
        buttons.NewButton1280(getResources(), 2131099681,"");

        buttons.NewButton1280(getResources(),2131099710,"");
        buttons.NewButton1280(getResources(),2131099718,"");
        buttons.NewButton1280(getResources(),2131099689,"");
        buttons.NewButton1280(getResources(),2131099675,"");

        buttons.NewButton1280(getResources(),2131099699,"");
        buttons.NewButton1280(getResources(),2131099896,"");
        buttons.NewButton1280(getResources(),2131099773,"");
        buttons.NewButton1280(getResources(),2131099774,"");
        buttons.NewButton1280(getResources(),2131100101,"");
        buttons.NewButton1280(getResources(),2131100099,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099973,"");
        buttons.NewButton1280(getResources(),2131099775,"");
    }
	@Override
	public final void onDetachedFromWindow() {
		TLog.e("GameView","onDetachedFromWindow");

		// The engine lets go of this view before the bitmaps are recycled, so nothing reached
		// through the engine draws with recycled bitmaps.
		engine.releaseDdzGameView();
		destroyBitmap();

        MelsaliaApplication.getInstance().destroyddzSound();

		super.onDetachedFromWindow();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// An upward fling plays the selected cards
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int disy=(int)(e2.getY()-e1.getY());
		TLog.e("onFling", "dy="+disy);
		// A fling counts only if the finger moved more than 100 pixels vertically with negative Y
		// velocity, that is, upward. It does nothing when no card is marked in PlayCard.
		if(Math.abs(disy)>100) {
			if(velocityY<0) {
				boolean bHasPlay=false;
				for(int i=1;i<=SPlayer.CardNum;i++) {
					if(SPlayer.PlayCard[i]) bHasPlay=true;
				}
				if(!bHasPlay) return false;
				playSelectedCards();
				bSelectMode=false;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		bneedredraw=true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		TLog.v("123", "GameView::surfaceCreated");
		// Each surface creation starts a fresh draw thread and a timer ticking every 100 ms with
		// no initial delay. surfaceDestroyed stops both, so the pair stays balanced.
		drawThread=new DdzDrawThread(getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();

		timer=new Timer();
		timer.schedule(new DdzGameTimerTask(this), 0, 100);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		boolean retry=true;
		TLog.v("123","GameView::surfaceDestroyed");
        drawThread.setFlag(false);
        // join is retried until it completes without interruption. This guarantees the draw thread
        // has ended before the surface goes away.
        while(retry) {
        	try {
        		drawThread.join();
        		retry=false;
        	} catch (InterruptedException e) {
        	}
        }
        timer.cancel();
        // Game state is saved locally only when not logged in.
        if(!engine.bLoggedIn) {
        	engine.ddzsave();
        }
	}

	// Plays the voice for a played hand type and card point
	public void zhenrenyuyin(int nType,int nPoint,boolean isFemale) {
		// isFemale does not change which sound is played here.
		if(loading) return;
		if(MelsaliaApplication.getInstance().ddzsoundPool!=null) {
			if(!engine.bSoundOn) return ;
			switch (nType) {
			// SINGLE maps points 3..13 to sound nPoint+29, so 3 plays 32 and 13 plays 42. Points
			// 14, 16, 19 and 20 have their own sounds. Other points play nothing.
			case SINGLE:
				if(nPoint==19)
					MelsaliaApplication.getInstance().ddzsoundPool.play(43);
				else if(nPoint==20)
					MelsaliaApplication.getInstance().ddzsoundPool.play(44);
				else if(nPoint==16)
					MelsaliaApplication.getInstance().ddzsoundPool.play(31);
				else if(nPoint==14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(30);
				else if(nPoint>=3&&nPoint<=14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(nPoint+29);
				break;
			// PAIR maps points 3..13 to nPoint+44, so 3 plays 47. Points 14 and 16 are handled
			// separately.
			case PAIR:
				if(nPoint==16)
					MelsaliaApplication.getInstance().ddzsoundPool.play(46);
				else if(nPoint==14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(45);
				else if(nPoint>=3&&nPoint<=14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(nPoint+44);
				break;
			case THREE:
				MelsaliaApplication.getInstance().ddzsoundPool.play(60);
				break;
			case TAS:
				MelsaliaApplication.getInstance().ddzsoundPool.play(58);
				break;
			case TAP:
				MelsaliaApplication.getInstance().ddzsoundPool.play(59);
				break;
			case PAIRLINE:
				MelsaliaApplication.getInstance().ddzsoundPool.play(62);
				break;
			case SINGLELINE:
				MelsaliaApplication.getInstance().ddzsoundPool.play(61);
				break;
			// PLANESI and PLANEP share one sound. THREELINE and unlisted types play nothing.
			case PLANESI:
			case PLANEP:
				MelsaliaApplication.getInstance().ddzsoundPool.play(65);
				break;
			case BOMB:
				MelsaliaApplication.getInstance().ddzsoundPool.play(66);
				break;
			case SUPPER:
				MelsaliaApplication.getInstance().ddzsoundPool.play(67);
				break;
			default:
			}
		} // end if(MelsaliaApplication.getInstance().ddzsoundPool!=null)
	}

}
