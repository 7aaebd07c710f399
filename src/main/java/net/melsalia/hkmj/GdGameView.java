package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.CharPair;
import app.ddz.draw.Coord;
import app.ddz.draw.GdDrawThread;
import app.ddz.draw.GdGameStartTask;
import app.ddz.draw.PlayerHand;

import layout.CardLayout;

import layout.LayoutUtil;

import java.util.Timer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import app.ddz.draw.Meld;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import app.ddz.draw.NoopDialogListener;
import app.ddz.draw.GdExitDialogListener;
import app.ddz.draw.GdSaveClickListener;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import app.ddz.draw.GdTimerTask;

/**
 * Touch-driven game view for four seats; seat 0 is the local player, and input is routed either to
 * a network message (when engine.bLoggedIn) or to a local engine action.
 *
 * Surface view that draws the mahjong table and drives game timing from OnTimer, using the shared
 * engine and game state.
 */
public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int BUHUA = 4;
    public static final int PE = 1;
    public static final int PN = 2;
    public static final int PS = 0;
    public static final int PW = 3;
    public static final int TIAO = 1;
    public static final int TONG = 2;
    public static final int WAN = 0;
    public static final int ZI = 3;
    public static final int atchi = 5;
    public static final int atdianpao = 4;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atnothing = 0;
    public static final int atpeng = 1;

    public Bitmap[] actionBitmaps;
    public Bitmap bankerBitmap;
    public Bitmap[] boardBitmaps;
    public Bitmap[] seziFaces;
    public Bitmap talkPanel;
    public Bitmap maHitMark;
    public Bitmap backgroundBitmap;
    public Bitmap normalBgBitmap;
    public Bitmap resultBitmap;
    public Bitmap caiShenScoreMark;
    public Bitmap disabledTileOverlay;
    public Bitmap coinBitmap;
    public Bitmap[] seziFrames;
    public Bitmap cornerBitmap;
    public Bitmap pveBgBitmap;
    public Bitmap bubbleRight;
    public Bitmap bubbleLeft;
    public Bitmap arrowBitmap;
    public Coord[] actionPositions;
    public GdDrawThread drawThread;
    public Bitmap[] digitBitmaps;
    public Bitmap[] roleBitmaps;
    public BitButtonArray buttons;
    public BitButtonArray secondaryButtons;
    public Bitmap tableBackground;
    public Bitmap[] tileBitmaps;
    public Bitmap[] flatTileBitmaps;
    public Bitmap[] sideTiles;
    public Bitmap bottomBase;
    public Bitmap leftBase;
    public Bitmap topBase;
    public Bitmap rightBase;
    public final boolean[] playerDone = new boolean[4];
    public boolean firstDraw = true;
    public Bitmap scoreBackground = null;
    public Bitmap drawGameBanner = null;
    public Bitmap resultBackgroundBitmap = null;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
	public int nAllLeft = 0;
	public int nAllTop = 0;
	public int fanCount = 0;
	public int fanShownCount = 0;
	public boolean confirmPending = true;
	public boolean onlyTing = false;
    public int actionCounter;
    public int frameCounter;
    public int animCounter;
    public int countdown;
	public int actionTimer = 0;
    public int animStep;
    public final int flatOffsetY = 50;
	public final int maxFanLines = 10;
    public boolean reseating;  // set while seats are being reassigned
    public boolean draggingTile;
	public boolean seziPlayed = false;
	public boolean adPending = true;
	public boolean loading = true;
    public final GameEngine engine;
    public final GdGame game;
    public final char[] charBuffer;
    // scratch x / y positions while DrawFlatGived lays out discarded tiles
    public final int[] givedPosX;
    public final int[] givedPosY;
    public String[] RoleName;
    public String[] GdFanName;
    public String[] talkstr;
    public Bitmap backTile;
    public boolean   drawEnabled    = true;

    public Bitmap    drawGameBackground = null;

    public Bitmap    caiShenBitmap;
    public Bitmap[]  windBitmaps;
    public Bitmap    extraBitmap;
    public Bitmap[]  bitmaps;
	public Bitmap caiShenMarker;
	public BitButton buttonQia;
	public BitButton buttonPeng;
	public BitButton buttonAGang;
	public BitButton buttonHu;
	public Bitmap background;
    public Bitmap bitmap;
	public Bitmap[] avatarBitmaps;
	public boolean scaleFlag = false;
	public final GdGameStartTask gameTask = new GdGameStartTask(this);
	public int drawLeave = 0;
	public int drawcount = 0;
	public int fangpao = 0;
	public int drawCircleState = 0;
	public int touchState = 0;
	public final int flatOffsetX = 8;
	public boolean autoFlag = false;
    public Bitmap tingBitmap;

	public Timer frameTimer;
	public Bitmap extraBitmaps[];

    public void CopyMj(CharPair to, CharPair from) {
        to.first = from.first;
        to.second = from.second;
    }

    /**
     * Draws one face-up tile from a meld or an exposed hand at x,y. Orientation 0 to 3 is the seat
     * (0 South, 1 East, 2 North, 3 West) and picks the base bitmap, the rotation and the face
     * offset. The base is drawn at x,y and the face is scaled by 0.573 over it.
     */
    public void DrawCCMj(Canvas canvas, CharPair mj, int x, int y, int orientation) {
        int index = 0;
        Bitmap bitmap;
        float px = x;
        float py = y;
        float angle = 0;

        // The tile index is a suit offset (0, 9, 18, 27 or 34 for second 0 to 4) plus first minus
        // 1. For example, second=2 and first=5 gives 18+4=22. The pair (0,0) maps straight to
        // index 1 and skips the minus 1.
        if (mj.second == 0 && mj.first == 0) {
            index = 1;
        } else if (mj.second != 0) {
            if (mj.second == 1) {
                index = 9;
            } else if (mj.second == 2) {
                index = 18;
            } else if (mj.second == 3) {
                index = 27;
            } else if (mj.second == 4) {
                index = 34;
            }
        }
        int tile = (mj.second == 0 && mj.first == 0) ? index : index + mj.first - 1;

        // The tile is highlighted when it equals the player's selected tile. SelectIndex equal to
        // CardNum means the drawn hand tile (HandMj) is selected, not a slot in Mj.
        boolean enabled = false;
        PlayerHand player0 = game.players[0];
        if (player0.SelectIndex == player0.CardNum) {
            if (player0.HandMj.first == mj.first && player0.HandMj.second == mj.second) {
                enabled = true;
            }
        } else if (player0.SelectIndex >= 0 && player0.SelectIndex < player0.CardNum) {
            CharPair m = player0.Mj[player0.SelectIndex];
            if (m.first == mj.first && m.second == mj.second) {
                enabled = true;
            }
        }

        // Only indexes 0 to 33 have a face here. An out-of-range pair draws nothing, not even the
        // base bitmap.
        if (tile < 0 || tile >= 34) { // illegal data
            return;
        }

        switch (orientation) {
            case 0: // player on South
                drawBitmap(canvas, bottomBase, x, y, enabled);
                bitmap = tileBitmaps[tile];
                py = py - changePix_Y_1280(10);
                break;
            case 1: // player on East
                drawBitmap(canvas, rightBase, x, y, enabled);
                angle = 270;
                bitmap = tileBitmaps[tile];
                px = px + changePix_X_1280(12, nWidth);
                py = py - changePix_Y_1280(48, nHeight);
                break;
            case 2: // player on North
                drawBitmap(canvas, topBase, x, y, enabled);
                angle = 180;
                bitmap = tileBitmaps[tile];
                px = px - changePix_X_1280(38);
                py = py - changePix_Y_1280(53, nHeight);
                break;
            case 3: // player on West
                drawBitmap(canvas, leftBase, x, y, enabled);
                angle = 90;
                bitmap = tileBitmaps[tile];
                px = px - changePix_X_1280(35);
                py = py - changePix_Y_1280(12, nHeight);
                break;
            default:
                return;
        }
        drawByScale(canvas, bitmap, px, py, 0.573f, enabled, angle);
    }

    // wall stacks: 2 = two tiles, 1 = one tile, anything else = empty
    public void DrawFlatCC(Canvas canvas, char[] wall) {
        int xStart = (nWidth - flatTileBitmaps[0].getWidth() * 18) / 2;

        // top wall
        for (int pos = 0; pos < 18; pos++) {
            // A two-tile stack draws the lower tile, then a second one 5 pixels higher, so the
            // upper tile overlaps it.
            char stack = wall[pos + 36];
            if (stack == 2) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 62, null);
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 57, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 62, null);
            }
        }

        // bottom wall
        for (int pos = 0; pos < 18; pos++) {
            // The bottom wall is read in reverse (17 down to 0), so index 17 is drawn leftmost.
            char stack = wall[17 - pos];
            if (stack == 2) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 330, null);
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 325, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidths(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 330, null);
            }
        }

        int yStart = nAllTop + 50 + flatOffsetY;

        // left wall
        for (int pos = 0; pos < 18; pos++) {
            // The left wall is also reversed: index 35 is at the top and 18 at the bottom. Stacked
            // tiles on the side walls are offset 8 pixels instead of 5.
            char stack = wall[35 - pos];
            if (stack == 2) {
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 82, pos * 15 + yStart, null);
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 82, pos * 15 + yStart - 8, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 82, pos * 15 + yStart, null);
            }
        }

        // right wall
        for (int pos = 0; pos < 18; pos++) {
            char stack = wall[pos + 54];
            if (stack == 2) {
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 680, pos * 15 + yStart, null);
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 680, pos * 15 + yStart - 8, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[1], nAllLeft + 680, pos * 15 + yStart, null);
            }
        }
    }

    /**
     * Draws a ting arrow for each seat whose player has declared ting and has started. Nothing is
     * drawn before login, and no arrows are drawn while nGameState is 1.
     */
    public void DrawJuShou(Canvas canvas) {
        if (!engine.bLoggedIn) {
            return;
        }
        PlayerHand player0 = game.players[0];
        if (!player0.bting || !player0.m_bStart || game.nGameState == GdGame.gsPlay) {
        } else {
            JoyDraw(canvas, arrowBitmap, LayoutUtil.centerOffset(arrowBitmap, nWidth, 2), nHeight-arrowBitmap.getHeight()-mjheight-changePix_Y(10), null);
        }

        PlayerHand player1 = game.players[1];
        if (!player1.bting || !player1.m_bStart || game.nGameState == GdGame.gsPlay) {
        } else {
            JoyDraw(canvas, arrowBitmap, nWidth - arrowBitmap.getWidth() - changePix_X(85), changePix_Y(130)+avatarBitmaps[1].getHeight(), null);
        }

        PlayerHand player2 = game.players[2];
        if (!player2.bting || !player2.m_bStart || game.nGameState == GdGame.gsPlay) {
        } else {
            JoyDraw(canvas, arrowBitmap, LayoutUtil.centerOffset(arrowBitmap, nWidth, 2), changePix_Y(80), null);
        }

        PlayerHand player3 = game.players[3];
        if (!player3.bting || !player3.m_bStart || game.nGameState == GdGame.gsPlay) {
        } else {
            JoyDraw(canvas, arrowBitmap, arrowBitmap.getWidth()+changePix_X(50), changePix_Y(130)+avatarBitmaps[1].getHeight(), null);
        }
    }

    /**
     * Draws a standing hand tile. Unlike DrawCCMj, indexes up to 41 are accepted, so second=4
     * values with first 1 to 8 can be shown. The mode argument is not read.
     */
    public void DrawMj(Canvas canvas, CharPair mj, int x, int y, int mode) {

        int index = 0;
        if (mj.second == 0 && mj.first == 0) {
            index = 1;
        } else if (mj.second != 0) {
            if (mj.second == 1) {
                index = 9;
            } else if (mj.second == 2) {
                index = 18;
            } else if (mj.second == 3) {
                index = 27;
            } else if (mj.second == 4) {
                index = 34;
            }
        }
        if (mj.second != 0 || mj.first != 0) {
            index = index + mj.first - 1;
        }

        if (index < 0 || index >= 42) { // illegal data
            return;
        }

        // Index 42 is the card back. It is drawn first so the face at the same x,y sits on top of
        // it.
        final int colorBackCard = 42;
        JoyDraw(canvas, tileBitmaps[colorBackCard], x, y, null);
        JoyDraw(canvas, tileBitmaps[index], x, y, null);
    }

    /**
     * Draws the South player's hand, their melds along the left of the bottom edge, and the drawn
     * tile.
     */
    public void DrawFlatPS(Canvas canvas) {
        int playerCardCount = game.players[0].CardNum;
        int meldTileWidth = bottomBase.getWidth();
        int tileWidth = tileBitmaps[0].getWidth();
        int tileHeight = tileBitmaps[0].getHeight();

        int yHandStart = nHeight - tileHeight;
        int handWidth = tileWidth * 13 + tileWidth + changePix_X_1280(34, nWidth);
        int xHandStart = (nWidth - handWidth) / 2;

        boolean animate = game.m_bFapaiAni;
        // Outside the dealing animation, the hand start is shifted by CardLayout for hands shorter
        // than 13 tiles.
        if (!animate) {
            xHandStart = CardLayout.offsetBySteps(13, game.players[0].CardNum, tileWidth, xHandStart);
        }

        // Once the deal animation counter reaches 20, only card backs are drawn, and the method
        // returns before melds and markers.
        if (animate && game.m_nFapaiAni >= 20) {
            // draw all initial hand tiles

            for (int tileIndex = 0; tileIndex < game.players[0].CardNum; tileIndex++) {
                int x = xHandStart + tileIndex * tileWidth;
                int y = yHandStart;
                JoyDraw(canvas, backTile, x, y, null);
            }

            if (game.players[0].bHand) {
                // draw hand tile

                int x = xHandStart + game.players[0].CardNum * tileWidth + changePix_X_1280(34, nWidth);
                int y = yHandStart;
                JoyDraw(canvas, backTile, x, y, null);
            }

            return;
        }

        // draw all initial hand tiles

        for (int tileIndex = 0; tileIndex < game.players[0].CardNum; tileIndex++) {
            int x = xHandStart + tileIndex * tileWidth;
            int y = yHandStart;
            DrawMj(canvas, game.players[0].Mj[tileIndex], x, y, 0);

            if (game.g_bUseCaiShen) {
                if (game.players[0].Mj[tileIndex].second == game.m_CaiShen.second &&
                        game.players[0].Mj[tileIndex].first == game.m_CaiShen.first) {
                    JoyDraw(canvas, caiShenMarker, x, y, null);
                }
            }

            // m_bEnabled has one flag per hand slot. The flag at index CardNum belongs to the
            // drawn tile, so the array needs at least CardNum+1 entries.
            if (!game.players[0].m_bEnabled[tileIndex]) {
                JoyDraw(canvas, disabledTileOverlay, x, y, null);
            }
        }

        // position of the hand tile, right of the hand
        int xHandTile = xHandStart + game.players[0].CardNum * tileWidth + changePix_X_1280(34, nWidth);
        int yHandTile = yHandStart;

        // draw the melds

        xHandStart = 0;
        yHandStart = nHeight-bottomBase.getHeight();
        for (int meld=0; meld<game.players[0].gMjNum; meld++) {
            DrawCCMj(canvas, game.players[0].gMj[meld].tiles[0], xHandStart, yHandStart, 0);
            DrawCCMj(canvas, game.players[0].gMj[meld].tiles[1], xHandStart+bottomBase.getWidth(), yHandStart, 0);
            DrawCCMj(canvas, game.players[0].gMj[meld].tiles[2],
                    LayoutUtil.offsetByWidths(bottomBase, 2, xHandStart), yHandStart, 0);
            // A meld with meldCount 4 is a gang. Its fourth tile, or a flat back for gang type 0,
            // is drawn 10 units up over the middle tile.
            if (game.players[0].gMj[meld].meldCount == 4) {
                // gang

                if (game.players[0].m_nGangType[meld] == 0) {

                    // gang type 0: cover the middle tile with a flat tile

                    JoyDraw(canvas, flatTileBitmaps[0], xHandStart+bottomBase.getWidth(), yHandStart-changePix_Y_1280(10, nHeight), null);
                } else {
                    DrawCCMj(canvas, game.players[0].gMj[meld].tiles[3], xHandStart+bottomBase.getWidth(), yHandStart-changePix_Y_1280(10, nHeight), 0);
                }
            }
            // Each meld takes three tile widths plus a 10-unit gap, even for a gang, because its
            // fourth tile is stacked rather than laid beside the others.
            xHandStart = xHandStart+meldTileWidth*3+Utils.changePix_X(10);
        }

        // draw hand tile

        if (game.players[0].bhu) {
            DrawMj(canvas, game.players[0].tempTile, xHandTile, yHandTile, 0);
        } else if (game.players[0].bHand) {
            DrawMj(canvas, game.players[0].HandMj, xHandTile, yHandTile, 0);

            if (game.g_bUseCaiShen) {
                if (game.players[0].HandMj.second == game.m_CaiShen.second &&
                        game.players[0].HandMj.first == game.m_CaiShen.first) {
                    JoyDraw(canvas, caiShenMarker, xHandTile, yHandTile, null);
                }
            }

            if (!game.players[0].m_bEnabled[game.players[0].CardNum]) {
                JoyDraw(canvas, disabledTileOverlay, xHandTile, yHandTile, null);
            }
        }
    }


    /**
     * Draws the North player's row: the winning tile or a drawn-tile marker first, then the hand,
     * then the melds, all left to right from x=200.
     */
    public void DrawFlatPN(Canvas canvas) {
        int yHandStart = changePix_Y(78, nHeight);
        int xHandStart = changePix_X(200, nWidth);
        int tileWidth = topBase.getWidth();
        boolean hu = game.players[2].bhu;
        boolean hand = game.players[2].bHand;
        int state = game.nGameState;
        // The hu tile takes its own slot and pushes the hand right by one tile plus a gap. The
        // drawn-tile marker is instead placed 45 units to the left of the hand start.
        if (hu) {
            DrawCCMj(canvas, game.players[2].humj, xHandStart, yHandStart, 2);
            xHandStart = xHandStart+tileWidth+changePix_X_1280(10, nWidth);
        } else if (hand) {
            // draw signal to exhibit there is a hand tile

            JoyDraw(canvas, sideTiles[2], xHandStart-changePix_X_1280(45, nWidth), yHandStart, null);
        }
        // The hand is shown face up unless nGameState is 1, in which case backs are drawn. The
        // back bitmap's width, not topBase's, sets the spacing.
        if (state != GdGame.gsPlay) {
            for (int pai=0; pai<game.players[2].CardNum; pai++) {
                DrawCCMj(canvas, game.players[2].Mj[pai], xHandStart+pai*tileWidth, yHandStart, 2);
            }
            xHandStart = xHandStart+game.players[2].CardNum*tileWidth+Utils.changePix_X(10);
        } else {
            for (int pai=0; pai<game.players[2].CardNum; pai++) {
                JoyDraw(canvas, sideTiles[2], LayoutUtil.offsetByWidths(sideTiles[2], pai, xHandStart), yHandStart, null);
            }
            xHandStart = xHandStart+sideTiles[2].getWidth()*game.players[2].CardNum+Utils.changePix_X(10);
        }

        for (int i=0; i<game.players[2].gMjNum; i++) {
            if (game.players[2].gMj[i].meldCount == 4 && game.players[2].m_nGangType[i] == 0) {
                // gang type 0: three tiles, with a flat tile drawn over them

                DrawCCMj(canvas, game.players[2].gMj[i].tiles[0], xHandStart, yHandStart, 2);
                xHandStart = xHandStart+tileWidth;
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], xHandStart, yHandStart, 2);
                xHandStart = xHandStart+tileWidth;
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], xHandStart, yHandStart, 2);
                xHandStart = xHandStart+tileWidth;

                // After three advances, xHandStart minus two tile widths is the middle tile's x,
                // so the flat back covers the centre of the gang.
                JoyDraw(canvas, flatTileBitmaps[0], xHandStart-tileWidth*2, yHandStart-changePix_Y_1280(12, nHeight), null);
            } else {
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[0], xHandStart, yHandStart, 2);
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], xHandStart+tileWidth, yHandStart, 2);
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], xHandStart+2*tileWidth, yHandStart, 2);
                if (game.players[2].gMj[i].meldCount == 4) {
                    DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], xHandStart+tileWidth, yHandStart-changePix_Y_1280(12, nHeight), 2);
                }
                xHandStart = xHandStart+3*tileWidth;
            }
            // A 10-unit gap follows every meld, including the last one.
            xHandStart = xHandStart+changePix_X_1280(10, nWidth);
        }
    }

    public void DrawNewTdhScore(Canvas canvas) {
        int left = Utils.changePix_X(50) + this.nAllLeft;
        int topOffset = Utils.changePix_Y_1280(20);
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(Utils.changePix_X_1280(28));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        int winner = -1;

        // If more than one seat has bhu set, the highest seat index wins; if none does, winner
        // stays -1 and no seat gets the winner details, ma hits or final tile.
        for (int seat = 0; seat < 4; ++seat) {
            if (game.players[seat].bhu) {
                winner = seat;
            }
        }

        if (this.scoreBackground == null) {
            this.scoreBackground = Utils.From1280Strech(this.getResources(), R.drawable.maima_bg);
        }

        JoyDraw(canvas, this.scoreBackground, this.nAllLeft, this.nAllTop, null);
        paint.setColor(Color.rgb(255, 108, 0));
        canvas.drawText("馬跟底分", Utils.changePix_X(380), Utils.changePix_Y_1280_strech(680), paint);
        paint.setColor(Color.rgb(131, 0, 12));
        paint.setColor(-1);

        for (int ma = 0; ma < game.m_nMaMj; ++ma) {
            CharPair maTile = game.m_MaMj[ma];
            int maX = Utils.changePix_X(65) + left;
            this.DrawCCMj(canvas, maTile, LayoutUtil.offsetByWidths(this.bottomBase, ma, maX), Utils.changePix_Y_1280_strech(620) + topOffset, 0);
            CharPair caiShen = game.m_CaiShen;
            CharPair current = game.m_MaMj[ma];
            // A ma tile equal to the wild tile in both rank and suit gets the caiShenScoreMark overlay
            // on top of the tile.
            if (caiShen.first == current.first && caiShen.second == current.second) {
                JoyDraw(canvas, this.caiShenScoreMark, LayoutUtil.offsetByWidths(this.bottomBase, ma, Utils.changePix_X(65) + left), Utils.changePix_Y_1280_strech(620) + topOffset, null);
            }

            // walk the seats from the banker to find whom this ma tile names
            int target = game.WhoIsBanker;
            // The loop runs first-1 times, so a ma tile whose rank is 1 names the banker and rank
            // 2 names the next seat; with the GetNextPlayer cycle of four seats, ranks 1, 5 and 9
            // land on the same seat.
            for (int step = 1; step < game.m_MaMj[ma].first; ++step) {
                target = this.GetNextPlayer(target);
            }

            // A ma tile that names the winning seat gets the maHitMark overlay; the same seat
            // walk is repeated further down to count the hits for the text line.
            if (target == winner) {
                JoyDraw(canvas, this.maHitMark, LayoutUtil.offsetByWidths(this.bottomBase, ma, Utils.changePix_X(65) + left), Utils.changePix_Y_1280_strech(620) + topOffset, null);
            }
        }

        int rowY = 0;
        for (int seat = 0; seat < 4; ++seat) {
            PlayerHand player = game.players[seat];
            if (player == null) {
                continue;
            }

            // Rows are fixed at 120, 248, 377 and 507 on the 1280 layout; the extra 35 moves the
            // text baseline down into the row before scaling.
            if (seat != 0) {
                if (seat != 1) {
                    if (seat != 2) {
                        if (seat == 3) {
                            rowY = 507;
                        }
                    } else {
                        rowY = 377;
                    }
                } else {
                    rowY = 248;
                }
            } else {
                rowY = 120;
            }

            rowY = Utils.changePix_Y_1280_strech(rowY + 35);
            String scoreText = Integer.toString(game.players[seat].currscore);
            float scoreX = Utils.changePix_X(620) + left;
            float textY = rowY;
            canvas.drawText(scoreText, scoreX, textY, paint);
            String detail = "";
            if (seat == winner) {
                // Only the first 30 entries of seenTiles are read as fan flags, so GdFanName needs
                // at least 30 entries.
                for (int fan = 0; fan < 30; ++fan) {
                    if (player.seenTiles[fan]) {
                        detail = CardLayout.appendSpaced(new StringBuilder().append(detail), this.GdFanName[fan], " ");
                    }
                }

                // count the wild tiles in the winning hand
                int caiShenCount = 0;
                for (int k = 0; k < player.CardNum; ++k) {
                    CharPair caiShen = game.m_CaiShen;
                    CharPair tile = player.Mj[k];
                    if (caiShen.first == tile.first && caiShen.second == tile.second) {
                        ++caiShenCount;
                    }
                }

                CharPair caiShen = game.m_CaiShen;
                CharPair huTile = player.humj;
                if (caiShen.first == huTile.first && caiShen.second == huTile.second) {
                    ++caiShenCount;
                }

                if (caiShenCount == 4) {
                    detail = CardLayout.concat(detail, "4鬼 ");
                }

                if (player.bdahu) {
                    detail = CardLayout.concat(detail, "自摸胡 ");
                }
            }

            if (player.angang > 0) {
                detail = CardLayout.appendCount(new StringBuilder().append(detail).append("暗杠:"), player.angang, "次 ");
            }

            if (player.minggang + player.fanggang > 0) {
                detail = detail + "明杠:" + (player.minggang + player.fanggang) + "次 ";
            }

            if (player.diangang > 0) {
                detail = CardLayout.appendCount(new StringBuilder().append(detail).append("點杠:"), player.diangang, "次 ");
            }

            if (seat == winner) {
                int maHits = 0;
                for (int ma = 0; ma < game.m_nMaMj; ++ma) {
                    int target = game.WhoIsBanker;
                    for (int step = 1; step < game.m_MaMj[ma].first; ++step) {
                        target = this.GetNextPlayer(target);
                    }

                    if (target == winner) {
                        ++maHits;
                    }
                }

                if (maHits > 0) {
                    detail = detail + "中马:" + maHits + "次 ";
                }
            }

            canvas.drawText(detail, Utils.changePix_X(80) + left, textY, paint);
            int width = this.bottomBase.getWidth();
            int x = Utils.changePix_X_1280(35) + left;
            int y = Utils.changePix_Y_1280(18) + rowY;
            if (seat == game.WhoIsBanker) {
                JoyDraw(canvas, this.bankerBitmap, x - Utils.changePix_X(55), y, null);
            }

            if (seat == winner) {
                // With nLastAction 0 the plain concealed hand is drawn; otherwise the m_MaxGetMj
                // groups are drawn in place of it, and flagged slots show the wild tile.
                if (player.nLastAction == 0) {
                    for (int m = 0; m < player.gMjNum; ++m) {
                        if (player.gMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.bottomBase.getWidth();
                            }
                        } else {
                            for (int t = 0; t < 3; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.bottomBase.getWidth();
                            }

                            // a kong shows its fourth tile raised above the row
                            this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.minusWidths(this.bottomBase, 2, x), y - 12, 0);
                        }

                        x += Utils.changePix_X(3);
                    }

                    for (int k = 0; k < player.CardNum; ++k) {
                        this.DrawCCMj(canvas, player.Mj[k], x, y, 0);
                        x += this.bottomBase.getWidth();
                    }
                } else {
                    for (int m = 0; m < player.gMjNum; ++m) {
                        if (player.gMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.bottomBase.getWidth();
                            }
                        } else {
                            for (int t = 0; t < 3; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.bottomBase.getWidth();
                            }

                            this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.minusWidths(this.bottomBase, 2, x), y - 12, 0);
                        }

                        // This gap is 3 unscaled pixels, while the other branches use
                        // Utils.changePix_X(3), so on scaled screens this row is spaced a little
                        // differently.
                        x += 3;
                    }

                    for (int m = 0; m < player.nLastAction; ++m) {
                        if (player.m_MaxGetMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.m_MaxGetMj[m].meldCount; ++t) {
                                Meld meld = player.m_MaxGetMj[m];
                                // a flagged slot is filled by the wild tile
                                if (meld.suits[t] == 1) {
                                    this.DrawCCMj(canvas, game.m_CaiShen, x, y, 0);
                                    JoyDraw(canvas, this.caiShenScoreMark, x, y, null);
                                } else {
                                    this.DrawCCMj(canvas, meld.tiles[t], x, y, 0);
                                }

                                x += this.bottomBase.getWidth();
                            }
                        } else {
                            // For groups with more than three tiles every tile up to meldCount is
                            // drawn in line, and then tiles[3] is drawn again raised above the
                            // row, so a four-tile group takes four widths and also shows a raised
                            // tile.
                            Meld meld = player.m_MaxGetMj[m];
                            for (int t = 0; t < meld.meldCount; ++t) {
                                meld = player.m_MaxGetMj[m];
                                if (meld.suits[t] == 1) {
                                    this.DrawCCMj(canvas, game.m_CaiShen, x, y, 0);
                                    JoyDraw(canvas, this.caiShenScoreMark, x, y, null);
                                } else {
                                    this.DrawCCMj(canvas, meld.tiles[t], x, y, 0);
                                }

                                x += this.bottomBase.getWidth();
                                meld = player.m_MaxGetMj[m];
                            }

                            if (meld.suits[3] == 1) {
                                CharPair caiShen = game.m_CaiShen;
                                int stackedX = LayoutUtil.minusWidths(this.bottomBase, 2, x);
                                int stackedY = y - 12;
                                this.DrawCCMj(canvas, caiShen, stackedX, stackedY, 0);
                                JoyDraw(canvas, this.caiShenScoreMark, LayoutUtil.minusWidths(this.bottomBase, 2, x), stackedY, null);
                            } else {
                                this.DrawCCMj(canvas, meld.tiles[3], LayoutUtil.minusWidths(this.bottomBase, 2, x), y - 12, 0);
                            }
                        }

                        x += Utils.changePix_X(3);
                    }
                }
            } else {
                for (int m = 0; m < player.gMjNum; ++m) {
                    if (player.gMj[m].meldCount <= 3) {
                        for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                            this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                            x += width;
                        }
                    } else {
                        for (int t = 0; t < 3; ++t) {
                            this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                            x += this.bottomBase.getWidth();
                        }

                        this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.minusWidths(this.bottomBase, 2, x), y - 12, 0);
                    }

                    x += Utils.changePix_X(3);
                }

                for (int k = 0; k < player.CardNum; ++k) {
                    this.DrawCCMj(canvas, player.Mj[k], x, y, 0);
                    x += width;
                }
            }

            // The winner's marker and final tile go 100 scaled pixels after the last tile drawn,
            // so their place depends on how many tiles are in the row.
            int markX = Utils.changePix_X(100) + x;
            if (seat == winner) {
                JoyDraw(canvas, this.topBase, markX, Utils.changePix_Y(5) + y, null);
                int tileX = this.topBase.getWidth() + markX;
                tileX = Utils.changePix_X(10) + tileX;
                this.DrawCCMj(canvas, player.tempTile, tileX, y, 0);
            }
        }
    }

    public void DrawNum(Canvas canvas, int score, int x, int y) {
        Paint p;
        String str;
        // Negative scores are drawn as yellow text (-256 is 0xFFFFFF00), because the digit bitmaps
        // have no minus sign.
        if (score < 0) {
            p = new Paint();
            p.setTextSize(Utils.changePix_Y(22));
            p.setAntiAlias(true);
            p.setColor(-256);
            str = Integer.toString(score);
        } else {
            int[] digits = new int[10];

            for (int i = 0; i < 10; ++i) {
                digits[i] = 0;
            }

            // Only six digit places exist, so bitmap digits are used only below 1000000; larger
            // scores are drawn as text in units of 万, for example 1234567 becomes 123万.
            if (score < 1000000) {
                digits[5] = score / 100000;
                digits[4] = (score - digits[5] * 100000) / 10000;
                digits[3] = (score - digits[5] * 100000 - digits[4] * 10000) / 1000;
                digits[2] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000) / 100;
                digits[1] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000 - digits[2] * 100) / 10;
                // Worked example: 40321 gives digits 0,4,0,3,2,1 from place 5 down to 0, and the
                // last digit is simply the remainder left after the higher places are taken away.
                digits[0] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000 - digits[2] * 100 - digits[1] * 10) % 10;
                int drawn = 0;

                // leading zeros are skipped, a lone zero is still drawn
                for (int pos = 5; pos >= 0; --pos) {
                    int digit = digits[pos];
                    if (digit >= 0 && digit <= 9 && (drawn > 0 || digit > 0 || pos == 0)) {
                        // Each digit is placed by how many digits have been drawn so far, not by
                        // its place, so the number always starts at x with no leading gap.
                        JoyDraw(canvas, digitBitmaps[digit], LayoutUtil.offsetByWidths(digitBitmaps[0], drawn, x), y, null);
                        ++drawn;
                    }
                }

                return;
            }

            p = new Paint();
            p.setTextSize(Utils.changePix_Y(22));
            p.setAntiAlias(true);
            p.setColor(-256);
            str = Integer.toString(score / 10000) + "万";
        }

        canvas.drawText(str, x, Utils.changePix_Y(20) + y, p);
    }

    public void DrawPSSelect(Canvas canvas) {
        int heightOffset = this.nHeight - this.tileBitmaps[0].getHeight();
        // The hand is centred as if it held 13 tiles plus the drawn tile and a 34-pixel gap; the
        // shift that follows moves a shorter hand right by one tile per missing tile.
        int baseX = (LayoutUtil.minusWidths(this.tileBitmaps[0], 13, this.nWidth) - this.tileBitmaps[0].getWidth() - this.changePix_X_1280(34, this.nWidth)) / 2;
        int tilesOffset = 13 - this.game.players[0].CardNum;
        baseX = LayoutUtil.offsetByWidths(this.tileBitmaps[0], tilesOffset, baseX);

        int index;
        for (index = 0; index < this.game.players[0].CardNum; ++index) {
            // Only the tile being dragged is drawn here, raised one tile height above the hand
            // row.
            if (this.draggingTile && this.game.players[0].SelectIndex == index) {
                this.DrawMj(canvas, this.game.players[0].Mj[index], this.mjwidth * index + baseX, heightOffset - this.mjheight, 0);
            }
        }

        int handX = LayoutUtil.offsetByWidths(this.tileBitmaps[0], this.game.players[0].CardNum, baseX);
        handX = this.changePix_X_1280(34, this.nWidth) + handX;
        PlayerHand player = this.game.players[0];
        // The freshly drawn tile sits after the hand and the 34-pixel gap, and it is drawn only
        // while it is the one being dragged, that is when SelectIndex equals CardNum.
        if (player.bHand && this.draggingTile && player.SelectIndex == player.CardNum) {
            this.DrawMj(canvas, player.HandMj, handX, heightOffset - this.mjheight, 0);
        }
    }

    public void DrawPlayCurrMj(Canvas canvas) {
        // While button 3 is shown, the played tiles stop being drawn once animCounter reaches 7.
        if (this.buttons.GetButton(3).Visibled
                && this.animCounter >= 7) {
            return;
        }

        int selfX = LayoutUtil.centerOffset(this.tileBitmaps[0], this.nWidth, 2);
        int selfY = this.changePix_Y(280, this.nHeight);
        int rightX = this.changePix_X(615, this.nWidth);
        int rightY = this.changePix_Y(150, this.nHeight);
        int oppositeX = LayoutUtil.centerOffset(this.tileBitmaps[0], this.nWidth, 2);
        int oppositeY = this.changePix_Y(88, this.nHeight);
        int leftX = this.changePix_X(130, this.nWidth);
        int leftY = this.changePix_Y(150, this.nHeight);

        for (int seat = 0; seat < 4; ++seat) {
            PlayerHand player = this.game.players[seat];
            if (player.bDrawPlay) {
                CharPair played;
                int x;
                int y;
                if (seat != 0) {
                    if (seat != 1) {
                        if (seat != 2) {
                            // Only seats 0 to 3 are placed: self at the bottom, then right,
                            // opposite and left.
                            if (seat != 3) {
                                continue;
                            }

                            played = player.PlayedMj;
                            x = leftX;
                            y = leftY;
                        } else {
                            played = player.PlayedMj;
                            x = oppositeX;
                            y = oppositeY;
                        }
                    } else {
                        played = player.PlayedMj;
                        x = rightX;
                        y = rightY;
                    }
                } else {
                    played = player.PlayedMj;
                    x = selfX;
                    y = selfY;
                }

                this.DrawMj(canvas, played, x, y, 0);
            }
        }
    }

    public void DrawScore(Canvas canvas) {
        if (!engine.bLoggedIn) {
            buttons.GetButton(5).Visibled = false;
        }
        boolean anyAction = false;
        for (int p = 0; p < 4; p++) {
            if (game.players[p].action > 0) anyAction = true;
        }
        int huPlayer = -1;
        for (int p = 0; p < 4; p++) {
            if (game.players[p].bhu) huPlayer = p;
        }
        // The ad request fires only once the round has ended (nGameState 2) and an ad is
        // pending. If someone has won, it also waits until no seat has a pending action. Clearing
        // adPending afterwards keeps it from firing again on later frames.
        if (game.nGameState == GdGame.gsScore && (huPlayer == -1 ? adPending : (!anyAction && adPending))) {
            engine.bshowingad = true;
            engine.handler.sendEmptyMessage(21);
            adPending = false;
        }
        // Nothing of the score screen is drawn until the round has ended, drawing is enabled and
        // no seat still has an action to choose.
        if (game.nGameState != GdGame.gsScore || !drawEnabled || anyAction) return;
        // When logged in and the local seat has already started the next hand, button 5 stays
        // hidden and no score is drawn.
        if (engine.bLoggedIn && game.players[0].m_bStart) {
            buttons.GetButton(5).Visibled = false;
            return;
        }
        buttons.GetButton(5).Visibled = true;
        // While an ad is showing, button 5 is hidden again and the score screen is not drawn.
        if (engine.bshowingad) {
            buttons.GetButton(5).Visibled = false;
            return;
        }
        int oy = nAllTop;
        int ox = nAllLeft;
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(Utils.changePix_X_1280(30));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        // There are three layouts. Without TuiDaoHu it is a fan list. TuiDaoHu with CaiShen has
        // its own drawer. Plain TuiDaoHu gets a score and kong table.
        if (!game.g_bTuiDaoHu) {
            // With no winner, the screen shows a tiled background with the dealer banner, and
            // nothing more.
            if (huPlayer == -1) {
                if (drawGameBanner == null) {
                    drawGameBanner = From1280(getResources(), R.drawable.dealer_banner);
                }
                if (drawGameBackground == null) {
                    drawGameBackground = Utils.From1280Strech(getResources(), R.drawable.diancang_gedan_bg);
                }
                // Integer division rounds down, so the loops below run to <= and draw one extra
                // column and row to cover the remainder. For example, a 1280-wide screen with a
                // 300-wide tile gives 4, and five columns cover 1500 pixels.
                int tilesAcross = engine.screenWidth / drawGameBackground.getWidth();
                int tilesDown   = engine.screenHeight / drawGameBackground.getHeight();
                for (int tx = 0; tx <= tilesAcross; tx++) {
                    for (int ty = 0; ty <= tilesDown; ty++) {
                        JoyDraw(canvas, drawGameBackground,
                                tx * drawGameBackground.getWidth(),
                                ty * drawGameBackground.getHeight(), null);
                    }
                }
                // The banner is centred horizontally and placed 150 units down on the 1280-based
                // scale.
                JoyDraw(canvas, drawGameBanner, LayoutUtil.centerOffset(drawGameBanner, nWidth, 2), changePix_Y_1280(150), null);
                return;
            }
            // This bitmap is loaded once and kept. The TuiDaoHu branch below uses the same field,
            // so whichever branch loads it first is the image both branches draw.
            if (scoreBackground == null) {
                scoreBackground = Utils.From1280Strech(getResources(), R.drawable.zzzz);
            }
            JoyDraw(canvas, scoreBackground, ox, oy, null);
            paint.setColor(-1);
            canvas.drawText("觸摸屏幕查看底牌", Utils.changePix_X(350), Utils.changePix_Y(400), paint);
            paint.setColor(-1);
            canvas.drawText(Integer.toString(game.players[huPlayer].fan),
                    Utils.changePix_X(112) + ox, Utils.changePix_Y(457) + oy, paint);

            // running scores per seat
            paint.setColor(-1);
            // Seat rows are 35 units apart. The extra 20 moves from the row top to the text
            // baseline.
            int displayRow = 0;
            for (int p = 0; p < 4; p++) {
                switch (p) {
                    case 0: displayRow = oy + Utils.changePix_Y(230); break;
                    case 1: displayRow = oy + Utils.changePix_Y(265); break;
                    case 2: displayRow = oy + Utils.changePix_Y(300); break;
                    case 3: displayRow = oy + Utils.changePix_Y(335); break;
                }
                displayRow += 20;
                if (p == 0) {
                    canvas.drawText("我", Utils.changePix_X(370) + ox, displayRow, paint);
                } else {
                    // Logged-in games show the seat names held by the engine. Offline games show
                    // the local player names.
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(370) + ox, displayRow, paint);
                }
                canvas.drawText(Integer.toString(game.players[p].currscore),
                        Utils.changePix_X(570) + ox, displayRow, paint);
            }

            // The winning tile is drawn on its own at the top right of the panel.
            CharPair winTile = game.players[huPlayer].tempTile;
            DrawCCMj(canvas, winTile, Utils.changePix_X(528) + ox, Utils.changePix_Y(16) + oy, 0);

            int hx = Utils.changePix_X(45) + ox;
            int hy = Utils.changePix_Y(93) + oy;
            // With no recorded last actions, the exposed melds are followed by the concealed hand.
            // Otherwise the melds are followed by the nLastAction groups held in m_MaxGetMj.
            if (game.players[huPlayer].nLastAction == 0) {
                for (int g = 0; g < game.players[huPlayer].gMjNum; g++) {
                    // A meld of more than three tiles is a kong. Three tiles are laid side by
                    // side, and the fourth is drawn 12 units higher, stacked over the third via
                    // kongOffset. Because of this, hx advances by only three tile widths.
                    if (game.players[huPlayer].gMj[g].meldCount > 3) {
                        for (int c = 0; c < 3; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += bottomBase.getWidth();
                        }
                        int angX = LayoutUtil.minusWidths(bottomBase, 2, hx);
                        DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[3], angX,
                                hy - Utils.changePix_Y(12), 0);
                    } else {
                        for (int c = 0; c < game.players[huPlayer].gMj[g].meldCount; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += bottomBase.getWidth();
                        }
                    }
                    // This leaves a small gap between meld groups.
                    hx += 3;
                }
                for (int c = 0; c < game.players[huPlayer].CardNum; c++) {
                    DrawCCMj(canvas, game.players[huPlayer].Mj[c], hx, hy, 0);
                    hx += bottomBase.getWidth();
                }
            } else {
                for (int g = 0; g < game.players[huPlayer].gMjNum; g++) {
                    if (game.players[huPlayer].gMj[g].meldCount > 3) {
                        for (int c = 0; c < 3; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += bottomBase.getWidth();
                        }
                        int angX = LayoutUtil.minusWidths(bottomBase, 2, hx);
                        DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[3], angX,
                                hy - Utils.changePix_Y(12), 0);
                    } else {
                        for (int c = 0; c < game.players[huPlayer].gMj[g].meldCount; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += bottomBase.getWidth();
                        }
                    }
                    hx += 3;
                }
                for (int a = 0; a < game.players[huPlayer].nLastAction; a++) {
                    // For kongs here, all meldCount tiles advance hx. The fourth tile is still
                    // redrawn raised over the third.
                    if (game.players[huPlayer].m_MaxGetMj[a].meldCount > 3) {
                        for (int c = 0; c < game.players[huPlayer].m_MaxGetMj[a].meldCount; c++) {
                            if (game.players[huPlayer].m_MaxGetMj[a].suits[c] == 1) {
                                DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[c], hx, hy, 0);
                            } else {
                                DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[c], hx, hy, 0);
                            }
                            hx += bottomBase.getWidth();
                        }
                        if (game.players[huPlayer].m_MaxGetMj[a].suits[3] == 1) {
                            int angX = LayoutUtil.minusWidths(bottomBase, 2, hx);
                            DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[3], angX,
                                    hy - Utils.changePix_Y(12), 0);
                        } else {
                            int angX = LayoutUtil.minusWidths(bottomBase, 2, hx);
                            DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[3], angX,
                                    hy - Utils.changePix_Y(12), 0);
                        }
                    } else {
                        for (int c = 0; c < game.players[huPlayer].m_MaxGetMj[a].meldCount; c++) {
                            CharPair tile = (game.players[huPlayer].m_MaxGetMj[a].suits[c] == 1)
                                    ? game.players[huPlayer].m_MaxGetMj[a].tiles[c]
                                    : game.players[huPlayer].m_MaxGetMj[a].tiles[c];
                            DrawCCMj(canvas, tile, hx, hy, 0);
                            hx += bottomBase.getWidth();
                        }
                    }
                    // The gap between these groups is scaled, unlike the raw 3-pixel gap above.
                    hx += Utils.changePix_X(3);
                }
            }
            // Index 81 flags that the winner holds flower tiles. Its score is the flower count,
            // not a fixed tier.
            if (game.players[huPlayer].m_nBuhua > 0) {
                game.players[huPlayer].seenTiles[81] = true;
            }
            // list the winning hand's fan names, at most maxFanLines of them
            fanCount = 0;
            fanShownCount = 0;
            int fy = oy + Utils.changePix_Y(186);
            // Only the first 30 fan indices are scanned. Each fan that is present takes one line,
            // and the lines are 25 units apart.
            for (int n = 0; n < 30; n++) {
                if (game.players[huPlayer].seenTiles[n]) {
                    fanCount++;
                    if (fanCount <= 0) {
                        continue;
                    }
                    fanShownCount++;
                    // Once maxFanLines lines have been drawn, the whole method returns. Nothing
                    // after this loop may rely on being reached.
                    if (fanShownCount >= maxFanLines + 1) {
                        return;
                    }
                    canvas.drawText(GdFanName[n], Utils.changePix_X(60) + ox, fy, paint);
                    int fanScore;
                    // The fan score depends only on the index band. For example, indices 0 to 7
                    // score 88 and indices 8 to 13 score 64.
                    if (n <= 7) fanScore = 88;
                    else if (n <= 13) fanScore = 64;
                    else if (n <= 15) fanScore = 48;
                    else if (n <= 18) fanScore = 32;
                    else if (n <= 27) fanScore = 24;
                    else if (n <= 33) fanScore = 16;
                    else if (n <= 38) fanScore = 12;
                    else if (n <= 47) fanScore = 8;
                    else if (n <= 54) fanScore = 6;
                    else if (n <= 58) fanScore = 4;
                    else if (n <= 68) fanScore = 2;
                    else fanScore = 1;
                    if (n == 81) {
                        fanScore = game.players[huPlayer].m_nBuhua;
                    }
                    Integer.toString(fanScore);
                    fy += Utils.changePix_Y(25);
                }
            }
        } else if (game.g_bUseCaiShen) {
            DrawNewTdhScore(canvas);
        } else {
            paint.setColor(-1);
            if (scoreBackground == null) {
                scoreBackground = Utils.From1280Strech(getResources(), R.drawable.tuifeng);
            }
            JoyDraw(canvas, scoreBackground, ox, oy, null);
            paint.setColor(-1);
            canvas.drawText("觸摸屏幕查看底牌", Utils.changePix_X(350), Utils.changePix_Y(400), paint);
            paint.setColor(-1);
            // The ma tiles form one row starting at x 488. tileOffset spaces each tile by its
            // position c.
            for (int c = 0; c < game.m_nMaMj; c++) {
                CharPair tile = game.m_MaMj[c];
                int mx = Utils.changePix_X(488) + ox;
                int my = Utils.changePix_Y(16) + oy;
                DrawCCMj(canvas, tile, LayoutUtil.offsetByWidths(bottomBase, c, mx), my, 0);
            }
            int qy = Utils.changePix_Y(5) + oy;
            // The winner's name and a 大糊 or 小糊 label are drawn only when someone has won.
            if (huPlayer != -1) {
                String who;
                int qx;
                if (huPlayer == 0) {
                    who = "我";
                    qx = Utils.changePix_X(160) + ox;
                } else if (engine.bLoggedIn) {
                    who = engine.seatNames[huPlayer];
                    qx = changePix_X(160) + ox;
                } else {
                    who = game.players[huPlayer].name;
                    qx = Utils.changePix_X(160) + ox;
                }
                canvas.drawText(who, qx, qy + Utils.changePix_Y(126), paint);
                float ty2 = qy + Utils.changePix_Y(205);
                if (game.players[huPlayer].bdahu) {
                    canvas.drawText("大糊", Utils.changePix_X(160) + ox, ty2, paint);
                } else {
                    canvas.drawText("小糊", Utils.changePix_X(160) + ox, ty2, paint);
                }
            }
            int baseY = 0;
            // The running score table starts 260 below the panel top, with rows 40 apart.
            for (int p = 0; p < 4; p++) {
                switch (p) {
                    case 0: baseY = qy + Utils.changePix_Y(260); break;
                    case 1: baseY = qy + Utils.changePix_Y(300); break;
                    case 2: baseY = qy + Utils.changePix_Y(340); break;
                    case 3: baseY = qy + Utils.changePix_Y(380); break;
                }
                baseY += Utils.changePix_Y(20);
                if (p == 0) {
                    canvas.drawText("我", Utils.changePix_X(57) + ox, baseY, paint);
                } else {
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(57) + ox, baseY, paint);
                }
                canvas.drawText(Integer.toString(game.players[p].currscore),
                        Utils.changePix_X(190) + ox, baseY, paint);
            }
            // This kong table gives each seat's concealed, exposed and conceded kong counts and
            // its kong score. Its rows are unevenly spaced, starting at 182.
            for (int p = 0; p < 4; p++) {
                switch (p) {
                    case 0: baseY = qy + Utils.changePix_Y(182); break;
                    case 1: baseY = qy + Utils.changePix_Y(235); break;
                    case 2: baseY = qy + Utils.changePix_Y(280); break;
                    case 3: baseY = qy + Utils.changePix_Y(325); break;
                }
                baseY += Utils.changePix_Y(30);
                if (p == 0) {
                    canvas.drawText("我", Utils.changePix_X(398) + ox, baseY, paint);
                } else {
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(398) + ox, baseY, paint);
                }
                canvas.drawText(Integer.toString(game.players[p].angang),
                        Utils.changePix_X(517) + ox, baseY, paint);
                canvas.drawText(Integer.toString(game.players[p].minggang),
                        Utils.changePix_X(585) + ox, baseY, paint);
                canvas.drawText(Integer.toString(game.players[p].fanggang),
                        Utils.changePix_X(644) + ox, baseY, paint);
                canvas.drawText(Integer.toString(game.players[p].gangscore),
                        Utils.changePix_X(697) + ox, baseY, paint);
            }
        }
    }

    public void DrawText(Canvas canvas) {
        // When logged in, the CaiShen icon and tile move up 24 units.
        int loginShift = engine.bLoggedIn ? 24 : 0;
        if (!game.g_bTuiDaoHu) {
            // Without TuiDaoHu the normal background is drawn. With TuiDaoHu but without CaiShen
            // the result background is drawn. TuiDaoHu with CaiShen draws neither.
            JoyDraw(canvas, normalBgBitmap, LayoutUtil.centerOffset(normalBgBitmap, nWidth, 2), (nHeight / 2) - changePix_Y_1280(80), null);
        } else if (!game.g_bUseCaiShen) {
            JoyDraw(canvas, resultBitmap, LayoutUtil.centerOffset(resultBitmap, nWidth, 2), (nHeight / 2) - changePix_Y_1280(80), null);
        }
        // m_nQuanFeng is treated as 1-based, and it is read from seat 3. A value of 0 would index
        // out of bounds.
        JoyDraw(canvas, windBitmaps[game.players[3].m_nQuanFeng - 1], 0.0f, changePix_Y(80, nHeight), null);
        // The CaiShen panel appears only when CaiShen is in use and m_nMiniFan is 0.
        if (game.m_nMiniFan == 0 && game.g_bUseCaiShen) {
            JoyDraw(canvas, caiShenBitmap, Utils.changePix_X(725), Utils.changePix_Y(260 - loginShift), null);
            // The CaiShen tile is revealed only after the deal animation has finished during play
            // (state 1), or once the round has ended (state 2).
            if ((game.nGameState == GdGame.gsPlay && !game.m_bFapaiAni) || game.nGameState == GdGame.gsScore) {
                DrawCCMj(canvas, game.m_CaiShen, Utils.changePix_X(745), Utils.changePix_Y(259 - loginShift), 0);
            }
        }
    }

  /**
   * Decodes the game state the engine writes into charBuffer. Every read advances bufidx, so the
   * order of reads must match the engine's layout exactly. One skipped or extra read shifts every
   * field after it.
   */
  public void GetGameInfo() {
    int k;

    engine.gdgetgameinfo(charBuffer);

    int bufidx = 0;

    game.nGameState = charBuffer[bufidx++];
    // A value of 2 hides button 5 and loads scores even when not logged in.
    if (game.nGameState == GdGame.gsScore) {
      buttons.GetButton(5).Visibled = false;
      GetPlayerScore();
    } else if (engine.bLoggedIn)
      GetPlayerScore();

    for (k = 0; k < 72; k++)
      game.tileBuf[k] = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.bInitialized = true;
    else
      game.bInitialized = false;

    game.m_nMiniFan = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.g_bTuiDaoHu = true;
    else
      game.g_bTuiDaoHu = false;

    game.m_nMaMj = charBuffer[bufidx++];
    game.m_CaiShen.second = charBuffer[bufidx++];
    game.m_CaiShen.first = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.g_bUseCaiShen = true;
    else
      game.g_bUseCaiShen = false;
    if (charBuffer[bufidx++] == 1)
      game.m_bFapaiAni = true;
    else
      game.m_bFapaiAni = false;
    game.m_nFapaiAni = charBuffer[bufidx++];

    // player data starts at a fixed offset
    bufidx = 100;
    for (int i = 0; i < 4; i++) {
      PlayerHand hand = game.players[i];

      // player cards
      hand.CardNum = charBuffer[bufidx++];
      for (k = 0; k < hand.CardNum; k++) {
        hand.Mj[k].first = charBuffer[bufidx++];
        hand.Mj[k].second = charBuffer[bufidx++];
      }

      if (charBuffer[bufidx++] == 1)
        hand.bHand = true;
      else
        hand.bHand = false;
      hand.HandMj.first = charBuffer[bufidx++];
      hand.HandMj.second = charBuffer[bufidx++];

      hand.gMjNum = charBuffer[bufidx++];
      for (k = 0; k < hand.gMjNum; k++) {
        hand.gMj[k].meldCount = charBuffer[bufidx++];
        hand.gMj[k].meldType = charBuffer[bufidx++];
        for (int l = 0; l < 4; l++) {
          hand.gMj[k].tiles[l].first = charBuffer[bufidx++];
          hand.gMj[k].tiles[l].second = charBuffer[bufidx++];
          hand.gMj[k].suits[l] = charBuffer[bufidx++];
          hand.gMj[k].tileCopies[l].first = charBuffer[bufidx++];
          hand.gMj[k].tileCopies[l].second = charBuffer[bufidx++];
        }
        hand.m_nGangType[k] = charBuffer[bufidx++];
        hand.gMjPos[k] = charBuffer[bufidx++];
        hand.gMjMing[k].first = charBuffer[bufidx++];
        hand.gMjMing[k].second = charBuffer[bufidx++];
        // Runs only after all of this meld's fields, including gMjMing, have been read.
        hand.replaceMeldTile(hand.gMjMing[k], k);
      }

      // discarded cards
      hand.GivedMjNum = charBuffer[bufidx++];
      for (k = 0; k < hand.GivedMjNum; k++) {
        hand.GivedMj[k].first = charBuffer[bufidx++];
        hand.GivedMj[k].second = charBuffer[bufidx++];
      }

      if (charBuffer[bufidx++] == 1)
        hand.bDrawPlay = true;
      else
        hand.bDrawPlay = false;
      // When bDrawPlay is set, this tile is copied into lastPlayed, which the chow hints below rely
      // on. If several players have bDrawPlay set, the last one in seat order wins.
      char playedFirst = hand.PlayedMj.first = charBuffer[bufidx++];
      char playedSecond = hand.PlayedMj.second = charBuffer[bufidx++];
      if (hand.bDrawPlay) {
        game.lastPlayed.second = playedSecond;
        game.lastPlayed.first = playedFirst;
      }
      hand.action = charBuffer[bufidx++];

      if (charBuffer[bufidx++] == 1)
        hand.bting = true;
      else
        hand.bting = false;
      if (charBuffer[bufidx++] == 1)
        hand.bSameColorFlag = true;
      else
        hand.bSameColorFlag = false;
      if (charBuffer[bufidx++] == 1)
        hand.bDiscardHint = true;
      else
        hand.bDiscardHint = false;
      // Reads CardNum + 1 flags: one for each tile in the hand plus one for the drawn tile HandMj.
      // Index CardNum is that extra slot, which the CaiShen check below also uses.
      for (k = 0; k <= hand.CardNum; k++) {
        if (charBuffer[bufidx++] == 1)
          hand.m_bEnabled[k] = true;
        else
          hand.m_bEnabled[k] = false;
      }
      if (charBuffer[bufidx++] == 1)
        hand.bhu = true;
      else
        hand.bhu = false;
      char huFirst = charBuffer[bufidx++];
      hand.tempTile.first = huFirst;
      char huSecond = hand.tempTile.second = charBuffer[bufidx++];
      hand.humj.first = huFirst;
      hand.humj.second = huSecond;
      hand.nLastAction = charBuffer[bufidx++];
      for (k = 0; k < hand.nLastAction; k++) {
        hand.m_MaxGetMj[k].meldCount = charBuffer[bufidx++];
        hand.m_MaxGetMj[k].meldType = charBuffer[bufidx++];
        for (int l = 0; l < 4; l++) {
          hand.m_MaxGetMj[k].tiles[l].first = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tiles[l].second = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].suits[l] = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tileCopies[l].first = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tileCopies[l].second = charBuffer[bufidx++];
        }
      }
      hand.m_nBuhua = charBuffer[bufidx++];
      hand.m_nQuanFeng = charBuffer[bufidx++];
      hand.m_nMenFeng = charBuffer[bufidx++];

      // Remove the winning tile from a winning hand once the round is over
      if (hand.bhu && (game.nGameState == GdGame.gsScore) && (hand.CardNum % 3 == 2)) {
        for (int j = 0; j < hand.CardNum; j++) {
          if (PlayerHand.sameTile(hand.Mj[j], hand.tempTile)) {
            for (int k1 = j; k1 < hand.CardNum - 1; k1++) {
              hand.Mj[k1].first = hand.Mj[k1 + 1].first;
              hand.Mj[k1].second = hand.Mj[k1 + 1].second;
              hand.m_bEnabled[k1] = hand.m_bEnabled[k1 + 1];
            }
            hand.CardNum--;
            break;
          }
        }
      }
    }

    // button
    for (k = 0; k <= 7; k++) {
      if (charBuffer[bufidx++] == 1)
        buttons.GetButton(k).Visibled = true;
      else
        buttons.GetButton(k).Visibled = false;
      if (charBuffer[bufidx++] == 1)
        buttons.GetButton(k).Enabled = true;
      else
        buttons.GetButton(k).Enabled = false;
    }

    // Buttons 4 and 7 are hidden whatever the buffer says. Button 7 can become visible again below
    // when button 3 is visible.
    buttons.GetButton(4).Visibled = false;
    buttons.GetButton(7).Visibled = false;

    if (!buttons.GetButton(3).Visibled) {

    } else {
      // While button 3 is shown, each of these buttons is visible exactly when it is enabled.
      buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
      buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
      buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
      buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
      buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;

      buttons.SetButtonPos(3, changePix_X(680), changePix_Y(300) + changePix_Y_1280(23));

      // Visible buttons are laid out right to left from x = 680 in 80-unit steps. With 2, 1 and 0
      // visible, they land at 600, 520 and 440.
      int iCount = 1;
      if (buttons.GetButton(2).Visibled) {
        buttons.SetButtonPos(2, changePix_X(600), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(7).Visibled) {
        buttons.SetButtonPos(7, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(1).Visibled) {
        buttons.SetButtonPos(1, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(0).Visibled) {
        buttons.SetButtonPos(0, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(6).Visibled) {
        buttons.SetButtonPos(6, changePix_X(680 - 80 * iCount), changePix_Y(300));
      }

    }

    // This step must come after the per-player enabled flags are read, or those flags would
    // overwrite it. It disables every CaiShen tile in player 0's hand, including the drawn tile in
    // slot CardNum.
    if (game.g_bUseCaiShen) {
      for (int i = 0; i < game.players[0].CardNum; i ++) {
        if (game.players[0].Mj[i].second == game.m_CaiShen.second && game.players[0].Mj[i].first == game.m_CaiShen.first) {
          game.players[0].m_bEnabled[i] = false;
        }
      }
      if (game.players[0].bHand) {
        if (game.players[0].HandMj.second == game.m_CaiShen.second && game.players[0].HandMj.first == game.m_CaiShen.first) {
          game.players[0].m_bEnabled[game.players[0].CardNum] = false;
        }
      }
    }

    game.CurrMjIndex = charBuffer[bufidx++];
    game.sezipoint[0] = charBuffer[bufidx++];
    game.sezipoint[1] = charBuffer[bufidx++];
    game.nDiceTotal = charBuffer[bufidx++];
    game.nCurrentTurn = charBuffer[bufidx++];
    game.WhoIsBanker = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.m_bThinKing = true;
    else
      game.m_bThinKing = false;
    // one value that is not used here; skipping it keeps bufidx aligned
    bufidx++;
    buttons.GetButton(11).Visibled = false;
    buttons.GetButton(12).Visibled = false;
    buttons.GetButton(13).Visibled = false;


    // Shows up to three chow choices for lastPlayed: it as the high, middle or low tile of a run.
    // For a 5, button 11 needs 3 and 4, button 12 needs 4 and 6, and button 13 needs 6 and 7. The
    // bounds checks keep the neighbour values within 1 to 9.
    if (game.players[0].bDiscardHint && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled) {
      if (game.lastPlayed.first >= 3 && (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first - 2) >= 1)) {
        if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first - 1) >= 1)
          buttons.GetButton(11).Visibled = true;
      }
      if (game.lastPlayed.first >= 2 && game.lastPlayed.first <= 8 && (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first - 1) >= 1)) {
        if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first + 1) >= 1)
          buttons.GetButton(12).Visibled = true;
      }
      if (game.lastPlayed.first <= 7 && (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first + 1) >= 1)) {
        if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first + 2) >= 1)
          buttons.GetButton(13).Visibled = true;
      }
      int iCount = 1;
      // The visible chow buttons are placed right to left from x = 680 in 120-unit steps at y =
      // 345.
      for (int i = 11; i <= 13; i++) {
        if (buttons.GetButton(i).Visibled) {
          buttons.SetButtonPos(i, changePix_X(680 - 120 * iCount), changePix_Y(345));
          iCount++;
        }
      }
    }

    if (engine.bLoggedIn)
      GetNetGameInfo();

    // Requested only after all the state above has been updated.
    engine.bneedgameredraw = true;

    // Plays at most 20 queued sounds and stops early once PlaySoundList returns 0.
    for (int i = 0; i < 20; i ++) {
      if (PlaySoundList() == 0)
        break;
    }
  }

    public void InitBitmap()
    {
		// anchor points for the four seats
		actionPositions = new Coord[4];
		for (int i=0; i<4; i++)
			actionPositions[i] = new Coord();

		// row carries the horizontal offset from nAllLeft and column the vertical one from
		// nAllTop. Seat 0 is at the bottom, 1 right, 2 top and 3 left.
		actionPositions[0].row = nAllLeft+370;
		actionPositions[0].column = nAllTop+280;
		actionPositions[1].row = nAllLeft+615;
		actionPositions[1].column = nAllTop+150;
		actionPositions[2].row = nAllLeft+370;
		actionPositions[2].column = nAllTop+75;			
		actionPositions[3].row = nAllLeft+130;
		actionPositions[3].column = nAllTop+150;

		buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131099722);
		buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131099696);
		buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131099706);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131099727);
		buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099689);
		buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099731);
		buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131099685);
		buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131099732);
		buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099698);
		buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099729);
		buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131100100);
		buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(12).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(13).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(14).bitButtonDown = From1280(getResources(), 2131099776);
		buttons.GetButton(15).bitButtonDown = From1280(getResources(), 2131099972);
		buttons.GetButton(16).bitButtonDown = From1280(getResources(), 2131099652);
		buttons.GetButton(17).bitButtonDown = From1280(getResources(), 2131100085);
		buttons.GetButton(18).bitButtonDown = From1280(getResources(), 2131100087);

		seziFrames = new Bitmap[10];
		seziFaces = new Bitmap[6];
		boardBitmaps = new Bitmap[6];

		seziFrames[0] = From1280(getResources(), 2131100063);
		seziFrames[1] = From1280(getResources(), 2131100065);
		seziFrames[2] = From1280(getResources(), 2131100067);
		seziFrames[3] = From1280(getResources(), 2131100069);
		seziFrames[4] = From1280(getResources(), 2131100071);
		seziFrames[5] = From1280(getResources(), 2131100073);
		seziFrames[6] = From1280(getResources(), 2131100075);
		seziFrames[7] = From1280(getResources(), 2131100077);
		seziFrames[8] = From1280(getResources(), 2131100079);
		seziFrames[9] = From1280(getResources(), 2131100062);
		
		seziFaces[0] = From1280(getResources(), 2131100055);
		seziFaces[1] = From1280(getResources(), 2131100056);
		seziFaces[2] = From1280(getResources(), 2131100057);
		seziFaces[3] = From1280(getResources(), 2131100058);
		seziFaces[4] = From1280(getResources(), 2131100059);
		seziFaces[5] = From1280(getResources(), 2131100060);
		
		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;
		buttons.GetButton(11).Visibled = false;
		buttons.GetButton(12).Visibled = false;
		buttons.GetButton(13).Visibled = false;
		// Only buttons 1, 3, 6 and 7 get named fields.
		buttonQia = buttons.GetButton(1);
		buttonPeng = buttons.GetButton(3);
		buttonAGang = buttons.GetButton(6);
		buttonHu = buttons.GetButton(7);
		// This hides buttons 0 to 4 right after they are fetched. Buttons 6 and 7 are hidden
		// through their named fields just below.
		for (int i=0; i<5; i++)
			buttons.GetButton(i).Visibled = false;
		buttonAGang.Visibled = false;
		buttonHu.Visibled = false;

		// This reads mjheight before it is reset from the tile bitmap further down. On the first
		// call it uses the field's start value of 71, not the real tile height.
		int l = nHeight - mjheight;
		int t = engine.screenWidth;

		// The y value adds nAllTop twice. All buttons in this row share that baseline and differ
		// only in x.
		buttons.SetButtonPos(3,nAllLeft+ Utils.changePix_X(207), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(6,nAllLeft+ Utils.changePix_X(290), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(0,nAllLeft+ Utils.changePix_X(369), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(1, nAllLeft+Utils.changePix_X(450),nAllTop*2+Utils.changePix_Y(247) );
		// Buttons 7 and 2 share the same spot, so only one of them should be visible at a time.
		buttons.SetButtonPos(7,nAllLeft+ Utils.changePix_X(530), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(2,nAllLeft+  Utils.changePix_X(530),nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(5,nAllLeft+ Utils.changePix_X(600), nHeight-Utils.changePix_Y(60));

		buttons.SetButtonPos(4, LayoutUtil.centerOffset(buttons.GetButton(4).bitButton, nWidth,2), l-80);
		buttons.SetButtonPos(8, nWidth-buttons.GetButton(8).bitButton.getWidth(),  0);
		// Buttons 9 and 10 occupy the same place: left of button 8 with a 10 px gap, all at the
		// top edge. Button 8 must already hold its bitmap, because its width is read here.
		buttons.SetButtonPos(9, nWidth-buttons.GetButton(8).bitButton.getWidth()-10
								-buttons.GetButton(9).bitButton.getWidth(),  0);
		buttons.SetButtonPos(10, nWidth-buttons.GetButton(8).bitButton.getWidth()-10
				-buttons.GetButton(9).bitButton.getWidth(),  0);

		// These positions use this class's changePix_X, which scales against the live screen
		// width, not Utils.changePix_X.
		buttons.SetButtonPos(14,changePix_X(800-330), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(15,changePix_X(800-320), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(16,changePix_X(740-370), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(17, LayoutUtil.centerOffset(buttons.GetButton(17).bitButton, nWidth,2), Utils.changePix_Y(200));
		buttons.SetButtonPos(18, LayoutUtil.centerOffset(buttons.GetButton(18).bitButton, nWidth,2), Utils.changePix_Y(480-212));

		buttons.GetButton(10).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		buttons.GetButton(18).Visibled = false;
		secondaryButtons.SetButtonPos(0, Utils.changePix_X(735), Utils.changePix_Y(265));

		secondaryButtons.SetButtonPos(1, Utils.changePix_X(268), Utils.changePix_Y(183));
		secondaryButtons.SetButtonPos(2, Utils.changePix_X(268), Utils.changePix_Y(215));
		secondaryButtons.SetButtonPos(3, Utils.changePix_X(268), Utils.changePix_Y(247));
		secondaryButtons.SetButtonPos(4, Utils.changePix_X(268), Utils.changePix_Y(279));
		for (int i=1; i<5; i++)
			secondaryButtons.GetButton(i).Visibled = false;
		// The first secondary button stays visible only when the engine reports a login.
		if (!engine.bLoggedIn)
			secondaryButtons.GetButton(0).Visibled = false;

		scoreBackground = null;
		drawGameBanner = null;

		// The array holds 43 slots. Slots 0 to 41 are filled here, and slot 42 is filled in the
		// bThemeOn branch below.
		tileBitmaps = new Bitmap[43];

		tileBitmaps[0] = From1280(getResources(), 2131099926);
		tileBitmaps[1] = From1280(getResources(), 2131099927);
		tileBitmaps[2] = From1280(getResources(), 2131099928);
		tileBitmaps[3] = From1280(getResources(), 2131099929);
		tileBitmaps[4] = From1280(getResources(), 2131099930);
		tileBitmaps[5] = From1280(getResources(), 2131099931);
		tileBitmaps[6] = From1280(getResources(), 2131099932);
		tileBitmaps[7] = From1280(getResources(), 2131099933);
		tileBitmaps[8] = From1280(getResources(), 2131099934);

		tileBitmaps[9] = From1280(getResources(), 2131099935);
		tileBitmaps[10] = From1280(getResources(), 2131099936);
		tileBitmaps[11] = From1280(getResources(), 2131099937);
		tileBitmaps[12] = From1280(getResources(), 2131099938);
		tileBitmaps[13] = From1280(getResources(), 2131099939);
		tileBitmaps[14] = From1280(getResources(), 2131099940);
		tileBitmaps[15] = From1280(getResources(), 2131099941);
		tileBitmaps[16] = From1280(getResources(), 2131099942);
		tileBitmaps[17] = From1280(getResources(), 2131099943);

		tileBitmaps[18] = From1280(getResources(), 2131099944);
		tileBitmaps[19] = From1280(getResources(), 2131099945);
		tileBitmaps[20] = From1280(getResources(), 2131099946);
		tileBitmaps[21] = From1280(getResources(), 2131099947);
		tileBitmaps[22] = From1280(getResources(), 2131099948);
		tileBitmaps[23] = From1280(getResources(), 2131099949);
		tileBitmaps[24] = From1280(getResources(), 2131099950);
		tileBitmaps[25] = From1280(getResources(), 2131099951);
		tileBitmaps[26] = From1280(getResources(), 2131099952);

		tileBitmaps[27] = From1280(getResources(), 2131099953);
		tileBitmaps[28] = From1280(getResources(), 2131099954);
		tileBitmaps[29] = From1280(getResources(), 2131099955);
		tileBitmaps[30] = From1280(getResources(), 2131099956);

		tileBitmaps[31] = From1280(getResources(), 2131099957);
		tileBitmaps[32] = From1280(getResources(), 2131099958);
		tileBitmaps[33] = From1280(getResources(), 2131099959);

		tileBitmaps[34] = From1280(getResources(), 2131099964);
		tileBitmaps[35] = From1280(getResources(), 2131099965);
		tileBitmaps[36] = From1280(getResources(), 2131099966);
		tileBitmaps[37] = From1280(getResources(), 2131099967);

		tileBitmaps[38] = From1280(getResources(), 2131099960);
		tileBitmaps[39] = From1280(getResources(), 2131099961);
		tileBitmaps[40] = From1280(getResources(), 2131099962);
		tileBitmaps[41] = From1280(getResources(), 2131099963);

		// Tile size comes from the first tile bitmap, so it follows the loaded resource rather
		// than the 45x71 defaults. tileBitmaps[0] must be loaded before this line.
		mjwidth = tileBitmaps[0].getWidth();
		mjheight = tileBitmaps[0].getHeight();
		flatTileBitmaps = new Bitmap[2];
		sideTiles = new Bitmap[4];
		// bThemeOn picks one of two matching resource sets. Both branches must fill the same
		// fields, including tileBitmaps[42] and boardBitmaps[0], since later code only fills
		// boardBitmaps[1..5].
		if (engine.bThemeOn){
			background = Utils.From1280Strech(getResources(), 2131100103);
			backTile = From1280(getResources(), 2131099821);
			flatTileBitmaps[0] = From1280(getResources(), 2131099757);
			flatTileBitmaps[1] = From1280(getResources(), 2131099755);
			sideTiles[0] = From1280(getResources(), 2131099763);
			sideTiles[1] = From1280(getResources(), 2131099763);
			sideTiles[2] = From1280(getResources(), 2131099765);
			sideTiles[3] = From1280(getResources(), 2131099767);
			leftBase = From1280(getResources(), 2131100109);
			topBase = From1280(getResources(), 2131100112);
			rightBase = From1280(getResources(), 2131100114);
			bottomBase = From1280(getResources(), 2131100110);
			tileBitmaps[42] = From1280(getResources(), 2131100021);
			boardBitmaps[0] = From1280(getResources(), 2131099771);
		}else{
			background = Utils.From1280Strech(getResources(), 2131100104);
			backTile = From1280(getResources(), 2131099822);
			flatTileBitmaps[0] = From1280(getResources(), 2131099758);
			flatTileBitmaps[1] = From1280(getResources(), 2131099756);
			sideTiles[0] = From1280(getResources(), 2131099764);
			sideTiles[1] = From1280(getResources(), 2131099764);
			sideTiles[2] = From1280(getResources(), 2131099766);
			sideTiles[3] = From1280(getResources(), 2131099768);
			leftBase = From1280(getResources(), 2131100108);
			topBase = From1280(getResources(), 2131100111);
			rightBase = From1280(getResources(), 2131100113);
			bottomBase = From1280(getResources(), 2131100107);
			tileBitmaps[42] = From1280(getResources(), 2131100022);
			boardBitmaps[0] = From1280(getResources(), 2131099772);
		}

		// This runs after the per-mode bitmaps are loaded and before the shared ones below.
		newavatar();

		actionBitmaps = new Bitmap[5];
		actionBitmaps[0] = From1280(getResources(), 2131100016);
		actionBitmaps[1] = From1280(getResources(), 2131099832);
		actionBitmaps[2] = From1280(getResources(), 2131099899);
		actionBitmaps[3] = From1280(getResources(), 2131099802);
		actionBitmaps[4] = From1280(getResources(), 2131099778);
		
		tingBitmap = From1280(getResources(), 2131100118);
		caiShenBitmap = From1280(getResources(), 2131099753);
		normalBgBitmap = From1280(getResources(), 2131099804);
		resultBitmap = From1280(getResources(), 2131099833);
		tableBackground = From1280(getResources(), 2131100050);
		bankerBitmap = From1280(getResources(), 2131100134);
		// The wind images are not loaded in id order. Slot 3 takes the lowest id of the four.
		windBitmaps = new Bitmap[4];
		windBitmaps[0] = From1280(getResources(), 2131100025);
		windBitmaps[1] = From1280(getResources(), 2131100026);
		windBitmaps[2] = From1280(getResources(), 2131100027);
		windBitmaps[3] = From1280(getResources(), 2131100024);
		caiShenMarker = From1280(getResources(), 2131099839);
		caiShenScoreMark = From1280(getResources(), 2131099840);
		maHitMark = From1280(getResources(), 2131099920);
		disabledTileOverlay = From1280(getResources(), 2131099921);
		arrowBitmap = From1280(getResources(), 2131099974);
		
		coinBitmap = From1280(getResources(), 2131100045);
		talkPanel = From1280(getResources(), 2131100117);

		boardBitmaps[1] = From1280(getResources(), 2131099803);
		boardBitmaps[2] = From1280(getResources(), 2131099970);
		boardBitmaps[3] = From1280(getResources(), 2131100126);
		boardBitmaps[4] = From1280(getResources(), 2131099666);
		boardBitmaps[5] = From1280(getResources(), 2131099769);
		
		bubbleRight = From1280(getResources(), 2131100116);
		bubbleLeft = From1280(getResources(), 2131100115);
		
		digitBitmaps = new Bitmap[10];

		digitBitmaps[0] = From1280(getResources(), 2131100089);
		digitBitmaps[1] = From1280(getResources(), 2131100090);
		digitBitmaps[2] = From1280(getResources(), 2131100091);
		digitBitmaps[3] = From1280(getResources(), 2131100092);
		digitBitmaps[4] = From1280(getResources(), 2131100093);
		digitBitmaps[5] = From1280(getResources(), 2131100094);
		digitBitmaps[6] = From1280(getResources(), 2131100095);
		digitBitmaps[7] = From1280(getResources(), 2131100096);
		digitBitmaps[8] = From1280(getResources(), 2131100097);
		digitBitmaps[9] = From1280(getResources(), 2131100098);
    }
    
    /**
     * Maps a tile to a flat code. Suit '\4' goes to first+135, so first=1 gives 136. Every other
     * suit takes a 36-wide block: second=1, first=5 gives 1*36+5-1 = 40.
     */
    public int MjToChar(CharPair mj)
	{
		if (mj.second == '\4')
			return (mj.first+135);
		else
			return (mj.second*36+mj.first-1);
	}

    /**
     * bTrans picks the blending draw path. Otherwise the bitmap is drawn directly, without
     * blending.
     */
    public final void drawBitmap(Canvas canvas, Bitmap bmp, int nXPos, int nYPos, boolean bTrans)
	{
    	if( bTrans )
    		JoyDrawBlend(canvas, bmp, nXPos, nYPos, null);
    	else
    		JoyDraw(canvas, bmp, nXPos, nYPos, null);
	}
    
    /**
     * Scales an x given for an 800-wide layout to the current screen width. Multiplying before
     * dividing keeps precision: width 1600 and pi 207 give 1600*207/800 = 414. The result is
     * truncated toward zero.
     */
    public int changePix_X(int pi){
	    return MelsaliaApplication.getInstance().screenWidth*pi/800;
    }

    /**
     * Scales against this view's nWidth instead of the application screen width.
     */
    public int changePix_X_1280(int pi){
	    return changePix_X_1280(pi, nWidth);
    }

    /**
     * This is the same as changePix_X but against a 480-high layout. Height 960 and pi 60 give
     * 120.
     */
    public int changePix_Y(int pi){
    	return MelsaliaApplication.getInstance().screenHeight*pi/480;  
    }

    /**
     * Scales against this view's nHeight instead of the application screen height.
     */
    public int changePix_Y_1280(int pi)
    {
	    return changePix_Y_1280(pi, nHeight);  
    }
    
    /**
     * Draws one scaled tile: a back or frame image first, then the face scaled by 0.4584 and
     * rotated for the seat. It does nothing when the face index falls outside 0..33 or when mode
     * is not 0 to 3.
     */
    public void drawSmallMj(Canvas canvas, CharPair mj, int l, int t, int mode)
	{
		boolean bChoose = false;
		int i;
		// A pair of (0,0) is treated as face index 1 rather than being rejected.
		if (mj.second == '\0' && mj.first == '\0')
			i = 1;
		else
		{
			// offset of the suit within tileBitmaps
			int suitOffset;
			switch (mj.second)
			{
				case '\1': suitOffset = 9; break;
				case '\2': suitOffset = 18; break;
				case '\3': suitOffset = 27; break;
				case '\4': suitOffset = 34; break;
				default: suitOffset = 0; break;
			}
			// Face index is the suit offset plus rank minus one. For example second=2, first=3
			// gives 18+3-1 = 20. Suit '\4' lands at 34 or above, so the range check below never
			// draws it here.
			i = mj.first - 1 + suitOffset;
		}

		PlayerHand playerHand = game.players[0];
		int index = playerHand.SelectIndex;
		// SelectIndex below CardNum points into Mj. SelectIndex equal to CardNum means the
		// separate HandMj slot. Any other value highlights nothing.
		if (index >= 0 && index < playerHand.CardNum)
		{
			CharPair tMj = playerHand.Mj[index];
			// Matching is by value, so every tile equal to the selected one is drawn highlighted,
			// not just that one slot.
			if ((tMj.first == mj.first) && (tMj.second == mj.second))
				bChoose = true;
		}
		else if (index == playerHand.CardNum)
		{
			if ((playerHand.HandMj.first == mj.first) && (playerHand.HandMj.second == mj.second))
				bChoose = true;
		}
		float r;
		// Only the 34 entries of tileBitmaps loaded at 0..33 are drawn. Entries from 34 up are
		// never used by this method.
		if ((i >= 0) && (i < 34))
		{
			Bitmap bmp = null;
			// The modes are seats: 0 is the player, 1 is right, 2 is top and 3 is left. Each seat
			// shifts the face onto its back image and rotates it by 0, 270, 180 or 90 degrees.
			switch(mode)
			{
				case 0://我自己的
					drawByScale(canvas, bottomBase, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					r = 0;
					t -= changePix_Y_1280(4);
					break;
				case 1://右边的
					drawByScale(canvas, rightBase, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l += changePix_X_1280(14, nWidth);
					t -= changePix_Y_1280(62, nHeight);
					r = 270;
					break;
				case 2://上边的
					drawByScale(canvas, topBase, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l -= changePix_X_1280(47);
					t -= changePix_Y_1280(65, nHeight);
					r = 180;
					break;
				case 3://左边的
					drawByScale(canvas, leftBase, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l -= changePix_X_1280(50, nWidth);
					t -= changePix_Y_1280(14, nHeight);
					r = 90;
					break;
				default:
					return;

			}
    		// r is assigned in every case that reaches this call, because the default case returns
    		// first.
    		drawByScale(canvas, bmp, l, t, 0.4584f, bChoose, r);
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP. Button presses register on
        // down but only act on up, through OnMouseUp.
        if (motionEvent.getAction() == 0) {
            if (engine.bLoggedIn) {
                // Index 0 toggles the four phrase buttons 1..4, and a phrase index n sends
                // talkstr[n-1]. Any hit on this array consumes the touch.
                int talkIndex = this.secondaryButtons.OnClick((int) motionEvent.getX(), (int) motionEvent.getY());
                if (talkIndex == 0) {
                    if (this.secondaryButtons.GetButton(1).Visibled) {
                        for (int n = 1; n <= 4; n++) {
                            this.secondaryButtons.GetButton(n).Visibled = false;
                        }
                    } else {
                        for (int n = 1; n <= 4; n++) {
                            this.secondaryButtons.GetButton(n).Visibled = true;
                        }
                    }
                } else if (talkIndex >= 1 && talkIndex <= 4) {
                    // A phrase is sent only while nshuohuatime[0] is zero, yet the menu closes
                    // either way.
                    if (engine.nshuohuatime[0] == 0) {
                        engine.gdsendtalk(this.talkstr[talkIndex - 1]);
                    }
                    for (int n = 1; n <= 4; n++) {
                        this.secondaryButtons.GetButton(n).Visibled = false;
                    }
                }
                if (talkIndex >= 0) {
                    return true;
                }
            }
            // A touch outside the phrase menu closes it before the main buttons are tested.
            if (this.secondaryButtons.GetButton(1).Visibled) {
                for (int n = 1; n <= 4; n++) {
                    this.secondaryButtons.GetButton(n).Visibled = false;
                }
            }
            // While buttons 17 and 18 are shown, only they take clicks
            int clicked = 18;
            if (!this.buttons.GetButton(17).Visibled && !this.buttons.GetButton(18).Visibled) {
                clicked = this.buttons.OnClick((int) motionEvent.getX(), (int) motionEvent.getY());
            } else if (buttons.GetButton(17).OnClick((int) motionEvent.getX(), (int) motionEvent.getY())) {
                clicked = 17;
            } else if (!buttons.GetButton(18).OnClick((int) motionEvent.getX(), (int) motionEvent.getY())) {
                clicked = -1;
            }
            // With nGameState == gsScore a miss only turns drawing off until the matching up event
            // turns it back on, and no tile can be selected.
            if (clicked == -1 && game.nGameState == GdGame.gsScore) {
                engine.bneedgameredraw = true;
                this.drawEnabled = false;
                return true;
            }
            if (clicked >= 0) {
                engine.bneedgameredraw = true;
                return true;
            }
            if (clicked < 0) {
                PlayerHand gdPlayer = game.players[0];
                gdPlayer.SelectIndex = -1;
                engine.bneedgameredraw = true;

                // Tile picking on down applies only when a discard hint or same-colour choice is
                // active, the hand is not in ting, and nGameState is not 2.
                if ((gdPlayer.bDiscardHint || gdPlayer.bSameColorFlag) && !gdPlayer.bting && game.nGameState != GdGame.gsScore) {
                    gdPlayer.SelectIndex = GetChoose((int) motionEvent.getX(), (int) motionEvent.getY());
                    Log.v("123", Integer.toString(game.players[0].SelectIndex));
                    int selected = gdPlayer.SelectIndex;
                    // Out-of-range or disabled tiles clear the selection. The upper bound allows
                    // SelectIndex == CardNum, so m_bEnabled must have at least CardNum + 1
                    // entries.
                    if (selected < 0 || selected > gdPlayer.CardNum || !gdPlayer.m_bEnabled[selected]) {
                        gdPlayer.SelectIndex = -1;
                    }
                    if (gdPlayer.bSameColorFlag) {
                        if (engine.bLoggedIn) {
                            // Online, the message goes out only if gdchimj returns 2 for this
                            // tile; the same-colour path expects 2 and the discard-hint path
                            // expects 1.
                            if (this.engine.gdchimj(gdPlayer.SelectIndex) != 2) {
                                return false;
                            }
                            // Outgoing network messages are always 129 chars, zero-filled, with
                            // the command in [0] and the sub-action in [3].
                            char[] msg = new char[129];
                            for (int n = 0; n < 129; n++) {
                                msg[n] = 0;
                            }
                            msg[0] = 1;
                            msg[3] = 3;
                            engine.gdsendmsg(msg);
                        } else {
                            // Offline actions use a 10-char buffer: action code, a flag of 1, then
                            // the chosen tile index.
                            char[] action = new char[10];
                            action[0] = 1;
                            action[1] = 1;
                            action[2] = (char) gdPlayer.SelectIndex;
                            this.engine.gdchooseaction(action);
                        }

                        this.GetGameInfo();
                        return false;
                    }

                    // Reached only when bSameColorFlag is false, because that branch returns
                    // first.
                    if (gdPlayer.bDiscardHint) {
                        if (engine.bLoggedIn) {
                            if (this.engine.gdchimj(gdPlayer.SelectIndex) != 1) {
                                return false;
                            }
                            char[] msg = new char[129];
                            for (int n = 0; n < 129; n++) {
                                msg[n] = 0;
                            }
                            msg[0] = 1;
                            msg[3] = 5;
                            engine.gdsendmsg(msg);
                        } else {
                            char[] action = new char[10];
                            action[0] = 6;
                            action[1] = 1;
                            action[2] = (char) gdPlayer.SelectIndex;
                            engine.gdchooseaction(action);
                        }

                        this.GetGameInfo();
                    }
                    return false;
                }
                this.onlyTing = false;
                // onlyTing records a ting-only state (button 3 shown on our turn while button 2 is
                // disabled); the up handler uses it to block online discards while buttonPeng is
                // visible.
                if (this.buttons.GetButton(3).Visibled && game.nCurrentTurn == 0 && !this.buttons.GetButton(2).Enabled) {
                    Log.v("123", "bonlyting = true");
                    this.onlyTing = true;
                }

                // Dragging a tile to discard starts only on our discard turn (nGameState == gsPlay)
                // after the hand is initialised and the touch lands on a tile.
                if (game.nGameState == GdGame.gsPlay && game.bInitialized && game.players[0].bHand && this.ChooseMj((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    this.draggingTile = true;
                    game.players[0].SelectIndex = GetChoose((int) motionEvent.getX(), (int) motionEvent.getY());
                    return true;
                }
            }
        } else if (motionEvent.getAction() == 2) {
            buttons.OnMove((int) motionEvent.getX(), (int) motionEvent.getY());
            if (draggingTile) {
                PlayerHand gdPlayer = game.players[0];
                int previous = gdPlayer.SelectIndex;
                gdPlayer.SelectIndex = this.GetChoose((int) motionEvent.getX(), (int) motionEvent.getY());
                // Redraw is requested only when the hovered tile changes, which keeps move events
                // cheap.
                if (previous != game.players[0].SelectIndex) {
                    engine.bneedgameredraw = true;
                }
            }
        } else if (motionEvent.getAction() == 1) {
            engine.bneedgameredraw = true;
            if (game.nGameState == GdGame.gsScore) {
                this.drawEnabled = true;
                engine.bneedgameredraw = true;
            }

            int clicked;
            // The same 17/18 gate as on down. An up outside both hides them, which dismisses the
            // two-button prompt.
            if (!this.buttons.GetButton(17).Visibled && !this.buttons.GetButton(18).Visibled) {
                clicked = this.buttons.OnMouseUp((int) motionEvent.getX(), (int) motionEvent.getY());
            } else if (this.buttons.GetButton(17).OnMouseUp((int) motionEvent.getX(), (int) motionEvent.getY())) {
                clicked = 17;
            } else if (this.buttons.GetButton(18).OnMouseUp((int) motionEvent.getX(), (int) motionEvent.getY())) {
                clicked = 18;
            } else {
                this.buttons.GetButton(17).Visibled = false;
                this.buttons.GetButton(18).Visibled = false;
                engine.bneedgameredraw = true;
                return false;
            }

            // Button 5 starts the next round. Offline, any seat with score <= 0 ends the game, and
            // seat 0 is named "你" instead of by name.
            if (clicked == 5) {
                this.buttons.GetButton(5).Visibled = false;
                if (engine.bLoggedIn) {
                    char[] msg = new char[129];
                    for (int n = 0; n < 129; n++) {
                        msg[n] = 0;
                    }
                    msg[0] = 103;
                    engine.gdsendmsg(msg);
                    engine.bneedgameredraw = true;
                    return super.onTouchEvent(motionEvent);
                }
                String brokeNames = "";
                boolean anyBroke = false;

                for (int seat = 0; seat < 4; ++seat) {
                    PlayerHand player = game.players[seat];
                    if (player.score <= 0) {
                        if (seat == 0) {
                            brokeNames = "你";
                        } else if (anyBroke) {
                            // Extra broke seats are joined with "和". If seat 0 and others are
                            // broke, a later seat replaces "你" only when no earlier seat was
                            // broke.
                            brokeNames = brokeNames + "和" + game.players[seat].name;
                        } else {
                            brokeNames = player.name;
                        }

                        anyBroke = true;
                    }
                }

                if (!anyBroke) {
                    if (game.nGameState == GdGame.gsScore) {
                        engine.gdnewplay(engine.context.getPackageName().toCharArray());
                    } else {
                        PlayerHand player0 = game.players[0];
                        PlayerHand player1 = game.players[1];
                        PlayerHand player2 = game.players[2];
                        // A new game resets every seat to 18888. A continued play (nGameState ==
                        // 2) keeps the current scores.
                        game.players[3].score = 18888;
                        player2.score = 18888;
                        player1.score = 18888;
                        player0.score = 18888;
                        this.engine.gdnewgame(this.engine.context.getPackageName().toCharArray());
                    }

                    for (int i = 0; i < 4; i++) {
                        this.playerDone[i] = false;
                    }

                    this.GetGameInfo();
                } else {
                    String message = CardLayout.concat(brokeNames, "的資金已經輸完，遊戲結束。");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.engine.context).setIcon(2131099902).setTitle(R.string.app_name).setMessage(message).setCancelable(false);
                    DialogInterface.OnClickListener listener = new GdSaveClickListener(this);
                    builder.setPositiveButton("確定", listener).show();
                }
            } else if (clicked == 0 || clicked == 1 || clicked == 2 || clicked == 3 || clicked == 6 || clicked == 7) {
                if (!engine.bLoggedIn) {
                    char[] action = new char[10];
                    action[0] = (char) clicked;
                    engine.gdchooseaction(action);
                } else {
                    if (clicked == 7) {
                        char[] action = new char[10];
                        action[0] = 7;
                        engine.gdchooseaction(action);
                        this.GetGameInfo();
                        return false;
                    }
                    char[] msg = new char[129];
                    for (int n = 0; n < 129; n++) {
                        msg[n] = 0;
                    }
                    msg[0] = 1;
                    // The default mapping is clicked + 2, for example button 0 becomes 2. Button 3
                    // maps to 0.
                    msg[3] = (char) (clicked + 2);
                    if (clicked == 3) {
                        msg[3] = 0;
                    }
                    if (clicked == 6) {
                        // For button 6, a single chi option sends 5, no option sends 0, and more
                        // options return without sending so the player can pick one.
                        int chiCount = this.engine.gdchicount();
                        if (chiCount == 1) {
                            msg[3] = 5;
                        } else {
                            if (chiCount != 0) {
                                this.GetGameInfo();
                                return false;
                            }
                            msg[3] = 0;
                        }
                    }
                    if (clicked == 1) {
                        // For button 1, a gang count of 1 or 5 keeps the default, 2 returns
                        // without sending, and any other value sends 0.
                        int gangCount = engine.gdgangcount();
                        if (gangCount != 5 && gangCount != 1) {
                            if (gangCount == 2) {
                                this.GetGameInfo();
                                return false;
                            }
                            msg[3] = 0;
                        }
                    }
                    engine.gdsendmsg(msg);
                }
                this.GetGameInfo();
            } else if (clicked == 8) {
                // Online exit sends command 102 straight away only between hands (nGameState 0
                // or 2). Otherwise a confirmation dialog is shown.
                if (engine.bLoggedIn && (game.nGameState == GdGame.gsNoStart || game.nGameState == GdGame.gsScore)) {
                    char[] msg = new char[129];

                    for (int n = 0; n < 129; ++n) {
                        msg[n] = 0;
                    }

                    msg[0] = 102;
                    engine.gdsendmsg(msg);
                    engine.handler.sendEmptyMessage(8);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.engine.context).setIcon(2131099902).setTitle(R.string.app_name).setMessage("要結束遊戲返回主菜單嗎?").setNegativeButton("取消", new NoopDialogListener());
                    DialogInterface.OnClickListener listener = new GdExitDialogListener(this);
                    builder.setPositiveButton("確定", listener).show();
                }
            } else if (clicked == 9) {
                engine.handler.sendEmptyMessage(105);
            } else if (clicked == 10) {
                this.buttons.GetButton(10).Visibled = false;
                this.buttons.GetButton(9).Visibled = true;
                engine.bSoundOn = true;
            } else if (clicked == 11) {
                // Buttons 11, 12 and 13 choose which two tiles form the chi around lastPlayed, at
                // offsets -2, -1 and +1 from its rank in lastPlayed.first.
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    player.SelectIndex = player.GetMjIdx(blank.second, blank.first - 2);
                    if (this.engine.gdchimj(game.players[0].SelectIndex) == 1) {
                        char[] msg = new char[129];
                        for (int n = 0; n < 129; n++) {
                            msg[n] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = 5;
                        engine.gdsendmsg(msg);
                        this.GetGameInfo();
                    }
                } else {
                    char[] action = new char[10];
                    action[0] = 6;
                    action[1] = 1;
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    action[2] = (char) player.GetMjIdx(blank.second, blank.first - 2);
                    engine.gdchooseaction(action);
                    this.GetGameInfo();
                }
            } else if (clicked == 12) {
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    player.SelectIndex = player.GetMjIdx(blank.second, blank.first - 1);
                    if (this.engine.gdchimj(game.players[0].SelectIndex) == 1) {
                        char[] msg = new char[129];
                        for (int n = 0; n < 129; n++) {
                            msg[n] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = 5;
                        engine.gdsendmsg(msg);
                        this.GetGameInfo();
                    }
                } else {
                    char[] action = new char[10];
                    action[0] = 6;
                    action[1] = 1;
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    action[2] = (char) player.GetMjIdx(blank.second, blank.first - 1);
                    engine.gdchooseaction(action);
                    this.GetGameInfo();
                }
            } else if (clicked == 13) {
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    player.SelectIndex = player.GetMjIdx(blank.second, blank.first + 1);
                    if (this.engine.gdchimj(game.players[0].SelectIndex) == 1) {
                        char[] msg = new char[129];
                        for (int n = 0; n < 129; n++) {
                            msg[n] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = 5;
                        engine.gdsendmsg(msg);
                        this.GetGameInfo();
                    }
                } else {
                    char[] action = new char[10];
                    action[0] = 6;
                    action[1] = 1;
                    PlayerHand player = game.players[0];
                    CharPair blank = game.lastPlayed;
                    action[2] = (char) player.GetMjIdx(blank.second, blank.first + 1);
                    engine.gdchooseaction(action);
                    this.GetGameInfo();
                }
            } else if (clicked == 14) {
                // Re-seating sends 102 and then 113/19/1. The buffer is cleared again because it
                // is reused between the two messages.
                this.confirmPending = true;
                Message message = Message.obtain();
                message.what = 111;
                message.obj = "正在为您重新配桌...";
                engine.handler.sendMessage(message);
                char[] msg = new char[129];

                for (int n = 0; n < 129; ++n) {
                    msg[n] = 0;
                }

                msg[0] = 102;
                engine.gdsendmsg(msg);

                for (int n = 0; n < 129; ++n) {
                    msg[n] = 0;
                }

                msg[0] = 113;
                msg[1] = 19;
                msg[2] = 1;
                engine.gdsendmsg(msg);
            } else if (clicked == 15) {
                engine.gdsave();
                engine.handler.sendEmptyMessage(7);
            } else if (clicked == 16) {
                // Button 16 opens the 17/18 prompt and sets reseating. No branch shown here clears
                // reseating, so later 17/18 presses send 30/31 instead of 32/33.
                this.reseating = true;
                this.buttons.GetButton(18).Visibled = true;
                this.buttons.GetButton(17).Visibled = true;
            } else if (clicked == 17) {
                Handler handler;
                int what;
                if (this.reseating) {
                    handler = engine.handler;
                    what = 30;
                } else {
                    handler = engine.handler;
                    what = 32;
                }

                handler.sendEmptyMessage(what);
                this.buttons.GetButton(18).Visibled = false;
                this.buttons.GetButton(17).Visibled = false;
            } else if (clicked == 18) {
                Handler handler;
                int what;
                if (this.reseating) {
                    handler = engine.handler;
                    what = 31;
                } else {
                    handler = engine.handler;
                    what = 33;
                }

                handler.sendEmptyMessage(what);
                this.buttons.GetButton(18).Visibled = false;
                this.buttons.GetButton(17).Visibled = false;
            }

            if (this.draggingTile) {
                this.draggingTile = false;

                // A tile is discarded only if the finger is released over a tile. Releasing
                // elsewhere cancels the drag.
                if (this.ChooseMj((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    if (engine.bLoggedIn) {
                        if (this.buttonPeng.Visibled && !this.onlyTing) {
                            return false;
                        }

                        char[] msg = new char[129];

                        for (int i = 0; i < 129; ++i) {
                            msg[i] = 0;
                        }

                        msg[0] = 2;
                        // Online discards send command 2 with the tile encoded by MjToChar.
                        // bInitialized is cleared, so another drag cannot start until it is set
                        // again.
                        msg[3] = (char) this.MjToChar(game.players[0].PlayedMj);
                        engine.gdsendmsg(msg);
                        game.bInitialized = false;
                        Log.v("123", "sendmsg");
                    } else {
                        char[] tile = new char[10];
                        CharPair played = game.players[0].PlayedMj;
                        tile[0] = played.first;
                        tile[1] = played.second;
                        this.engine.gdplaymj(tile);
                        game.players[0].SelectIndex = -1;
                    }

                    this.GetGameInfo();
                }
            }

            this.draggingTile = false;
        }

        return super.onTouchEvent(motionEvent);
    }

    public int changePix_X(int i, int len) {
        // Scales a coordinate from the 800x480 design resolution, for example 400 at width 1600
        // gives 800. It uses integer math, so multiplying first keeps precision.
        return i * len / 800;
    }

    public int changePix_Y(int i, int len) {
        return i * len / 480;
    }

    public int changePix_X_1280(int i, int len) {
        // For the 1280x720 layout, one factor scales both axes. When the screen is taller than
        // 16:9 (ratio above 0.5625) width decides, otherwise height does, so the layout always
        // fits. For example, 1920x1200 gives 1.5, so 100 becomes 150.
        float hp = (float) MelsaliaApplication.getInstance().screenWidth / 1280;
        float wp = (float) MelsaliaApplication.getInstance().screenHeight / 720;
        float rp;
        if (MelsaliaApplication.getInstance().screenHeight / ((float) MelsaliaApplication.getInstance().screenWidth) > 0.5625) {
            rp = hp;
        } else {
            rp = wp;
        }
        return (int) (rp * i);
    }

    public int changePix_Y_1280(int j, int len) {
        float hp = (float) MelsaliaApplication.getInstance().screenWidth / 1280;
        float wp = (float) MelsaliaApplication.getInstance().screenHeight / 720;
        float rp;
        if (MelsaliaApplication.getInstance().screenHeight / ((float) MelsaliaApplication.getInstance().screenWidth) > 0.5625) {
            rp = hp;
        } else {
            rp = wp;
        }
        return (int) (rp * j);
    }

	public GdGameView(Context context, GameEngine engine) {
		super(context);
		this.engine = engine;
		if (engine != null) {
			engine.setGdGameView(this);
		}
		getHolder().addCallback(this);
		nWidth = MelsaliaApplication.getInstance().screenWidth;
		nHeight = MelsaliaApplication.getInstance().screenHeight;
		loading = true;
		nAllLeft = 0;
		nAllTop = 0;
		game = new GdGame();
		charBuffer = new char[2000];
		givedPosX = new int[52];
		givedPosY = new int[52];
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
			// engine.roleIds[i] indexes RoleName, so each id must be 0..11; the constructor also
			// dereferences engine here even though the null check above allows a null engine.
			game.players[i].name = RoleName[engine.roleIds[i]];
			playerDone[i] = false;
		}

		// restore the player ids of a saved game
		if (engine.bPaused) {
			if (engine.gdhaverec() == 1) {
				engine.gdgetplayerid(charBuffer);
				for (i = 0; i < 4; i++) {
					// Each char from the engine buffer is stored as an int id; later lookups use
					// these ids to index RoleName, so they must stay within 0..11.
					engine.roleIds[i] = charBuffer[i];
				}
			}
		}
		// Buttons and bitmaps must exist before the game task starts, since drawing code reads
		// buttonPeng, avatarBitmaps and coinBitmap.
		InitButton();
		InitBitmap();
		// The game loop runs on its own thread started last, after every field the task may read
		// is set.
		new Thread(gameTask).start();
	}

	public boolean ChooseMj(int x, int y) {
		int i;
		int k;
		k = game.players[0].CardNum;
		// Centres 14 tiles plus the 34-unit gap: e.g. with nWidth 1280 and 89-wide tiles, (1280 -
		// 13 * 89 - 89 - 34) / 2 = 0.
		int centredLeft = (nWidth - mjwidth * 13 - mjwidth - changePix_X_1280(34, nWidth)) / 2;
		// left edge of the hand
		int handLeft = CardLayout.offsetBySteps(13, game.players[0].CardNum, mjwidth, centredLeft);
		// The hand's top edge sits one tile height above the bottom of the view; a tap counts
		// only if y lies within mjheight below it.
		int handTop = nHeight - mjheight;
		// While the peng button is showing, tile taps are ignored unless only ting is on offer.
		if (buttonPeng.Visibled && !onlyTing) {
			return false;
		}
		// Only player 0 (the local seat) may pick a tile, and only on its own turn after the game
		// is initialised.
		if (game.nCurrentTurn != 0)
			return false;
		if (!game.bInitialized)
			return false;
		// Taps left of the hand's start never select anything.
		if (x < handLeft) {
			return false;
		}
		// The hand spans CardNum slots of mjwidth pixels from handLeft; a tap exactly on the right
		// border still lands here and yields i == CardNum, which the range check below turns into
		// true without a y test.
		if (x <= handLeft + mjwidth * game.players[0].CardNum) {
			i = (x - handLeft) / mjwidth;
			// PlayedMj is overwritten before the enabled check, so a tap on a disabled tile still
			// changes the selected tile even though the method returns false.
			CopyMj(game.players[0].PlayedMj, game.players[0].Mj[i]);
			if (!game.players[0].m_bEnabled[i])
				return false;
			// Reached only after Mj[i] and m_bEnabled[i] were already read, so this bound cannot
			// prevent an index past the arrays; it only decides the return value for i == CardNum.
			if (i < 0 || i >= game.players[0].CardNum)
				return true;
			if (y >= handTop && y <= handTop + mjheight) {
				return true;
			}
			return false;
		}
		// the drawn tile sits apart to the right of the hand
		final int drawnX = handLeft + k * mjwidth + changePix_X_1280(34, nWidth);
		// The drawn tile's left edge drawnX follows the hand and the scaled 34-unit gap.
		if (game.players[0].bHand
				&& (x >= drawnX && x <= drawnX + this.mjwidth))
		{
			i = game.players[0].CardNum;
			CopyMj(game.players[0].PlayedMj, game.players[0].HandMj);
			// The drawn tile's enabled flag is stored one past the hand, at index CardNum.
			if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				return false;
			if (y >= handTop && y <= handTop + mjheight) {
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
			JoyDraw(canvas, bitmap, Utils.changePix_X(actionPositions[i].row),
					Utils.changePix_Y(actionPositions[i].column), null);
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
		if (!engine.bLoggedIn) {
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
				JoyDraw(canvas, engine.roleIds[0] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX0, avatarY0, null);
				canvas.drawText(engine.seatNames[0], nameX0, Utils.changePix_Y(20) + nameY0, p);
				JoyDraw(canvas, coinBitmap, scoreX0, scoreY0, null);
				DrawNum(canvas, game.players[0].score, Utils.changePix_X(25) + scoreX0,
						Utils.changePix_Y(5) + scoreY0);
				// Only the local seat's score is copied back into the engine, once per draw.
				engine.myscore = game.players[0].score;
			}
			if (game.players[1].seated) {
				JoyDraw(canvas, engine.roleIds[1] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX1, avatarY1, null);
				canvas.drawText(engine.seatNames[1], nameX1, Utils.changePix_Y(20) + nameY1, p);
				JoyDraw(canvas, coinBitmap, scoreX1, scoreY1, null);
				DrawNum(canvas, game.players[1].score, Utils.changePix_X(25) + scoreX1,
						Utils.changePix_Y(5) + scoreY1);
			}
			if (game.players[2].seated) {
				JoyDraw(canvas, engine.roleIds[2] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX2, avatarY2, null);
				canvas.drawText(engine.seatNames[2], nameX2, Utils.changePix_Y(20) + nameY2, p);
				JoyDraw(canvas, coinBitmap, scoreX2, scoreY2, null);
				DrawNum(canvas, game.players[2].score, Utils.changePix_X(25) + scoreX2,
						Utils.changePix_Y(5) + scoreY2);
			}
			if (game.players[3].seated) {
				JoyDraw(canvas, engine.roleIds[3] == 0 ? avatarBitmaps[0] : avatarBitmaps[1],
						avatarX3, avatarY3, null);
				canvas.drawText(engine.seatNames[3], nameX3, Utils.changePix_Y(20) + nameY3, p);
				JoyDraw(canvas, coinBitmap, scoreX3, scoreY3, null);
				DrawNum(canvas, game.players[3].score, Utils.changePix_X(25) + scoreX3,
						Utils.changePix_Y(5) + scoreY3);
			}
		}
	}

    // Discarded tiles of all four players
    public void DrawFlatGived(Canvas canvas) {

        // Player 0: each new row is two tiles shorter and stacks upward
        int y = changePix_Y(333, nHeight);
        int tileW = changePix_X_1280(51, nWidth);
        int tileH = changePix_Y_1280(76, nHeight);
        int x = (nWidth - tileW * 11) / 2;
        int rowX = x;
        int rowEnd = 11;
        int rowLen = 11;
        int i = 0;
        int count;
        while (i < (count = game.players[0].GivedMjNum)) {
            if (i == rowEnd) {
                rowLen -= 2;
                if (rowLen <= 0) {
                    rowEnd++;
                } else {
                    rowEnd += rowLen;
                }
                y -= tileH - changePix_Y(10, nHeight);
                if (rowLen > 0) {
                    x = rowX + tileW;
                }
                rowX = x;
            } else if (i != 0) {
                x += tileW;
            }
            givedPosX[i] = x;
            givedPosY[i] = y;
            i++;
        }
        for (int j = count - 1; j >= 0; j--) {
            DrawCCMj(canvas, game.players[0].GivedMj[j], givedPosX[j], givedPosY[j], 0);
        }

        // Player 2: laid out from right to left, rows stack downward
        int topY = changePix_Y(121, nHeight);
        int topTileW = changePix_X_1280(51, nWidth);
        int topTileH = changePix_Y_1280(76, nHeight);
        int topX = topTileW * 10 + (nWidth - topTileW * 11) / 2;
        int topRowX = topX;
        int topRowEnd = 11;
        int topRowLen = 11;
        for (int k = 0; k < game.players[2].GivedMjNum; k++) {
            if (k == topRowEnd) {
                topRowLen -= 2;
                if (topRowLen <= 0) {
                    topRowEnd++;
                } else {
                    topRowEnd += topRowLen;
                }
                topY = topTileH - changePix_Y(10, nHeight) + topY;
                topRowX -= topTileW;
                topX = topRowX;
            } else if (k != 0) {
                topX -= topTileW;
            }
            DrawCCMj(canvas, game.players[2].GivedMj[k], topX, topY, 2);
        }

        // Player 3: columns running downward, each new column moves right
        int westY = changePix_Y(flatOffsetY + 60, nHeight);
        int westColumnY = changePix_Y(flatOffsetY + 60, nHeight);
        int westX = changePix_X(flatOffsetX + 125, nWidth);
        int sideTileH = changePix_Y_1280(76, nHeight);
        int westColumnEnd = 9;
        int westColumnLen = 9;
        for (int k = 0; k < game.players[3].GivedMjNum; k++) {
            if (k == westColumnEnd) {
                westColumnLen -= 2;
                if (westColumnLen <= 0) {
                    westColumnEnd++;
                } else {
                    westColumnEnd += westColumnLen;
                }
                westX = rightBase.getWidth() + westX;
                westY = sideTileH - changePix_Y_1280(36, nHeight) + westColumnY;
                westColumnY = westY;
            } else if (k != 0) {
                westY = sideTileH - changePix_Y_1280(36, nHeight) + westY;
            }
            DrawCCMj(canvas, game.players[3].GivedMj[k], westX, westY, 3);
        }

        // Player 1: columns running upward, each new column moves left
        int eastX = changePix_X(flatOffsetX + 620);
        int eastY = changePix_Y(flatOffsetY + 265);
        int eastColumnY = changePix_Y(flatOffsetY + 265);
        int n = 0;
        int eastColumnEnd = 9;
        int eastColumnLen = 9;
        int eastCount;
        while (n < (eastCount = game.players[1].GivedMjNum)) {
            if (n == eastColumnEnd) {
                eastColumnLen -= 2;
                if (eastColumnLen <= 0) {
                    eastColumnEnd++;
                } else {
                    eastColumnEnd += eastColumnLen;
                }
                eastX -= leftBase.getWidth();
                eastColumnY -= sideTileH - changePix_Y_1280(36, nHeight);
                eastY = eastColumnY;
            } else if (n != 0) {
                eastY -= sideTileH - changePix_Y_1280(36, nHeight);
            }
            givedPosX[n] = eastX;
            givedPosY[n] = eastY;
            n++;
        }
        for (int j = eastCount - 1; j >= 0; j--) {
            DrawCCMj(canvas, game.players[1].GivedMj[j], givedPosX[j], givedPosY[j], 1);
        }
    }

    // Hand and melds of player 1
    public void DrawFlatPE(Canvas canvas) {
        int left;
        int top;
        if (game.nGameState == GdGame.gsScore) {
            left = 682;
            top = 60;
        } else {
            top = 80;
            left = 702;
        }
        int y = changePix_Y(top, nHeight);
        int tileH = changePix_Y_1280(30, nHeight);
        int x = changePix_X(left, nWidth);
        PlayerHand player = game.players[1];
        if (player.bhu) {
            y += Utils.changePix_Y(20);
            drawSmallMj(canvas, game.players[1].humj, x, y - tileH - Utils.changePix_Y(5), 1);
        } else if (player.bHand) {
            JoyDraw(canvas, sideTiles[1], x, y - Utils.changePix_Y(21), null);
        }
        int state = game.nGameState;
        int i = 0;
        int handEnd;
        int gap;
        if (state == GdGame.gsPlay) {
            int cardNum;
            while (i < (cardNum = game.players[1].CardNum)) {
                JoyDraw(canvas, sideTiles[1], x, changePix_Y_1280(22) * i + y, null);
                i++;
            }
            handEnd = changePix_Y_1280(22) * (cardNum - 1) + y;
            gap = Utils.changePix_Y(26);
        } else {
            int cardNum;
            while (true) {
                PlayerHand hand = game.players[1];
                cardNum = hand.CardNum;
                if (i >= cardNum) {
                    break;
                }
                drawSmallMj(canvas, hand.Mj[i], x, i * tileH + y, 1);
                i++;
            }
            int offset = CardLayout.offsetBySteps(cardNum, 1, tileH, y);
            handEnd = Utils.changePix_Y(22) + offset;
            gap = Utils.changePix_Y(5);
        }
        int meldY = gap + handEnd;
        int meldX = game.nGameState == GdGame.gsPlay ? x - changePix_X_1280(28, nWidth) : x;
        int m = 0;
        while (true) {
            PlayerHand hand = game.players[1];
            if (m >= hand.gMjNum) {
                return;
            }
            Meld meld = hand.gMj[m];
            int secondY = meldY + tileH;
            if (meld.meldCount == 4 && hand.m_nGangType[m] == 0) {
                // Concealed kong: cover drawn over the second tile
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, tileH * 2 + meldY, 1);
                drawByScale(canvas, flatTileBitmaps[1], meldX, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
            } else {
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, tileH * 2 + meldY, 1);
                Meld current = game.players[1].gMj[m];
                if (current.meldCount == 4) {
                    drawSmallMj(canvas, current.tiles[3], meldX, secondY - Utils.changePix_Y(7), 1);
                }
            }
            int meldEnd = tileH * 3 + meldY;
            meldY = Utils.changePix_Y(5) + meldEnd;
            m++;
        }
    }

    // Melds and hand of player 3
    public void DrawFlatPW(Canvas canvas) {
        int gMjNum = game.players[3].gMjNum;
        int y = changePix_Y(78, nHeight);
        int tileH = changePix_Y_1280(30, nHeight);
        int x = changePix_X(86, nWidth);
        int m = 0;
        while (true) {
            PlayerHand hand = game.players[3];
            if (m >= hand.gMjNum) {
                break;
            }
            Meld meld = hand.gMj[m];
            int secondY = y + tileH;
            if (meld.meldCount == 4 && hand.m_nGangType[m] == 0) {
                // Concealed kong: cover drawn over the second tile
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, tileH * 2 + y, 3);
                drawByScale(canvas, flatTileBitmaps[1], x, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
            } else {
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, tileH * 2 + y, 3);
                Meld current = game.players[3].gMj[m];
                if (current.meldCount == 4) {
                    drawSmallMj(canvas, current.tiles[3], x, secondY - Utils.changePix_Y(7), 3);
                }
            }
            int meldEnd = tileH * 3 + y;
            y = Utils.changePix_Y(5) + meldEnd;
            m++;
        }
        int handEnd;
        if (game.nGameState == GdGame.gsPlay) {
            int i = 0;
            int cardNum;
            while (i < (cardNum = game.players[3].CardNum)) {
                JoyDraw(canvas, sideTiles[3], x, changePix_Y_1280(22) * i + y, null);
                i++;
            }
            handEnd = changePix_Y_1280(22) * cardNum + y;
        } else {
            int handY = Utils.changePix_Y(5) + y;
            int i = 0;
            int cardNum;
            while (true) {
                PlayerHand hand = game.players[3];
                cardNum = hand.CardNum;
                if (i >= cardNum) {
                    break;
                }
                drawSmallMj(canvas, hand.Mj[i], x, i * tileH + handY, 3);
                i++;
            }
            int offset = CardLayout.offsetBySteps(cardNum, 2, tileH, handY);
            handEnd = rightBase.getHeight() + offset;
        }
        int lastY = Utils.changePix_Y(5) + handEnd;
        PlayerHand player = game.players[3];
        if (player.bhu) {
            drawSmallMj(canvas, player.humj, x, Utils.changePix_Y(5) + lastY, 3);
        } else if (player.bHand) {
            JoyDraw(canvas, sideTiles[3], x, lastY, null);
        }
    }

    // Ready-hand marker for each player that is waiting
    public void DrawTing(Canvas canvas) {
        if (game.players[0].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(744) + nAllLeft, Utils.changePix_Y(340) + nAllTop, null);
        }
        if (game.players[2].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(296) + nAllLeft, Utils.changePix_Y(106) + nAllTop, null);
        }
        if (game.players[1].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(624) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
        if (game.players[3].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(140) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
    }

    public Bitmap From1280(Resources res, int id) {
        Bitmap bitmap;
        if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720) {
            bitmap = Utils.decodeBgResource123(res, id);
        } else {
            bitmap = Utils.decode1280(res, id);
        }
        return bitmap;
    }

    // Index of the own tile under the touch point, or -1
    public int GetChoose(int x, int y) {
        int tileW = this.mjwidth;
        int width = this.nWidth;
        int start = (width - tileW * 13 - tileW - changePix_X_1280(34, width)) / 2;
        int left = CardLayout.offsetBySteps(13, game.players[0].CardNum, tileW, start);
        int tileH = this.mjheight;
        int top = nHeight - tileH;
        if (x < left) {
            return -1;
        }
        PlayerHand player = game.players[0];
        int count = player.CardNum;
        if (x <= mjwidth * count + left) {
            int index = (x - left) / mjwidth;
            if (!player.m_bEnabled[index]) {
                return -1;
            }
            if (index >= 0 && index < count) {
                if (y >= top && y <= top + mjheight) {
                    return index;
                }
                return -1;
            }
        }
        // The drawn tile sits apart, right of the hand
        int handRight = count * tileW + left;
        int drawnX = changePix_X_1280(34, this.nWidth) + handRight;
        PlayerHand hand = game.players[0];
        if (hand.bHand && x >= drawnX && x <= drawnX + tileW) {
            int drawn = hand.CardNum;
            if (!hand.m_bEnabled[drawn]) {
                return -1;
            }
            if (y >= top && y <= top + mjheight) {
                return drawn;
            }
        }
        return -1;
    }

    public void GetNetGameInfo() {
        char[] info = new char[1000];
        engine.gdnetgetgameinfo(info);
        // Three flags per seat, starting at offset 3
        int pos = 3;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand player = game.players[seat];
            if (info[pos] == '\u0001') {
                player.seated = true;
            } else {
                player.seated = false;
            }
            if (info[pos + 1] == '\u0001') {
                player.m_bStart = true;
            } else {
                player.m_bStart = false;
            }
            if (info[pos + 2] == '\u0001') {
                engine.roleIds[seat] = 6;
            } else {
                engine.roleIds[seat] = 0;
            }
            pos += 3;
        }
    }

    public int GetNextPlayer(int player) {
        int next = player + 1;
        return next > 3 ? 0 : next;
    }

    public void GetPlayerScore() {
        int[] scores = new int[600];
        engine.gdgetgamepalyerscore(scores);
        int pos = 0;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand player = game.players[seat];
            player.currscore = scores[pos];
            player.fan = scores[pos + 1];
            player.score = scores[pos + 2];
            pos += 3;
            for (int k = 0; k <= 29; k++) {
                if (scores[pos] == 1) {
                    game.players[seat].seenTiles[k] = true;
                } else {
                    game.players[seat].seenTiles[k] = false;
                }
                pos++;
            }
            if (scores[pos] == 1) {
                game.players[seat].bdahu = true;
            } else {
                game.players[seat].bdahu = false;
            }
            PlayerHand result = game.players[seat];
            result.angang = scores[pos + 1];
            result.minggang = scores[pos + 2];
            result.fanggang = scores[pos + 3];
            result.gangscore = scores[pos + 4];
            result.diangang = scores[pos + 5];
            pos += 6;
        }
        game.m_nMaMj = scores[pos];
        pos++;
        for (int k = 0; k < game.m_nMaMj; k++) {
            CharPair tile = game.m_MaMj[k];
            tile.second = (char) scores[pos];
            tile.first = (char) scores[pos + 1];
            pos += 2;
        }
    }

	/**
	 * The order of NewButton1280 calls fixes each button's index. For example, GetButton(3) is the
	 * quit button and is used in OnTimer as a game-state check, so inserting or reordering entries
	 * shifts every index.
	 */
	public void InitButton(){
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.button_jixuyouxi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_ready, "");
		buttons.NewButton1280(getResources(), R.drawable.button_invite, "");
		buttons.NewButton1280(getResources(), R.drawable.button_quit, "");
		buttons.NewButton1280(getResources(), R.drawable.button_chapai, "");
		buttons.NewButton1280(getResources(), R.drawable.button_jiangyi_3touzi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_chi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_jiangyi_avat, "");
		buttons.NewButton1280(getResources(), R.drawable.button_gang, "");
		buttons.NewButton1280(getResources(), R.drawable.button_qi, "");
		buttons.NewButton1280(getResources(), R.drawable.rightbtn_chat, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option3, "");
		buttons.NewButton1280(getResources(), R.drawable.button_default_game_list_record, "");
		buttons.NewButton1280(getResources(), R.drawable.button_game_list_back, "");
		buttons.NewButton1280(getResources(), R.drawable.btn_kan_game_list_record, "");
		buttons.NewButton1280(getResources(), R.drawable.gameui_main_reward_icon, "");

		secondaryButtons = new BitButtonArray();
		secondaryButtons.NewButton1280(getResources(), R.drawable.male2, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
	}

	/**
	 * Ids 1 to 12 select huapai1 to huapai12. Any other id, including 0 and negatives, falls back
	 * to huapai1.
	 */
	public Bitmap InitRole(int id){
		if(id == 0x1)
			return  From1280(getResources(), R.drawable.huapai1);
		else if(id == 0x2)
			return  From1280(getResources(), R.drawable.huapai2);
		else if(id == 0x3)
			return  From1280(getResources(), R.drawable.huapai3);
		else if(id == 0x4)
			return  From1280(getResources(), R.drawable.huapai4);
		else if(id == 0x5)
			return  From1280(getResources(), R.drawable.huapai5);
		else if(id == 0x6)
			return  From1280(getResources(), R.drawable.huapai6);
		else if(id == 0x7)
			return  From1280(getResources(), R.drawable.huapai7);
		else if(id == 0x8)
			return  From1280(getResources(), R.drawable.huapai8);
		else if(id == 0x9)
			return  From1280(getResources(), R.drawable.huapai9);
		else if(id == 0xA)
			return  From1280(getResources(), R.drawable.huapai10);
		else if(id == 0xB)
			return  From1280(getResources(), R.drawable.huapai11);
		else if(id == 0xC)
			return  From1280(getResources(), R.drawable.huapai12);
		else
			return  From1280(getResources(), R.drawable.huapai1);
	}

	public void JoyDraw(Canvas canvas, Bitmap bm, float x, float y, Paint p) {
		if (canvas == null || bm == null) return;
		if (bm.isRecycled()) return;
		canvas.drawBitmap(bm, x, y, null);
	}

	/**
	 * An alpha of 120 out of 255 draws the bitmap at roughly 47% opacity. The passed paint is not
	 * used.
	 */
	public void JoyDrawBlend(Canvas canvas, Bitmap bm, float x, float y, Paint p) {
		if (canvas == null || bm == null) return;
		if (bm.isRecycled()) return;
		Paint bp = new Paint();
		bp.setAlpha(120);
		canvas.drawBitmap(bm, x, y, bp);
	}

	/**
	 * When logged in, it polls the engine's network timer. Otherwise it runs the local timer, with
	 * separate deal, dice and blink pacing.
	 */
	public void OnTimer() {
		if (engine.bLoggedIn) {
			// animStep is not reset here, so once it reaches 5 every later tick runs this block.
			if (++animStep >= 5) {
				int gTimer = engine.gdonnettimer();

				// A result of 2 means player actions changed. Only the first four entries of the
				// 10-char buffer are copied, one per seat.
				if (gTimer == 2) {
					char[] pStatus = new char[10];
					engine.gdgetplayeraction(pStatus);
					for (int k = 0; k < 4; k++)
						game.players[k].action = pStatus[k];
					engine.bneedgameredraw = true;
				}
				frameCounter++;
				if (frameCounter >= 10) {
					frameCounter = 0;
					actionTimer++;
					// actionTimer is reset to 0 and compared with 1, so gdontime runs every 10th
					// tick of frameCounter.
					if (actionTimer >= 1) {
						actionTimer = 0;
						countdown = engine.gdontime();
						// A zero from gdontime while nGameState is 1 triggers an automatic move
						// for the local seat.
						if (countdown == 0 && game.nGameState == GdGame.gsPlay) {
							if (game.nCurrentTurn == 0) {
								if (buttons.GetButton(3).Visibled) {
									// Messages are 129 chars and fully zeroed. Index 0 holds the
									// command and index 3 its argument; here command 0x01 has
									// argument 0.
									char[] msg = new char[129];
									for (int i = 0; i < 129; i++)
										msg[i] = 0x00;
									msg[0] = 0x01;
									msg[3] = 0x00;
									engine.gdsendmsg(msg);
									GetGameInfo();
								}
								else {
									if (game.bInitialized) {
										// The hand tile is copied into PlayedMj before encoding,
										// so the sent discard and the local played tile match.
										game.players[0].PlayedMj.first = game.players[0].HandMj.first;
										game.players[0].PlayedMj.second = game.players[0].HandMj.second;
										char[] msg = new char[129];
										for (int i = 0; i < 129; i++)
											msg[i] = 0x00;
										msg[0] = 0x02;
										msg[3] = (char) MjToChar(game.players[0].PlayedMj);
										engine.gdsendmsg(msg);
										GetGameInfo();
									}
								}
							}
							else {
								if (buttons.GetButton(3).Visibled) {
									char[] msg = new char[129];
									for (int i = 0; i < 129; i++)
										msg[i] = 0x00;
									msg[0] = 0x01;
									msg[3] = 0x00;
									engine.gdsendmsg(msg);
									GetGameInfo();
								}
							}
						}
						engine.bneedgameredraw = true;
					}
				}
			}
		} else {
			frameCounter++;
			// the dice stage advances the counter twice per tick
			if (game.nGameState == GdGame.gssezi)
				frameCounter++;
			// The deal animation advances every 5 ticks, otherwise every nRoomCount ticks. In
			// the dice stage the double increment halves that, e.g. 5 becomes 3 ticks.
			if (game.m_bFapaiAni && frameCounter >= 5 ||
					!game.m_bFapaiAni && frameCounter >= engine.nRoomCount) {
				frameCounter = 0;
				animCounter++;
				// animCounter cycles from 0 to 11. With button 3 visible, a redraw is requested at
				// 7 and at the wrap, giving two redraws per cycle.
				if (animCounter >= 12) {
					animCounter = 0;
					if (buttons.GetButton(3).Visibled)
						engine.bneedgameredraw = true;
				} else {
					if (buttons.GetButton(3).Visibled && animCounter == 7)
						engine.bneedgameredraw = true;
				}
				boolean playerChoosing = false;
				for (int j = 0; j < 4; j++) {
					if (game.players[j].action == 0x03)
						playerChoosing = true;
				}
				// while a player is choosing an action, poll only every third tick
				if (!playerChoosing || ++actionCounter >= 3) {
					actionCounter = 0;
					int gt = engine.gdontimer();
					if (gt == 1) {
						GetGameInfo();
					} else if (gt == 2) {
						char[] ps = new char[10];
						engine.gdgetplayeraction(ps);
						for (int k = 0; k < 4; k++)
							game.players[k].action = ps[k];
						engine.bneedgameredraw = true;
					}
				}
			}
		}
	}

	/**
	 * The sound list is always fetched first, so the entry is consumed even when nothing plays.
	 * The engine's return value is passed back, except that an out-of-range seat returns 0.
	 */
	public int PlaySoundList() {
		char[] soundInfo = new char[10];
		int ret = engine.gdgetsoundlist(soundInfo);
		if (loading) return ret;
		if (MelsaliaApplication.getInstance().soundPool == null) return ret;
		if (ret == 1) {
			// soundInfo[1] is a seat index into roleIds and must be 0 to 3.
			if (soundInfo[1] < 0 || soundInfo[1] >= 4) return 0;
			// roleIds values of 6 and above select the male voice set.
			boolean maleSound = engine.roleIds[soundInfo[1]] >= 6;
			if (soundInfo[0] == 0x12) {
				char s1 = soundInfo[2];
				char s2 = soundInfo[3];
				if (maleSound) zhenrenyuyin(s1, s2, true);
				else zhenrenyuyin(s1, s2, false);
			} else if (soundInfo[0] == 0x11) {
			} else if (soundInfo[0] == 0x01 || soundInfo[0] == 0x02) {
				if (engine.bSoundOn) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(110);
					else
						MelsaliaApplication.getInstance().soundPool.play(69);
				}
			} else if (soundInfo[0] == 0x03) {
				if (engine.bSoundOn) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(114);
					else
						MelsaliaApplication.getInstance().soundPool.play(73);
				}
			} else if (soundInfo[0] == 0x04) {
				if (engine.bSoundOn) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(111);
					else
						MelsaliaApplication.getInstance().soundPool.play(70);
				}
			} else if (soundInfo[0] == 0x05) {
				if (engine.bSoundOn) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(113);
					else
						MelsaliaApplication.getInstance().soundPool.play(72);
				}
			} else if (soundInfo[0] == 0) {
				if (engine.bSoundOn) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(108);
					else
						MelsaliaApplication.getInstance().soundPool.play(67);
				}
			}
		}
		return ret;
	}

	/**
	 * Recycles every bitmap but leaves the fields set. Later draws depend on the isRecycled checks
	 * in the draw helpers, and no bitmap may be used after this.
	 */
	public void destroyBitmap() {
		if (buttons != null) buttons.destroy();
		if(secondaryButtons != null)secondaryButtons.destroy();
		if (drawGameBanner != null) drawGameBanner.recycle();
		Utils.recycle(drawGameBackground);
		if (talkPanel != null) talkPanel.recycle();
		if (caiShenMarker != null) caiShenMarker.recycle();
		if (caiShenScoreMark != null) caiShenScoreMark.recycle();
		if (maHitMark != null) maHitMark.recycle();
		if (disabledTileOverlay != null) disabledTileOverlay.recycle();
		if (tingBitmap != null) tingBitmap.recycle();
		if (caiShenBitmap != null) caiShenBitmap.recycle();
		if (tableBackground != null) tableBackground.recycle();
		if (normalBgBitmap != null) normalBgBitmap.recycle();
		if (resultBitmap != null) resultBitmap.recycle();
		if (bankerBitmap != null) bankerBitmap.recycle();
		if (scoreBackground != null) scoreBackground.recycle();
		if (background != null) background.recycle();
		Utils.recycle(backTile);
		if (backgroundBitmap != null) backgroundBitmap.recycle();
		if (bubbleRight != null) bubbleRight.recycle();
		if (bubbleLeft != null) bubbleLeft.recycle();
		if (arrowBitmap != null) arrowBitmap.recycle();
		if (coinBitmap != null) coinBitmap.recycle();
		if (extraBitmaps != null) {
			for (int i = 0; i < extraBitmaps.length; i++) {
				if (extraBitmaps[i] != null) extraBitmaps[i].recycle();
			}
		}
		if (seziFaces != null) {
			for (int i = 0; i < seziFaces.length; i++) {
				if (seziFaces[i] != null) seziFaces[i].recycle();
			}
		}
		if (seziFrames != null) {
			for (int i = 0; i < seziFrames.length; i++) {
				if (seziFrames[i] != null) seziFrames[i].recycle();
			}
		}
		if (tileBitmaps != null) {
			for (int i = 0; i < tileBitmaps.length; i++) {
				if (tileBitmaps[i] != null) tileBitmaps[i].recycle();
			}
		}
		if (sideTiles != null) {
			for (int i = 0; i < sideTiles.length; i++) {
				if (sideTiles[i] != null) sideTiles[i].recycle();
			}
		}
		if (actionBitmaps != null) {
			for (int i = 0; i < actionBitmaps.length; i++) {
				if (actionBitmaps[i] != null) actionBitmaps[i].recycle();
			}
		}
		if (boardBitmaps != null) {
			for (int i = 0; i < boardBitmaps.length; i++) {
				if (boardBitmaps[i] != null) boardBitmaps[i].recycle();
			}
		}
		if (avatarBitmaps != null) {
			for (int i = 0; i < avatarBitmaps.length; i++) {
				if (avatarBitmaps[i] != null) avatarBitmaps[i].recycle();
			}
		}
		if (flatTileBitmaps != null) {
			for (int i = 0; i < flatTileBitmaps.length; i++) {
				if (flatTileBitmaps[i] != null) flatTileBitmaps[i].recycle();
			}
		}
		if (digitBitmaps != null) {
			for (int i = 0; i < digitBitmaps.length; i++) {
				if (digitBitmaps[i] != null) digitBitmaps[i].recycle();
			}
		}
		Utils.recycle(bottomBase);
		Utils.recycle(topBase);
		Utils.recycle(rightBase);
		Utils.recycle(leftBase);
	}

	/**
	 * A scaled copy is created on every call and recycled at the end. The rotation pivot uses the
	 * unscaled centre. For example, with a 100x60 bitmap and f=0.5, a 50x30 copy is rotated about
	 * (50+x, 30+y).
	 */
	public void drawByScale(Canvas canvas, Bitmap bitmap, float x, float y, float f, boolean flag, float angle) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = new Matrix();
			matrix.postScale(f, f);
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			Matrix m = new Matrix();
			int m_x = bitmap.getWidth() / 2;
			int m_y = bitmap.getHeight() / 2;
			m.postTranslate(-m_x, -m_y);
			m.postRotate(angle);
			m.postTranslate(m_x + x, m_y + y);
			// The flag draws at alpha 120. An angle of 0 skips the matrix and draws at (x, y).
			if (flag) {
				Paint paint = new Paint();
				paint.setAlpha(120);
				if (angle == 0.0f) {
					canvas.drawBitmap(scaled, x, y, paint);
				} else {
					canvas.drawBitmap(scaled, m, paint);
				}
			} else {
				if (angle == 0.0f) {
					canvas.drawBitmap(scaled, x, y, null);
				} else {
					canvas.drawBitmap(scaled, m, null);
				}
			}
			scaled.recycle();
		}
	}

	/**
	 * setScale replaces the contents of the returned matrix. Translating by the width after
	 * flipping places the mirrored image at x to x+width.
	 */
	public void drawMirrorBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float f) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = canvas.getMatrix();
			// The f parameter is not used.
			matrix.setScale(-1f, 1f);
			matrix.postTranslate(bitmap.getWidth() + x, y);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * Rotates about the bitmap's centre. For example, a 40x40 bitmap at (10, 10) pivots around
	 * (30, 30).
	 */
	public void drawRotateBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float angle) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = new Matrix();
			int m_x = bitmap.getWidth() / 2;
			int m_y = bitmap.getHeight() / 2;
			matrix.postTranslate(-m_x, -m_y);
			matrix.postRotate(angle);
			matrix.postTranslate(m_x + x, m_y + y);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * seziPlayed latches once per dice stage, so the sound and message 22 fire once. It is
	 * cleared whenever nGameState leaves 3.
	 */
	public void drawSezi(Canvas canvas) {
		if (game.nGameState != GdGame.gssezi) {
			seziPlayed = false;
			return;
		}
		if (game.nGameState == GdGame.gssezi && game.nDiceTotal >= 0 && !seziPlayed) {
			seziPlayed = true;
			if (engine.bSoundOn)
				MelsaliaApplication.getInstance().soundPool.play(20);

			// adPending is set here together with the engine message, and only the first frame of
			// each dice stage sets it.
			adPending = true;

			engine.handler.sendEmptyMessage(22);
		}
		if (game.nGameState == GdGame.gssezi && game.nDiceTotal >= 0) {
			// dx and dy hold one position per animation frame, 0 to 9, scaled from base
			// coordinates.
			int dx[] = new int[10];
			dx[0] = Utils.changePix_X(92);
			int dy[] = {Utils.changePix_Y(59), Utils.changePix_Y(76), Utils.changePix_Y(94),
					Utils.changePix_Y(130), Utils.changePix_Y(174), Utils.changePix_Y(202),
					Utils.changePix_Y(220), Utils.changePix_Y(238), Utils.changePix_Y(254),
					Utils.changePix_Y(255)};
			dx[1] = Utils.changePix_X(114);
			dx[2] = Utils.changePix_X(126);
			dx[3] = Utils.changePix_X(141);
			dx[4] = Utils.changePix_X(186);
			dx[5] = Utils.changePix_X(212);
			dx[6] = Utils.changePix_X(233);
			dx[7] = Utils.changePix_X(258);
			dx[8] = Utils.changePix_X(287);
			dx[9] = Utils.changePix_X(325);

			int addx = Utils.changePix_X(120);


			// Totals 0 to 9 are animation frames. Totals 10 to 14 show the two final dice faces,
			// and 15 and above draw nothing.
			if (game.nDiceTotal < 10) {
				JoyDraw(canvas, seziFrames[game.nDiceTotal], dx[game.nDiceTotal], dy[game.nDiceTotal], null);
			} else if (game.nDiceTotal >= 10 && game.nDiceTotal < 15) {
				// Pips 1 to 6 map to seziFaces indices 0 to 5. Out-of-range values are skipped
				// rather than drawn.
				if (game.sezipoint[0] >= 1 && game.sezipoint[0] <= 6)
					JoyDraw(canvas, seziFaces[game.sezipoint[0] - 1], addx + Utils.changePix_X(218), Utils.changePix_Y(221), null);

				if (game.sezipoint[1] >= 1 && game.sezipoint[1] <= 6)
					JoyDraw(canvas, seziFaces[game.sezipoint[1] - 1], addx + Utils.changePix_X(215), Utils.changePix_Y(282), null);
			}
		}
	}

    public void myDraw() {}

    /**
     * When logged in, seats 0 and 1 get fixed images and seats 2 and 3 get roles 3 and 4. Offline,
     * each seat's role is its roleIds value plus one.
     */
    public void newavatar() {

        avatarBitmaps = new Bitmap[4];
        if (engine.bLoggedIn) {
            avatarBitmaps[0] = From1280(getResources(), 2131099654);
            avatarBitmaps[1] = From1280(getResources(), 2131099663);
            avatarBitmaps[2] = InitRole(3);
            avatarBitmaps[3] = InitRole(4);

        } else {
            avatarBitmaps[0] = InitRole(engine.roleIds[0] + 1);
            avatarBitmaps[1] = InitRole(engine.roleIds[1] + 1);
            avatarBitmaps[2] = InitRole(engine.roleIds[2] + 1);
            avatarBitmaps[3] = InitRole(engine.roleIds[3] + 1);

        }
    }

    @Override
    public final void onDetachedFromWindow() {
        Log.v("GameView", "onDetachedFromWindow");
        engine.releaseGdGameView();
        destroyBitmap();
        MelsaliaApplication.getInstance().destroySound();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int t;
        // With no canvas, nothing is drawn. Instead, a redraw is requested so the next frame tries
        // again.
        if (canvas == null) {

            engine.bneedgameredraw = true;

            return;
        }
        nAllLeft = 0;
        nAllTop = 0;
        try {
            // While this flag is set, only the background and a seat-reassignment notice are
            // drawn, and the frame ends there.
            if (reseating) {
                if (MelsaliaApplication.getInstance().background != null)
                    JoyDraw(canvas, MelsaliaApplication.getInstance().background, 0, 0, null);

                Paint mTextPen = new Paint();
                mTextPen.setColor(Color.GRAY);
                mTextPen.setTextSize(Utils.changePix_Y(22));
                mTextPen.setAntiAlias(true);
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);

                canvas.drawText("正在重新分配座位，请稍后...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mTextPen);
                return;
            }

            // While this flag is set, only the background and a resource-loading notice are drawn,
            // and the frame ends there.
            if (loading) {
                if (MelsaliaApplication.getInstance().background != null)
                    JoyDraw(canvas, MelsaliaApplication.getInstance().background, 0, 0, null);

                Paint mTextPen = new Paint();
                mTextPen.setColor(Color.GRAY);
                mTextPen.setTextSize(Utils.changePix_Y(22));
                mTextPen.setAntiAlias(true);
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("正在加載資源文件，請稍後...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mTextPen);
                return;
            }
            // The frame is cleared to black first, so any area the background does not cover shows
            // black.
            canvas.drawColor(Color.BLACK);
            JoyDraw(canvas, background, 0, 0, null);
            // The board is centred using boardBitmaps[1]'s size even though boardBitmaps[0] is
            // drawn. Both must therefore be loaded, and they should match in size.
            JoyDraw(canvas, boardBitmaps[0], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, null);
            if (engine.bLoggedIn && game.nGameState == GdGame.gsPlay) {
                for (t = 0; t < 4; t++) {
                    if (game.players[t].m_nMenFeng == 1)
                        break;
                }
                // no east seat found: treat seat 0 as east
                if (t == 4)
                    t = 0;
                float jiaodu = 0;
                // The wind plate rotates with the east seat: seat 0 gives 90, 1 gives 0, 2 gives
                // 270 and 3 gives 180 degrees.
                if (t == 0) {
                    jiaodu = 90;
                } else if (t == 1) {
                    jiaodu = 0;
                } else if (t == 2) {
                    jiaodu = 270;
                } else if (t == 3) {
                    jiaodu = 180;
                }
                drawRotateBitmap(canvas, boardBitmaps[5], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                // The logged-in branch also hides the turn marker while m_bThinKing is set; the
                // offline branch below does not check it.
                if (game.nGameState == GdGame.gsPlay && game.nCurrentTurn >= 0 && game.nCurrentTurn < 4 && !game.m_bThinKing) {
                    int turn = game.nCurrentTurn;
                    jiaodu = 0;
                    // The turn marker's angle is keyed by seat number: 0 gives 0, 1 gives 270, 2
                    // gives 180 and 3 gives 90 degrees. This differs from the east-wind mapping
                    // above, so keep the two tables apart.
                    if (turn == 3) {
                        jiaodu = 90;
                    } else if (turn == 2) {
                        jiaodu = 180;
                    } else if (turn == 1) {
                        jiaodu = 270;
                    } else if (turn == 0) {
                        jiaodu = 0;
                    }
                    // The marker bitmap is chosen by the current player's m_nMenFeng, so that
                    // value must be a valid boardBitmaps index.
                    drawRotateBitmap(canvas, boardBitmaps[game.players[turn].m_nMenFeng], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                }
                DrawNum(canvas, countdown, (nWidth - boardBitmaps[1].getWidth()) / 2 + Utils.changePix_X(27), (nHeight - boardBitmaps[1].getHeight()) / 2 + Utils.changePix_Y(27));

            } else {
                for (t = 0; t < 4; t++) {
                    if (game.players[t].m_nMenFeng == 1)
                        break;
                }
                // no east seat found: treat seat 0 as east
                if (t == 4)
                    t = 0;
                float jiaodu = 0;
                if (t == 0) {
                    jiaodu = 90;
                } else if (t == 1) {
                    jiaodu = 0;
                } else if (t == 2) {
                    jiaodu = 270;
                } else if (t == 3) {
                    jiaodu = 180;
                }
                drawRotateBitmap(canvas, boardBitmaps[5], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                if (game.nGameState == GdGame.gsPlay && game.nCurrentTurn >= 0 && game.nCurrentTurn < 4) {
                    int turn = game.nCurrentTurn;
                    jiaodu = 0;
                    if (turn == 3) {
                        jiaodu = 90;
                    } else if (turn == 2) {
                        jiaodu = 180;
                    } else if (turn == 1) {
                        jiaodu = 270;
                    } else if (turn == 0) {
                        jiaodu = 0;
                    }
                    drawRotateBitmap(canvas, boardBitmaps[game.players[turn].m_nMenFeng], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                }

            }
            DrawFlatAvatar(canvas);
            DrawText(canvas);
            int n;
            int x;
            for (n = 0; n < 68; n++) {
                x = game.tileBuf[n];
            }
            if (game.g_bTuiDaoHu)
                x = game.m_nMaMj;

            // Outside the deal animation, the remaining count is 135 minus CurrMjIndex.
            n = 135 - game.CurrMjIndex;
            Paint mTextPen = new Paint();
            mTextPen.setColor(Color.BLACK);
            mTextPen.setTextSize(changePix_X_1280(30));
            mTextPen.setAntiAlias(true);
            mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            mTextPen.setColor(Color.rgb(2, 26, 2));
            // During the deal animation, the count is worked out from the hands: 136 minus every
            // player's cards and flowers, minus one per player with bHand. For example, four hands
            // of 13 with no flowers and one bHand leave 136 - 52 - 1 = 83.
            if (game.m_bFapaiAni) {
                n = 136;
                for (t = 0; t < 4; t++) {
                    n -= game.players[t].CardNum + game.players[t].m_nBuhua;
                    if (game.players[t].bHand) {
                        n--;
                    }
                }

            }

            canvas.drawText("剩余張數:" + String.valueOf(n), nWidth / 2 - changePix_X_1280(85), nHeight / 2 + changePix_Y_1280(75), mTextPen);
            DrawFlatPS(canvas);
            DrawFlatPE(canvas);
            DrawFlatPN(canvas);
            DrawFlatPW(canvas);
            DrawFlatGived(canvas);
            DrawFlatAction(canvas);
            DrawPlayCurrMj(canvas);
            DrawTing(canvas);
            DrawScore(canvas);
            drawSezi(canvas);
            // Buttons 14 to 16 are hidden on every frame. When logged in, button 14 is shown again
            // if button 5 is visible or nGameState is 0 or 2.
            buttons.GetButton(14).Visibled = false;
            buttons.GetButton(15).Visibled = false;
            buttons.GetButton(16).Visibled = false;
            if (engine.bLoggedIn) {
                if (buttons.GetButton(5).Visibled)
                    buttons.GetButton(14).Visibled = true;
                t = game.nGameState;
                if (t == GdGame.gsNoStart || t == GdGame.gsScore) {

                    buttons.GetButton(14).Visibled = true;

                }
            } else {
                if (buttons.GetButton(5).Visibled) {
                }
            }
            if (buttons.GetButton(3).Visibled) {
            }
            DrawJuShou(canvas);
            DrawPSSelect(canvas);
            buttons.Draw(canvas);
            // n counts only the visible choices, so they pack leftward from x = 685 - n*120. The
            // first visible choice sits at 565, the second at 445 and the third at 325, whichever
            // buttons they are.
            n = 1;
            // Buttons 11 to 13 are the three sequence choices around lastPlayed. Button 11 shows
            // ranks r-2, r-1 and r; button 12 shows r-1, r and r+1; button 13 shows r, r+1 and
            // r+2.
            for (x = 11; x <= 13; x++) {
                if (buttons.GetButton(x).Visibled) {
                    int thirdX = 0;
                    int thirdY = 0;
                    CharPair tile = new CharPair();
                    int choiceX = 0;
                    if (x == 11) {
                        tile.second = game.lastPlayed.second;
                        tile.first = (char) (game.lastPlayed.first - 2);
                        choiceX = 685 - n * 120;
                        DrawCCMj(canvas, tile, changePix_X(choiceX), changePix_Y(347), 0);
                        tile.first = (char) (game.lastPlayed.first - 1);
                        DrawCCMj(canvas, tile, changePix_X(choiceX) + bottomBase.getWidth(), changePix_Y(347), 0);
                        tile.first = game.lastPlayed.first;
                        thirdX = changePix_X(choiceX) + bottomBase.getWidth() * 2;
                        thirdY = changePix_Y(347);
                    } else if (x == 12) {
                        tile.second = game.lastPlayed.second;
                        tile.first = (char) (game.lastPlayed.first - 1);
                        choiceX = 685 - n * 120;
                        DrawCCMj(canvas, tile, changePix_X(choiceX), changePix_Y(347), 0);
                        tile.first = game.lastPlayed.first;
                        DrawCCMj(canvas, tile, changePix_X(choiceX) + bottomBase.getWidth(), changePix_Y(347), 0);
                        tile.first = (char) (game.lastPlayed.first + 1);
                        thirdX = changePix_X(choiceX) + bottomBase.getWidth() * 2;
                        thirdY = changePix_Y(347);
                    } else {
                        tile.second = game.lastPlayed.second;
                        tile.first = game.lastPlayed.first;
                        choiceX = 685 - n * 120;
                        DrawCCMj(canvas, tile, changePix_X(choiceX), changePix_Y(347), 0);
                        tile.first = (char) (game.lastPlayed.first + 1);
                        DrawCCMj(canvas, tile, changePix_X(choiceX) + bottomBase.getWidth(), changePix_Y(347), 0);
                        tile.first = (char) (game.lastPlayed.first + 2);
                        // The third tile is set up here but drawn after the branch, at thirdX and
                        // thirdY, two tile widths right of the first.
                        thirdX = changePix_X(choiceX) + bottomBase.getWidth() * 2;
                        thirdY = changePix_Y(347);
                    }

                    DrawCCMj(canvas, tile, thirdX, thirdY, 0);
                    n++;
                }
            }

            if (buttons.GetButton(17).Visibled || buttons.GetButton(18).Visibled) {
                // This bitmap is loaded lazily on first use and then kept for later frames.
                if (backgroundBitmap == null) {
                    backgroundBitmap = From1280(getResources(), 2131100083);
                }
                // It is centred on the application's screenWidth rather than on nWidth.
                x = (MelsaliaApplication.getInstance().screenWidth - backgroundBitmap.getWidth()) / 2;
                int wdY = Utils.changePix_Y(100);
                JoyDraw(canvas, backgroundBitmap, x, wdY, null);

                mTextPen = new Paint();
                mTextPen.setColor(Color.WHITE);
                mTextPen.setTextSize(Utils.changePix_Y(18));
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("分享之后本日将不会再出现广告", Utils.changePix_X(400), Utils.changePix_Y(170), mTextPen);

                buttons.GetButton(17).Draw(canvas);
                buttons.GetButton(18).Draw(canvas);
            }
            if (engine.bLoggedIn) {
                if (secondaryButtons.GetButton(1).Visibled) {
                    JoyDraw(canvas, talkPanel, Utils.changePix_X(255), Utils.changePix_Y(113), null);
                }
                secondaryButtons.Draw(canvas);
                mTextPen = new Paint();
                mTextPen.setColor(Color.rgb(255, 244, 216));
                mTextPen.setTextSize(Utils.changePix_Y(18));
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.LEFT);
                if (secondaryButtons.GetButton(1).Visibled) {
                    // Buttons 1 to 4 of secondaryButtons carry talkstr[0] to talkstr[3], so
                    // talkstr needs at least four entries.
                    for (n = 1; n <= 4; n++)
                        canvas.drawText(talkstr[n - 1], secondaryButtons.GetButton(n).x + Utils.changePix_X(3), secondaryButtons.GetButton(n).y + Utils.changePix_Y(23), mTextPen);
                }
                mTextPen.setColor(Color.rgb(143, 92, 32));
                {
                    // A seat's speech bubble is drawn only while its nshuohuatime is above zero.
                    // Seat 1 uses the right-facing bubble; the others use the left one.
                    if (engine.nshuohuatime[0] > 0) {
                        int bubbleX = Utils.changePix_X(0);
                        int bubbleY = Utils.changePix_Y(252);
                        JoyDraw(canvas, bubbleLeft, bubbleX, bubbleY, null);
                        canvas.drawText(engine.shuohuastr[0], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[1] > 0) {
                        int bubbleX = Utils.changePix_X(500);
                        int bubbleY = Utils.changePix_Y(130);
                        JoyDraw(canvas, bubbleRight, bubbleX, bubbleY, null);
                        canvas.drawText(engine.shuohuastr[1], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[2] > 0) {
                        int bubbleX = Utils.changePix_X(350);
                        int bubbleY = Utils.changePix_Y(55);
                        JoyDraw(canvas, bubbleLeft, bubbleX, bubbleY, null);
                        canvas.drawText(engine.shuohuastr[2], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[3] > 0) {
                        int bubbleX = Utils.changePix_X(55);
                        int bubbleY = Utils.changePix_Y(130);
                        JoyDraw(canvas, bubbleLeft, bubbleX, bubbleY, null);
                        canvas.drawText(engine.shuohuastr[3], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Old bitmaps are recycled before reloading. The set loaded depends on engine.bThemeOn, and
     * the redraw flag ensures the new theme appears.
     */
    public void reloadTheme() {
        Utils.recycle(background);
        Utils.recycle(backTile);
        Utils.recycle(tileBitmaps[42]);
        Utils.recycle(flatTileBitmaps);
        Utils.recycle(sideTiles);
        Utils.recycle(leftBase);
        Utils.recycle(topBase);
        Utils.recycle(bottomBase);
        Utils.recycle(rightBase);
        Utils.recycle(boardBitmaps[0]);
        if (engine.bThemeOn) {
            background = Utils.From1280Strech(getResources(), 2131100103);
            backTile = From1280(getResources(), 2131099821);
            tileBitmaps[42] = From1280(getResources(), 2131100021);
            flatTileBitmaps[0] = From1280(getResources(), 2131099757);


            flatTileBitmaps[1] = From1280(getResources(), 2131099755);
            // Slots 0 and 1 of sideTiles load the same resource in both themes.
            sideTiles[0] = From1280(getResources(), 2131099763);
            sideTiles[1] = From1280(getResources(), 2131099763);
            sideTiles[2] = From1280(getResources(), 2131099765);
            sideTiles[3] = From1280(getResources(), 2131099767);

            leftBase = From1280(getResources(), 2131100109);
            topBase = From1280(getResources(), 2131100112);
            rightBase = From1280(getResources(), 2131100114);
            bottomBase = From1280(getResources(), 2131100110);
            boardBitmaps[0] = From1280(getResources(), 2131099771);
        } else {
            background = Utils.From1280Strech(getResources(), 2131100104);
            backTile = From1280(getResources(), 2131099822);
            tileBitmaps[42] = From1280(getResources(), 2131100022);
            flatTileBitmaps[0] = From1280(getResources(), 2131099758);
            flatTileBitmaps[1] = From1280(getResources(), 2131099756);
            sideTiles[0] = From1280(getResources(), 2131099764);
            sideTiles[1] = From1280(getResources(), 2131099764);
            sideTiles[2] = From1280(getResources(), 2131099766);
            sideTiles[3] = From1280(getResources(), 2131099768);
            leftBase = From1280(getResources(), 2131100108);
            topBase = From1280(getResources(), 2131100111);
            rightBase = From1280(getResources(), 2131100113);
            bottomBase = From1280(getResources(), 2131100107);
            boardBitmaps[0] = From1280(getResources(), 2131099772);
        }
        engine.bneedgameredraw = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        engine.bneedgameredraw = true;

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        drawThread = new GdDrawThread(this.getHolder(), this);
        drawThread.setFlag(true);
        drawThread.start();
        frameTimer = new Timer();
        // The timer task fires every 20 ms, which is about 50 times a second, starting
        // immediately.
        frameTimer.schedule(new GdTimerTask(this), 0, 20);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The timer is stopped and the thread flagged to quit before joining, so nothing draws on
        // a surface that is going away.
        frameTimer.cancel();
        drawThread.setFlag(false);
        boolean retry = true;
        // The join is retried after an interrupt until the thread has actually ended.
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        // When logged in, the surface is torn down without saving.
        if (engine.bLoggedIn) {
            return;
        }
        boolean fapai = false;
        // The deal-animation flag is read before gdsave, and game info is fetched again afterwards
        // only if a deal was animating.
        fapai = game.m_bFapaiAni;
        engine.gdsave();
        if (fapai){
            Log.v("123","fapai reload");
            GetGameInfo();
        }
    }

    /**
     * Nothing plays while resources are loading or while the engine is inactive.
     */
    public void zhenrenyuyin(int Player, int index, boolean nan) {
        if (loading) return;
        if (!engine.bSoundOn) return;
        Log.v("majiang", "soundmj.Type=" + Player + ",soundmj.Point=" + index);
        // Each seat has two sound blocks, selected by nan, and blocks are 9 apart. For example,
        // seat 0 with index 3 plays 94 when nan is true and 53 when it is false. An index above 8
        // would fall into another seat's block.
        switch (Player) {
            case 0:
                MelsaliaApplication.getInstance().soundPool.play((nan ? index + 91 : index + 50));
                break;
            case 1:
                MelsaliaApplication.getInstance().soundPool.play((nan ? index + 82 : index + 41));
                break;
            case 2:
                MelsaliaApplication.getInstance().soundPool.play((nan ? index + 73 : index + 32));

                break;
            case 3:
                MelsaliaApplication.getInstance().soundPool.play((nan ? index + 100 : index + 59));

                break;
            default:
                break;
        }

    }
} // end class GdGameView
