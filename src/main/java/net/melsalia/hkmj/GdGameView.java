package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.CharPair;
import app.ddz.draw.Coord;
import app.ddz.draw.GameDrawThread;
import app.ddz.draw.GameInitTask;
import app.ddz.draw.PlayerHand;

import layout.CardLayout;

import util.LayoutUtil;

import java.util.Timer;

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
    public Bitmap[] actionBitmaps2;
    public Bitmap bankerBitmap;
    public Bitmap[] boardBitmaps;
    public Bitmap[] buttonBitmaps;
    public Bitmap cursorBitmap;
    public Bitmap chatBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap normalBgBitmap;
    public Bitmap sacredBirdMarker;
    public Bitmap resultBitmap;
    public Bitmap panelBitmap;
    public Bitmap disabledTileOverlay;
    public Bitmap coinBitmap;
    public Bitmap[] dealTileImages;
    public Bitmap cornerBitmap;
    public Bitmap pveBgBitmap;
    public Bitmap bubbleRight;
    public Bitmap bubbleLeft;
    public Bitmap arrowBitmap;
    public Coord[] actionPositions;
    public Timer timer;
    public GameDrawThread engineListener;
    public Bitmap[] digitBitmaps;
    public Bitmap[] roleBitmaps;
    public BitButtonArray buttons;
    public BitButton huButton;
    public BitButton pengButton;
    public BitButton gangButton;
    public BitButton chiButton;
    public BitButtonArray secondaryButtons;
    public Bitmap dealerBitmap;
    public Bitmap tableBackground;
    public Bitmap dealingTileBitmap;
    public Bitmap[] tileBitmaps;
    public Bitmap[] flatTileBitmaps;
    public Bitmap[] bottomBitmaps;
    public Bitmap tileBitmap;
    public Bitmap iconBitmap;
    public Bitmap eastBitmap;
    public Bitmap arrowBitmap2;
    public final boolean[] playerDone = new boolean[4];
    public boolean firstDraw = true;
    public Bitmap bottomHintBitmap = null;
    public Bitmap bgBitmap = null;
    public Bitmap resultBackgroundBitmap = null;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft;
    public int nAllTop;
    public int fanCount;
    public int fanShownCount;
    public final int actionDuration;
    public boolean confirmPending;
    public boolean isPaused;
    public final GameInitTask initTask;
    public int actionCounter;
    public int hoverCard;
    public int animCounter;
    public int dragStartY;
    public int actionTimer;
    public int animStep;
    public final int flatOffsetY;
    public final int maxFanLines;
    public boolean dragging;
    public boolean draggingTile;
    public boolean isTouchDown;
    public boolean adPending;
    public boolean handAnimating;
    public final GameEngine engine;
    public final GdGame game;
    public final char[] charBuffer;
    public final int[] cardIds;
    public final int[] cardValues;
    public String[] RoleName;
    public String[] GdFanName;
    public String[] talkstr;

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
                drawBitmap(canvas, tileBitmap, x, y, enabled);
                bitmap = tileBitmaps[tile];
                py = py - changePix_Y_1280(10);
                break;
            case 1: // player on East
                drawBitmap(canvas, arrowBitmap2, x, y, enabled);
                angle = 270;
                bitmap = tileBitmaps[tile];
                px = px + changePix_X_1280(12, nWidth);
                py = py - changePix_Y_1280(48, nHeight);
                break;
            case 2: // player on North
                drawBitmap(canvas, eastBitmap, x, y, enabled);
                angle = 180;
                bitmap = tileBitmaps[tile];
                px = px - changePix_X_1280(38);
                py = py - changePix_Y_1280(53, nHeight);
                break;
            case 3: // player on West
                drawBitmap(canvas, iconBitmap, x, y, enabled);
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
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 62, null);
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 57, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 62, null);
            }
        }

        // bottom wall
        for (int pos = 0; pos < 18; pos++) {
            // The bottom wall is read in reverse (17 down to 0), so index 17 is drawn leftmost.
            char stack = wall[17 - pos];
            if (stack == 2) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 330, null);
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 325, null);
            } else if (stack == 1) {
                JoyDraw(canvas, flatTileBitmaps[0], LayoutUtil.offsetByWidth(flatTileBitmaps[0], pos, xStart), nAllTop + flatOffsetY + 330, null);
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
        for (int pos = 0; pos < 14; pos++) {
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
     * drawn before login, and no arrows are drawn while nLastDiscard is 1.
     */
    public void DrawJuShou(Canvas canvas) {
        if (!engine.bLoggedIn) {
            return;
        }
        GdGame game = this.game;
        PlayerHand player0 = game.players[0];
        if (!player0.bSelfTing || !player0.m_bStart || game.nLastDiscard == 1) {
        } else {
            JoyDraw(canvas, arrowBitmap, LayoutUtil.centerX(arrowBitmap, nWidth, 2), nHeight-arrowBitmap.getHeight()-mjheight-changePix_Y(10), null);
        }

        PlayerHand player1 = game.players[1];
        if (!player1.bSelfTing || !player1.m_bStart || game.nLastDiscard == 1) {
        } else {
            JoyDraw(canvas, arrowBitmap, (float)(nWidth - arrowBitmap.getWidth() - changePix_X(85)), (float)(changePix_Y(130)+actionBitmaps[1].getHeight()), null);
        }

        PlayerHand player2 = game.players[2];
        if (!player2.bSelfTing || !player2.m_bStart || game.nLastDiscard == 1) {
        } else {
            JoyDraw(canvas, arrowBitmap, LayoutUtil.centerX(arrowBitmap, nWidth, 2), changePix_Y(80), null);
        }

        PlayerHand player3 = game.players[3];
        if (!player3.bSelfTing || !player3.m_bStart || game.nLastDiscard == 1) {
        } else {
            JoyDraw(canvas, arrowBitmap, (float)(arrowBitmap.getWidth()+changePix_X(50)), (float)(changePix_Y(130)+actionBitmaps[1].getHeight()), null);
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
        GdGame game = this.game;
        int playerCardCount = game.players[0].CardNum;
        int largeGapWidthperCard = tileBitmap.getWidth();
        int largeGapHeight = tileBitmap.getHeight();
        int tileWidth = tileBitmaps[0].getWidth();
        int tileHeight = tileBitmaps[0].getHeight();

        int yHandStart = nHeight - tileHeight;
        int largeGapTotalWidth = tileWidth * 13 + tileWidth + changePix_X_1280(34, nWidth);
        int xHandStart = (nWidth - largeGapTotalWidth) / 2;

        boolean animate = game.m_bFapaiAni;
        // Outside the dealing animation, the hand start is shifted by CardLayout for hands shorter
        // than 13 tiles.
        if (!animate) {
            xHandStart = CardLayout.handStartX(13, game.players[0].CardNum, tileWidth, xHandStart);
        }

        // Once the deal animation counter reaches 20, only card backs are drawn, and the method
        // returns before melds and markers.
        if (animate && game.m_nFapaiAni >= 20) {
            // draw all initial hand tiles

            for (int tileIndex = 0; tileIndex < game.players[0].CardNum; tileIndex++) {
                int x = xHandStart + tileIndex * tileWidth;
                int y = yHandStart;
                JoyDraw(canvas, dealingTileBitmap, x, y, null);
            }

            if (game.players[0].bHand) {
                // draw hand tile

                int x = xHandStart + game.players[0].CardNum * tileWidth + changePix_X_1280(34, nWidth);
                int y = yHandStart;
                JoyDraw(canvas, dealingTileBitmap, x, y, null);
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
                    JoyDraw(canvas, sacredBirdMarker, x, y, null);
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

        // draw all larger gap tiles

        xHandStart = 0;
        yHandStart = nHeight-tileBitmap.getHeight();
        for (int largeGapTileIndex=0; largeGapTileIndex<game.players[0].gMjNum; largeGapTileIndex++) {
            DrawCCMj(canvas, game.players[0].gMj[largeGapTileIndex].tiles[0], xHandStart, yHandStart, 0);
            DrawCCMj(canvas, game.players[0].gMj[largeGapTileIndex].tiles[1], xHandStart+tileBitmap.getWidth(), yHandStart, 0);
            DrawCCMj(canvas, game.players[0].gMj[largeGapTileIndex].tiles[2],
                    LayoutUtil.offsetByWidth(tileBitmap, 2, xHandStart), yHandStart, 0);
            // A meld with meldCount 4 is a gang. Its fourth tile, or a flat back for gang type 0,
            // is drawn 10 units up over the middle tile.
            if (game.players[0].gMj[largeGapTileIndex].meldCount == 4) {
                // gang

                if (game.players[0].m_nGangType[largeGapTileIndex] == 0) {

                    // gang type 0: cover the middle tile with a flat tile

                    JoyDraw(canvas, flatTileBitmaps[0], xHandStart+tileBitmap.getWidth(), yHandStart-changePix_Y_1280(10, nHeight), null);
                } else {
                    DrawCCMj(canvas, game.players[0].gMj[largeGapTileIndex].tiles[3], xHandStart+tileBitmap.getWidth(), yHandStart-changePix_Y_1280(10, nHeight), 0);
                }
            }
            // Each meld takes three tile widths plus a 10-unit gap, even for a gang, because its
            // fourth tile is stacked rather than laid beside the others.
            xHandStart = xHandStart+largeGapWidthperCard*3+Utils.changePix_X(10);
        }

        // draw hand tile

        if (game.players[0].bhu) {
            DrawMj(canvas, game.players[0].tempTile, xHandTile, yHandTile, 0);
        } else if (game.players[0].bHand) {
            DrawMj(canvas, game.players[0].HandMj, xHandTile, yHandTile, 0);

            if (game.g_bUseCaiShen) {
                if (game.players[0].HandMj.second == game.m_CaiShen.second &&
                        game.players[0].HandMj.first == game.m_CaiShen.first) {
                    JoyDraw(canvas, sacredBirdMarker, xHandTile, yHandTile, null);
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
        changePix_X(32, nWidth);
        changePix_X(32, nWidth);
        changePix_Y(48, nHeight);
        int xHandStart = changePix_X(200, nWidth);
        changePix_X(15, nWidth);
        changePix_Y(43, nHeight);
        int tileWidth = eastBitmap.getWidth();
        GdGame game = this.game;
        boolean hu = game.players[2].bhu;
        boolean hand = game.players[2].bHand;
        int mpai = game.nLastDiscard;
        // The hu tile takes its own slot and pushes the hand right by one tile plus a gap. The
        // drawn-tile marker is instead placed 45 units to the left of the hand start.
        if (hu) {
            DrawCCMj(canvas, game.players[2].humj, xHandStart, yHandStart, 2);
            xHandStart = xHandStart+tileWidth+changePix_X_1280(10, nWidth);
        } else if (hand) {
            // draw signal to exhibit there is a hand tile

            JoyDraw(canvas, bottomBitmaps[2], xHandStart-changePix_X_1280(45, nWidth), yHandStart, null);
        }
        // The hand is shown face up unless nLastDiscard is 1, in which case backs are drawn. The
        // back bitmap's width, not eastBitmap's, sets the spacing.
        if (mpai != 1) {
            for (int pai=0; pai<game.players[2].CardNum; pai++) {
                DrawCCMj(canvas, game.players[2].Mj[pai], xHandStart+pai*tileWidth, yHandStart, 2);
            }
            xHandStart = xHandStart+game.players[2].CardNum*tileWidth+Utils.changePix_X(10);
        } else {
            for (int pai=0; pai<game.players[2].CardNum; pai++) {
                JoyDraw(canvas, bottomBitmaps[2], LayoutUtil.offsetByWidth(bottomBitmaps[2], pai, xHandStart), yHandStart, null);
            }
            xHandStart = xHandStart+bottomBitmaps[2].getWidth()*game.players[2].CardNum+Utils.changePix_X(10);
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
} // end class GdGameView
