package net.melsalia.hkmj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.sounds.ChinaMjSoundPool;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import layout.CardLayout;

import app.ddz.draw.CharPair;
import app.ddz.draw.Coord;
import app.ddz.draw.HkDrawThread;
import app.ddz.draw.HkGameStartTask;
import app.ddz.draw.HkGameTimerTask;
import app.ddz.draw.Meld;
import app.ddz.draw.NoopDialogListener;
import app.ddz.draw.PlayerHand;
import app.ddz.draw.SaveGameListener;

import layout.LayoutUtil;

import java.util.Timer;

public class HkGameView extends SurfaceView implements SurfaceHolder.Callback {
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
    public Bitmap topBase;
    public Bitmap rightBase;
    public Bitmap[] avatars;
    public Bitmap[] actionIcons;
    public Bitmap noHuBackground;
    public Bitmap[] flowerTiles;
    public Bitmap[] compassImages;
    public Bitmap[] digits;
    public Bitmap tingBadge;
    public Bitmap miniFanThreeImage;
    public Bitmap miniFanOneImage;
    public Bitmap disabledMask;
    public Bitmap bankerMark;
    public Bitmap[] windImages;
    public Bitmap scoreHeader;
    public Bitmap scorePanelMid;
    public Bitmap scorePanel;
    public Bitmap scoreBox;
    public Coord[] seatPositions;
    public HkDrawThread drawThread;
    public Timer timer;
    public Bitmap[] seziFrames;
    public Bitmap[] seziFaces;
    public BitButtonArray buttons;
    public BitButton huButton;
    public BitButton pengButton;
    public BitButton gangButton;
    public Bitmap tableBackground;
    public Bitmap backTile;
    public Bitmap[] rankBadges;
    public Bitmap[] mjFaces;
    public Bitmap[] flatBacks;
    public Bitmap[] sideTiles;
    public Bitmap bottomBase;
    public Bitmap leftBase;
    public final boolean[] seatConfirmed = new boolean[4];
    public boolean showResults = true;
    public final int[] lastCcCount = new int[4];
    public Bitmap tileGridBg = null;
    public Bitmap rankPanel = null;
    public Bitmap rankTitle = null;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft = 0;
    public int nAllTop = 0;
    public int fanScroll = 0;
    public final int maxFanLines = 7;
    public boolean loading = true;
    public final HkGameStartTask startTask = new HkGameStartTask(this);
    public int frameCounter = 0;
    public int waitCounter = 0;
    public final int flatOffsetY = 50;
    public final int flatOffsetX = 8;
    public boolean scoreShowing = false;
    public boolean adPending = true;
    public boolean seziPlayed = false;
    public boolean huAvailable = false;
    public boolean pendingPlay = false;
    public final GameEngine gameEngine;
    public final GdGame game;
    public final char[] engineBuf;
    public final int[] givedPosX;
    public final int[] givedPosY;
    public String[] RoleName;
    public String[] GdFanName;

    public HkGameView(Context context, GameEngine gameEngine) {
        super(context);
        this.gameEngine = gameEngine;
        if (gameEngine != null) {
            gameEngine.setGameView(this);
        }
        getHolder().addCallback(this);
        this.nWidth = MelsaliaApplication.getInstance().screenWidth;
        this.nHeight = MelsaliaApplication.getInstance().screenHeight;
        if (this.nWidth >= 800) {
            this.nAllLeft = LayoutUtil.centerOffset(800, this.nWidth, 2);
            this.nAllTop = (this.nHeight - Utils.changePix_Y(480)) / 2;
        } else {
            this.nAllLeft = (this.nWidth - 480) / 2;
            this.nAllTop = (this.nHeight - 320) / 2;
        }
        if (this.nAllTop < 0) {
            this.nAllTop = 0;
        }
        if (this.nAllLeft < 0) {
            this.nAllLeft = 0;
        }
        this.game = new GdGame();
        this.engineBuf = new char[2000];
        this.givedPosX = new int[52];
        this.givedPosY = new int[52];
        this.RoleName = new String[12];
        this.RoleName[0] = "\u5c0f\u975c";
        this.RoleName[1] = "\u5154\u5154";
        this.RoleName[2] = "\u751c\u751c";
        this.RoleName[3] = "\u963f\u82b1";
        this.RoleName[4] = "\u963f\u6885";
        this.RoleName[5] = "\u80e1\u5c0f\u7f8e";
        this.RoleName[6] = "\u5c0f\u767d";
        this.RoleName[7] = "\u6ed1\u677f\u5c0f\u5b50";
        this.RoleName[8] = "\u5c0f\u91d1";
        this.RoleName[9] = "\u602a\u53d4\u53d4";
        this.RoleName[10] = "\u963f\u9177";
        this.RoleName[11] = "Boy";
        this.GdFanName = new String[50];
        this.GdFanName[1] = "\u5927\u56db\u559c";
        this.GdFanName[2] = "\u5927\u4e09\u5143";
        this.GdFanName[3] = "\u7da0\u58f9\u8272";
        this.GdFanName[4] = "\u4e5d\u84ee\u5bf6\u71c8";
        this.GdFanName[5] = "\u5341\u516b\u7f85\u6f22";
        this.GdFanName[6] = "\u5341\u4e09\u5e7a";
        this.GdFanName[7] = "\u6e05\u5e7a\u4e5d";
        this.GdFanName[8] = "\u5c0f\u56db\u559c";
        this.GdFanName[9] = "\u5b57\u58f9\u8272";
        this.GdFanName[10] = "\u574e\u574e\u7cca";
        this.GdFanName[11] = "\u6e05\u58f9\u8272";
        this.GdFanName[12] = "\u5341\u4e09\u4e0d\u642d";
        this.GdFanName[13] = "\u82b1\u7cca";
        this.GdFanName[14] = "\u5c0d\u5c0d\u7cca";
        this.GdFanName[15] = "\u6df7\u58f9\u8272";
        this.GdFanName[16] = "\u5c0f\u4e09\u5143";
        this.GdFanName[17] = "\u6df7\u5e7a\u4e5d";
        this.GdFanName[18] = "\u7121\u82b1";
        this.GdFanName[19] = "\u4e09\u6760";
        this.GdFanName[20] = "\u5168\u5e36\u5e7a";
        this.GdFanName[21] = "\u5929\u7cca";
        this.GdFanName[22] = "\u5730\u7cca";
        this.GdFanName[23] = "\u58f9\u81fa\u82b1";
        this.GdFanName[24] = "\u69d3\u4e0a\u69d3\u81ea\u6478";
        this.GdFanName[25] = "\u5927\u82b1\u7cca";
        this.GdFanName[26] = "\u6d77\u5e95\u6488\u6708";
        this.GdFanName[27] = "\u69d3\u4e0a\u958b\u82b1";
        this.GdFanName[28] = "\u6436\u69d3\u7cca";
        this.GdFanName[29] = "\u82b1\u5e7a";
        this.GdFanName[30] = "\u5168\u6c42\u4eba";
        this.GdFanName[31] = "\u4e09\u5143\u724c";
        this.GdFanName[32] = "\u9580\u98a8\u523b";
        this.GdFanName[33] = "\u5708\u98a8\u523b";
        this.GdFanName[34] = "\u9580\u524d\u6e05";
        this.GdFanName[35] = "\u5e73\u548c";
        this.GdFanName[36] = "\u65b7\u5e7a";
        this.GdFanName[37] = "\u81ea\u6478";
        this.GdFanName[38] = "\u82b1\u724c";
        this.GdFanName[39] = "\u82b1\u9f8d";
        this.GdFanName[40] = "\u63a8\u4e0d\u5012";
        for (int i = 0; i < 4; i++) {
            this.game.players[i].name = this.RoleName[gameEngine.roleIds[i]];
            this.seatConfirmed[i] = false;
        }
        if (this.gameEngine.bPaused && this.gameEngine.haverec() == 1) {
            this.gameEngine.getplayerid(this.engineBuf);
            for (int i = 0; i < 4; i++) {
                this.gameEngine.roleIds[i] = this.engineBuf[i];
            }
        }
        InitBitmap();
        InitLast();
        this.gameEngine.bneedgameredraw = true;
        this.loading = true;
        new Thread(this.startTask).start();
    }

    public void CopyMj(CharPair target, CharPair source) {
        target.first = source.first;
        target.second = source.second;
    }

    public void DrawCCMj(Canvas canvas, CharPair tile, int x, int y, int seat) {
        char suit = tile.second;
        boolean selected = false;
        int index;
        if (suit == '\0' && tile.first == '\0') {
            index = 1;
        } else {
            int base;
            if (suit == TIAO) {
                base = 9;
            } else if (suit == TONG) {
                base = 18;
            } else if (suit == ZI) {
                base = 27;
            } else if (suit == BUHUA) {
                base = 34;
            } else {
                base = 0;
            }
            index = tile.first - 1 + base;
        }
        // Tiles matching the currently selected tile are drawn translucent
        PlayerHand hand = this.game.players[0];
        int selectIndex = hand.SelectIndex;
        CharPair selectedTile;
        if (selectIndex < 0 || selectIndex >= hand.CardNum
                || (selectedTile = hand.Mj[selectIndex]).first != tile.first || selectedTile.second != suit) {
            if (selectIndex == hand.CardNum) {
                CharPair handTile = hand.HandMj;
                if (handTile.first == tile.first && handTile.second == suit) {
                    selected = true;
                }
            }
        } else {
            selected = true;
        }
        if (index >= 0 && index < 34) {
            Bitmap face;
            float faceX;
            float faceY;
            float angle;
            switch (seat) {
                case PS:
                    drawMaybeBlend(canvas, bottomBase, x, y, selected);
                    face = mjFaces[index];
                    faceX = x;
                    faceY = y - changePix_Y_1280(10);
                    angle = 0.0F;
                    break;
                case PE:
                    drawMaybeBlend(canvas, rightBase, x, y, selected);
                    face = mjFaces[index];
                    faceX = changePix_X_1280(12, nWidth) + x;
                    faceY = y - changePix_Y_1280(48, nHeight);
                    angle = 270.0F;
                    break;
                case PN:
                    drawMaybeBlend(canvas, topBase, x, y, selected);
                    face = mjFaces[index];
                    faceX = x - changePix_X_1280(38);
                    faceY = y - changePix_Y_1280(53, nHeight);
                    angle = 180.0F;
                    break;
                case PW:
                    drawMaybeBlend(canvas, leftBase, x, y, selected);
                    face = mjFaces[index];
                    faceX = x - changePix_X_1280(35);
                    faceY = y - changePix_Y_1280(12, nHeight);
                    angle = 90.0F;
                    break;
                default:
                    return;
            }
            drawByScale(canvas, face, faceX, faceY, 0.573F, selected, angle);
        }
    }

    public void DrawFlatCC(Canvas canvas, char[] wall) {
        int startX = (nWidth - flatBacks[0].getWidth() * 18) / 2;
        for (int i = 0; i < 18; i++) {
            char c = wall[i + 36];
            if (c == '\u0002') {
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 62, null);
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 57, null);
            } else if (c == '\u0001') {
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 62, null);
            }
        }
        for (int i = 0; i < 18; i++) {
            char c = wall[17 - i];
            if (c == '\u0002') {
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 330, null);
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 325, null);
            } else if (c == '\u0001') {
                JoyDraw(canvas, flatBacks[0], LayoutUtil.offsetByWidths(flatBacks[0], i, startX), nAllTop + flatOffsetY + 330, null);
            }
        }
        int top = nAllTop + 50 + flatOffsetY;
        for (int i = 0; i < 18; i++) {
            char c = wall[35 - i];
            if (c == '\u0002') {
                int y = i * 15 + top;
                JoyDraw(canvas, flatBacks[1], nAllLeft + 82, y, null);
                JoyDraw(canvas, flatBacks[1], nAllLeft + 82, y - 8, null);
            } else if (c == '\u0001') {
                JoyDraw(canvas, flatBacks[1], nAllLeft + 82, i * 15 + top, null);
            }
        }
        for (int i = 0; i < 14; i++) {
            char c = wall[i + 54];
            if (c == '\u0002') {
                int y = i * 15 + top;
                JoyDraw(canvas, flatBacks[1], nAllLeft + 680, y, null);
                JoyDraw(canvas, flatBacks[1], nAllLeft + 680, y - 8, null);
            } else if (c == '\u0001') {
                JoyDraw(canvas, flatBacks[1], nAllLeft + 680, i * 15 + top, null);
            }
        }
    }

    public void DrawFlatPN(Canvas canvas) {
        int y = changePix_Y(78, nHeight);
        int x = changePix_X(200, nWidth);
        int width = topBase.getWidth();
        PlayerHand hand = game.players[2];
        if (hand.bhu) {
            DrawCCMj(canvas, hand.humj, x, y, 2);
            x = x + width + changePix_X_1280(10, nWidth);
        } else if (hand.bHand) {
            JoyDraw(canvas, sideTiles[2], x - changePix_X_1280(45, nWidth), y, null);
        }
        int pos;
        if (game.nGameState != GdGame.gsPlay) {
            for (int i = 0; i < game.players[2].CardNum; i++) {
                DrawCCMj(canvas, game.players[2].Mj[i], i * width + x, y, 2);
            }
            pos = game.players[2].CardNum * width + x + Utils.changePix_X(10);
        } else {
            for (int i = 0; i < game.players[2].CardNum; i++) {
                JoyDraw(canvas, sideTiles[2], LayoutUtil.offsetByWidths(sideTiles[2], i, x), y, null);
            }
            int end = sideTiles[2].getWidth() * game.players[2].CardNum + x;
            pos = Utils.changePix_X(10) + end;
        }
        for (int i = 0; i < game.players[2].gMjNum; i++) {
            PlayerHand north = game.players[2];
            Meld meld = north.gMj[i];
            int next;
            if (meld.meldCount == 4 && north.m_nGangType[i] == 0) {
                DrawCCMj(canvas, meld.tiles[0], pos, y, 2);
                int second = pos + width;
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], second, y, 2);
                int third = second + width;
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], third, y, 2);
                next = third + width;
                JoyDraw(canvas, flatBacks[0], next - width * 2, y - changePix_Y_1280(12), null);
            } else {
                DrawCCMj(canvas, meld.tiles[0], pos, y, 2);
                int second = pos + width;
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], second, y, 2);
                DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], width * 2 + pos, y, 2);
                Meld current = game.players[2].gMj[i];
                if (current.meldCount == 4) {
                    DrawCCMj(canvas, current.tiles[3], second, y - changePix_Y_1280(12, nHeight), 2);
                }
                next = pos + width * 3;
            }
            pos = next + changePix_X_1280(10, nWidth);
        }
    }

    public void DrawFlatPS(Canvas canvas) {
        int width = bottomBase.getWidth();
        int faceWidth = mjFaces[0].getWidth();
        int faceHeight = mjFaces[0].getHeight();
        int top = nHeight - faceHeight;
        int startX = (nWidth - faceWidth * 13 - faceWidth - changePix_X_1280(34, nWidth)) / 2;
        boolean dealing = game.m_bFapaiAni;
        int left = !dealing ? CardLayout.offsetBySteps(13, game.players[0].CardNum, faceWidth, startX) : startX;
        if (dealing && game.m_nFapaiAni >= 20) {
            PlayerHand hand = game.players[0];
            for (int i = 0; i < hand.CardNum; i++) {
                JoyDraw(canvas, backTile, i * faceWidth + left, top, null);
            }
            if (hand.bHand) {
                int handX = changePix_X_1280(34, nWidth) + (hand.CardNum * faceWidth + left);
                JoyDraw(canvas, backTile, handX, top, null);
            }
            return;
        }
        for (int i = 0; i < game.players[0].CardNum; i++) {
            int tileX = i * faceWidth + left;
            DrawMj(canvas, game.players[0].Mj[i], tileX, top, 0);
            if (!game.players[0].m_bEnabled[i]) {
                JoyDraw(canvas, disabledMask, tileX, top, null);
            }
        }
        int handX = changePix_X_1280(34, nWidth) + (game.players[0].CardNum * faceWidth + left);
        int meldX = 0;
        for (int i = 0; i < game.players[0].gMjNum; i++) {
            DrawCCMj(canvas, game.players[0].gMj[i].tiles[0], meldX, nHeight - bottomBase.getHeight(), 0);
            DrawCCMj(canvas, game.players[0].gMj[i].tiles[1], bottomBase.getWidth() + meldX, nHeight - bottomBase.getHeight(), 0);
            DrawCCMj(canvas, game.players[0].gMj[i].tiles[2], LayoutUtil.offsetByWidths(bottomBase, 2, meldX),
                    nHeight - bottomBase.getHeight(), 0);
            PlayerHand hand = game.players[0];
            Meld meld = hand.gMj[i];
            if (meld.meldCount == 4) {
                if (hand.m_nGangType[i] == 0) {
                    JoyDraw(canvas, flatBacks[0], bottomBase.getWidth() + meldX,
                            nHeight - bottomBase.getHeight() - changePix_Y_1280(10, nHeight), null);
                } else {
                    DrawCCMj(canvas, meld.tiles[3], bottomBase.getWidth() + meldX,
                            nHeight - bottomBase.getHeight() - changePix_Y_1280(10, nHeight), 0);
                }
            }
            int end = width * 3 + meldX;
            meldX = Utils.changePix_X(10) + end;
        }
        PlayerHand hand = game.players[0];
        if (hand.bhu) {
            DrawMj(canvas, hand.tempTile, handX, top, 0);
        } else if (hand.bHand) {
            DrawMj(canvas, hand.HandMj, handX, top, 0);
            PlayerHand self = game.players[0];
            if (!self.m_bEnabled[self.CardNum]) {
                JoyDraw(canvas, disabledMask, handX, top, null);
            }
        }
    }

    public void DrawMj(Canvas canvas, CharPair tile, int x, int y, int seat) {
        char suit = tile.second;
        int index = 1;
        if (suit != '\0' || tile.first != '\0') {
            int base = 0;
            if (suit == TIAO) {
                base = 9;
            } else if (suit == TONG) {
                base = 18;
            } else if (suit == ZI) {
                base = 27;
            } else if (suit == BUHUA) {
                base = 34;
            }
            index = tile.first - 1 + base;
        }
        if (index >= 0 && index < 42) {
            JoyDraw(canvas, mjFaces[42], x, y, null);
            JoyDraw(canvas, mjFaces[index], x, y, null);
        }
    }

    public void DrawNum(Canvas canvas, int value, int x, int y) {
        if (value < 0) {
            Paint paint = new Paint();
            paint.setTextSize(Utils.changePix_Y(22));
            paint.setAntiAlias(true);
            paint.setColor(-256);
            canvas.drawText(Integer.toString(value), x, Utils.changePix_Y(20) + y, paint);
            return;
        }
        int[] numberDigits = new int[10];
        for (int i = 0; i < 10; i++) {
            numberDigits[i] = 0;
        }
        if (value >= 1000000) {
            return;
        }
        numberDigits[5] = value / 100000;
        int rest = value - numberDigits[5] * 100000;
        numberDigits[4] = rest / 10000;
        rest -= numberDigits[4] * 10000;
        numberDigits[3] = rest / 1000;
        rest -= numberDigits[3] * 1000;
        numberDigits[2] = rest / 100;
        rest -= numberDigits[2] * 100;
        numberDigits[1] = rest / 10;
        numberDigits[0] = (rest - numberDigits[1] * 10) % 10;
        int drawn = 0;
        for (int i = 5; i >= 0; i--) {
            int digit = numberDigits[i];
            // Skip leading zeros but always draw the last digit
            if (digit >= 0 && digit <= 9 && (drawn > 0 || digit > 0 || i == 0)) {
                JoyDraw(canvas, digits[digit], LayoutUtil.offsetByWidths(digits[0], drawn, x), y, null);
                drawn++;
            }
        }
    }

    public void DrawPSSelect(Canvas canvas) {
        int top = nHeight - mjFaces[0].getHeight();
        int startX = (LayoutUtil.minusWidths(mjFaces[0], 13, nWidth) - mjFaces[0].getWidth() - changePix_X_1280(34, nWidth)) / 2;
        int missing = 13 - game.players[0].CardNum;
        int left = LayoutUtil.offsetByWidths(mjFaces[0], missing, startX);
        for (int i = 0; i < game.players[0].CardNum; i++) {
            PlayerHand hand = game.players[0];
            if (pendingPlay && hand.SelectIndex == i) {
                DrawMj(canvas, hand.Mj[i], mjwidth * i + left, top - mjheight, 0);
            }
        }
        int afterCards = LayoutUtil.offsetByWidths(mjFaces[0], game.players[0].CardNum, left);
        int handX = changePix_X_1280(34, nWidth) + afterCards;
        PlayerHand hand = game.players[0];
        if (hand.bHand && pendingPlay && hand.SelectIndex == hand.CardNum) {
            DrawMj(canvas, hand.HandMj, handX, top - mjheight, 0);
        }
    }

    public void DrawPlayCurrMj(Canvas canvas) {
        int x0 = LayoutUtil.centerOffset(mjFaces[0], nWidth, 2);
        int y0 = changePix_Y(280, nHeight);
        int x1 = changePix_X(615, nWidth);
        int y1 = changePix_Y(150, nHeight);
        int x2 = LayoutUtil.centerOffset(mjFaces[0], nWidth, 2);
        int y2 = changePix_Y(88, nHeight);
        int x3 = changePix_X(130, nWidth);
        int y3 = changePix_Y(150, nHeight);
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand hand = game.players[seat];
            if (hand.bDrawPlay) {
                int x;
                int y;
                if (seat == PS) {
                    x = x0;
                    y = y0;
                } else if (seat == PE) {
                    x = x1;
                    y = y1;
                } else if (seat == PN) {
                    x = x2;
                    y = y2;
                } else if (seat == PW) {
                    x = x3;
                    y = y3;
                } else {
                    continue;
                }
                DrawMj(canvas, hand.PlayedMj, x, y, 0);
            }
        }
    }

    public void DrawRanking(Canvas canvas) {
        if (!game.m_bRanking) {
            return;
        }
        gameEngine.handler.sendEmptyMessage(61);
        gameEngine.handler.sendEmptyMessage(64);
        buttons.GetButton(5).Visibled = false;
        GetRank();
        if (rankPanel == null) {
            rankPanel = Utils.From1280Strech(getResources(), 2131100032);
        }
        if (rankTitle == null) {
            rankTitle = From1280(getResources(), 2131100014);
        }
        if (rankBadges[0] == null) {
            rankBadges[0] = From1280(getResources(), 2131100028);
        }
        if (rankBadges[1] == null) {
            rankBadges[1] = From1280(getResources(), 2131100029);
        }
        if (rankBadges[2] == null) {
            rankBadges[2] = From1280(getResources(), 2131100030);
        }
        if (rankBadges[3] == null) {
            rankBadges[3] = From1280(getResources(), 2131100031);
        }
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(Utils.changePix_X_1280(28));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        if (tileGridBg == null) {
            tileGridBg = Utils.From1280Strech(getResources(), 2131100119);
        }
        for (int i = 0; i <= gameEngine.screenWidth / tileGridBg.getWidth(); i++) {
            for (int j = 0; j <= gameEngine.screenHeight / tileGridBg.getHeight(); j++) {
                JoyDraw(canvas, tileGridBg, tileGridBg.getWidth() * i, tileGridBg.getHeight() * j, null);
            }
        }
        canvas.drawBitmap(rankTitle, LayoutUtil.centerOffset(rankTitle, nWidth, 2), nAllTop, null);
        int x = (LayoutUtil.minusWidths(rankPanel, 4, nWidth) - changePix_X_1280(30)) / 2;
        int y = changePix_Y_1280(225) + nAllTop;
        for (int i = 0; i < 4; i++) {
            canvas.drawBitmap(rankPanel, x, y, null);
            canvas.drawBitmap(rankBadges[i], x, y, null);
            JoyDraw(canvas, avatars[game.rankidx[i]], (rankPanel.getWidth() - avatars[0].getWidth()) / 2 + x,
                    changePix_Y_1280(20) + y, null);
            int seat = game.rankidx[i];
            String name = RoleName[gameEngine.roleIds[seat]];
            if (seat == PS) {
                name = "\u6211";
            } else if (seat == PE) {
                name = CardLayout.concat("[\u4e0b\u5bb6]", name);
            } else if (seat == PN) {
                name = CardLayout.concat("[\u5c0d\u5bb6]", name);
            } else if (seat == PW) {
                name = CardLayout.concat("[\u4e0a\u5bb6]", name);
            }
            int textWidth = getTextWidth(paint, name);
            canvas.drawText(name, (rankPanel.getWidth() - textWidth) / 2 + x, changePix_Y_1280(140) + y, paint);
            String score = Integer.toString(game.players[game.rankidx[i]].score);
            int scoreWidth = getTextWidth(paint, score);
            canvas.drawText(score, (rankPanel.getWidth() - scoreWidth) / 2 + x, changePix_Y_1280(190) + y, paint);
            int panelWidth = rankPanel.getWidth();
            x = changePix_X_1280(10) + panelWidth + x;
        }
    }

    public void DrawScore(Canvas canvas) {
        scoreShowing = false;
        if (game.m_bRanking) {
            return;
        }
        buttons.GetButton(9).Visibled = true;
        buttons.GetButton(11).Visibled = false;
        buttons.GetButton(12).Visibled = false;
        buttons.GetButton(5).Visibled = false;
        boolean anyAction = false;
        for (int i = 0; i < 4; i++) {
            if (game.players[i].action > 0) {
                anyAction = true;
            }
        }
        if (game.nGameState == GdGame.gsScore && showResults && !anyAction) {
            if (adPending) {
                gameEngine.bshowingad = true;
                gameEngine.handler.sendEmptyMessage(21);
                adPending = false;
            }
            if (gameEngine.bshowingad) {
                buttons.GetButton(5).Visibled = false;
                return;
            }
            scoreShowing = true;
            buttons.GetButton(5).Visibled = true;
            int winner = -1;
            for (int i = 0; i < 4; i++) {
                if (game.players[i].bhu) {
                    winner = i;
                }
            }
            Paint paint = new Paint();
            paint.setColor(-1);
            paint.setTextSize(changePix_X_1280(24));
            paint.setAntiAlias(true);
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 1);
            paint.setTypeface(typeface);
            if (tileGridBg == null) {
                tileGridBg = Utils.From1280Strech(getResources(), 2131100119);
            }
            for (int i = 0; i <= gameEngine.screenWidth / tileGridBg.getWidth(); i++) {
                for (int j = 0; j <= gameEngine.screenHeight / tileGridBg.getHeight(); j++) {
                    JoyDraw(canvas, tileGridBg, tileGridBg.getWidth() * i, tileGridBg.getHeight() * j, null);
                }
            }
            if (winner == -1) {
                JoyDraw(canvas, noHuBackground, LayoutUtil.centerOffset(noHuBackground, nWidth, 2), changePix_Y_1280(150), null);
                return;
            }
            buttons.GetButton(9).Visibled = false;
            int left = LayoutUtil.centerOffset(scoreHeader, nWidth, 2);
            int top = changePix_Y_1280(5);
            JoyDraw(canvas, scoreHeader, left, changePix_Y_1280(20) + top, null);
            JoyDraw(canvas, scorePanel, left, changePix_Y_1280(225) + top, null);
            JoyDraw(canvas, scorePanelMid, changePix_X_1280(266) + left, changePix_Y_1280(225) + top, null);
            JoyDraw(canvas, scorePanel, changePix_X_1280(532) + left, changePix_Y_1280(225) + top, null);
            JoyDraw(canvas, scorePanel, changePix_X_1280(798) + left, changePix_Y_1280(225) + top, null);
            paint.setColor(Color.rgb(235, 189, 10));
            String text = Integer.toString(game.players[winner].fan);
            paint.setTextSize(changePix_X_1280(30));
            paint.setColor(-1);
            if (game.m_nGameMode == 1) {
                if (game.nRound <= 4) {
                    canvas.drawText(getJuText(), changePix_X_1280(0) + left, changePix_Y_1280(455) + top, paint);
                } else {
                    canvas.drawText("*\u4e00\u96c0\u5df2\u7d50\u675f\uff0c\u9ede\u64ca\u958b\u59cb\u67e5\u770b\u6392\u540d",
                            left, changePix_Y_1280(455) + top, paint);
                }
            } else {
                PlayerHand[] players = game.players;
                if (players[0].score <= 0 || players[1].score <= 0 || players[2].score <= 0 || players[3].score <= 0) {
                    canvas.drawText("*\u6e38\u6232\u5df2\u7d50\u675f\uff0c\u9ede\u64ca\u958b\u59cb\u67e5\u770b\u6392\u540d",
                            left, changePix_Y_1280(455) + top, paint);
                }
            }
            paint.setColor(-1);
            for (int seat = 0; seat < 4; seat++) {
                int next = seat + 1;
                int panelX = changePix_X_1280((next >= 4 ? 0 : next) * 266) + left;
                int panelY = changePix_Y_1280(230) + top;
                JoyDraw(canvas, avatars[seat], (changePix_X_1280(264) - avatars[0].getWidth()) / 2 + panelX, panelY, null);
                if (game.WhoIsBanker == seat) {
                    int avatarX = (changePix_X_1280(264) - avatars[0].getWidth()) / 2 + panelX;
                    JoyDraw(canvas, bankerMark, avatars[0].getWidth() + avatarX - bankerMark.getWidth(),
                            avatars[0].getHeight() + panelY - bankerMark.getHeight(), null);
                }
                int nameY = changePix_Y_1280(125) + (changePix_Y_1280(230) + top);
                String name;
                if (seat == PS) {
                    name = "\u6211";
                } else {
                    if (seat == PE) {
                        text = "[\u4e0b\u5bb6]";
                    } else if (seat == PN) {
                        text = "[\u5c0d\u5bb6]";
                    } else if (seat == PW) {
                        text = "[\u4e0a\u5bb6]";
                    }
                    if (gameEngine.bLoggedIn) {
                        name = text + gameEngine.seatNames[seat];
                    } else {
                        name = text + RoleName[gameEngine.roleIds[seat]];
                    }
                }
                paint.setTextSize(changePix_X_1280(24));
                paint.setColor(Color.rgb(254, 255, 196));
                int textWidth = getTextWidth(paint, name);
                canvas.drawText(name, (scorePanel.getWidth() - textWidth) / 2 + panelX, nameY, paint);
                paint.setColor(game.players[seat].currscore > 0 ? Color.rgb(255, 219, 177) : Color.rgb(230, 252, 255));
                paint.setTextSize(changePix_X_1280(36));
                text = Integer.toString(game.players[seat].currscore);
                int scoreWidth = changePix_X_1280(36) * text.length();
                int scoreY = changePix_Y_1280(165) + (changePix_Y_1280(230) + top);
                canvas.drawText(text, (scorePanel.getWidth() - scoreWidth) / 2 + panelX, scoreY, paint);
            }
            PlayerHand hand = game.players[winner];
            int x = changePix_X_1280(70) + left;
            int y = changePix_X_1280(135) + top;
            DrawCCMj(canvas, hand.tempTile, changePix_X_1280(900) + left, y, 0);
            if (hand.nLastAction == 0) {
                for (int m = 0; m < hand.gMjNum; m++) {
                    if (hand.gMj[m].meldCount <= 3) {
                        for (int t = 0; t < hand.gMj[m].meldCount; t++) {
                            DrawCCMj(canvas, hand.gMj[m].tiles[t], x, y, 0);
                            x += bottomBase.getWidth();
                        }
                    } else {
                        for (int t = 0; t < 3; t++) {
                            DrawCCMj(canvas, hand.gMj[m].tiles[t], x, y, 0);
                            x += bottomBase.getWidth();
                        }
                        DrawCCMj(canvas, hand.gMj[m].tiles[3], LayoutUtil.minusWidths(bottomBase, 2, x), y - changePix_Y(12), 0);
                    }
                    x += changePix_X(3);
                }
                for (int c = 0; c < hand.CardNum; c++) {
                    DrawCCMj(canvas, hand.Mj[c], x, y, 0);
                    x = bottomBase.getWidth() + x;
                }
            } else {
                for (int m = 0; m < hand.gMjNum; m++) {
                    if (hand.gMj[m].meldCount <= 3) {
                        for (int t = 0; t < hand.gMj[m].meldCount; t++) {
                            DrawCCMj(canvas, hand.gMj[m].tiles[t], x, y, 0);
                            x += bottomBase.getWidth();
                        }
                    } else {
                        for (int t = 0; t < 3; t++) {
                            DrawCCMj(canvas, hand.gMj[m].tiles[t], x, y, 0);
                            x += bottomBase.getWidth();
                        }
                        DrawCCMj(canvas, hand.gMj[m].tiles[3], LayoutUtil.minusWidths(bottomBase, 2, x), y - changePix_Y(12), 0);
                    }
                    x += changePix_X(3);
                }
                for (int m = 0; m < hand.nLastAction; m++) {
                    if (hand.m_MaxGetMj[m].meldCount <= 3) {
                        for (int t = 0; t < hand.m_MaxGetMj[m].meldCount; t++) {
                            Meld meld = hand.m_MaxGetMj[m];
                            CharPair tile;
                            if (meld.suits[t] == '\u0001') {
                                tile = meld.tiles[t];
                            } else {
                                tile = meld.tiles[t];
                            }
                            DrawCCMj(canvas, tile, x, y, 0);
                            x += bottomBase.getWidth();
                        }
                    } else {
                        Meld meld = hand.m_MaxGetMj[m];
                        for (int t = 0; t < meld.meldCount; t++) {
                            CharPair tile;
                            if (meld.suits[t] == '\u0001') {
                                tile = meld.tiles[t];
                            } else {
                                tile = meld.tiles[t];
                            }
                            DrawCCMj(canvas, tile, x, y, 0);
                            x += bottomBase.getWidth();
                        }
                        if (meld.suits[3] == '\u0001') {
                            DrawCCMj(canvas, meld.tiles[3], LayoutUtil.minusWidths(bottomBase, 2, x), y - changePix_Y(12), 0);
                        } else {
                            DrawCCMj(canvas, meld.tiles[3], LayoutUtil.minusWidths(bottomBase, 2, x), y - changePix_Y(12), 0);
                        }
                    }
                    x += changePix_X(3);
                }
            }
            String fanText = "";
            for (int n = 1; n < 40; n++) {
                if (hand.seenTiles[n]) {
                    String fanName = GdFanName[n];
                    int points = 13;
                    if (n != 1 && n != 4 && n != 5 && n != 6 && n != 7 && n != 8 && n != 9 && n != 10 && n != 24) {
                        if (n == 2) {
                            points = 8;
                        } else if (n == 11) {
                            points = 7;
                        } else if (n == 16) {
                            points = 5;
                        } else if (n != 14 && n != 15 && n != 13) {
                            if (n == 23) {
                                points = 2;
                            } else if (n == 31) {
                                points = hand.m_nJianke;
                                if (points == 0) {
                                    points = 1;
                                }
                            } else if (n == 38) {
                                points = hand.m_nHuapai;
                                if (points == 0) {
                                    points = 1;
                                }
                            } else {
                                points = 1;
                            }
                        } else {
                            points = 3;
                        }
                    }
                    fanText = CardLayout.concat(fanText, fanName + ":" + Integer.toString(points) + "  ");
                }
            }
            String summary = fanText + "  \u7e3d\u8a08:" + Integer.toString(game.players[winner].fan) + "\u756a";
            canvas.save();
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(changePix_X_1280(30));
            textPaint.setTypeface(typeface);
            textPaint.setColor(Color.rgb(119, 71, 26));
            Layout layout = new StaticLayout(summary, textPaint, changePix_X_1280(980), Layout.Alignment.ALIGN_NORMAL, 1.0F,
                    0.0F, true);
            canvas.translate(changePix_X_1280(40) + left, changePix_Y_1280(23) + top);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    public void DrawText(Canvas canvas) {
        int[][] coords = new int[22][2];
        coords[0][0] = 622;
        coords[0][1] = 366;
        coords[1][0] = 658;
        coords[1][1] = 371;
        coords[2][0] = 600;
        coords[2][1] = 47;
        coords[3][0] = 636;
        coords[3][1] = 52;
        coords[4][0] = 728;
        coords[4][1] = 215;
        coords[5][0] = 764;
        coords[5][1] = 220;
        coords[6][0] = 0;
        coords[6][1] = 215;
        coords[7][0] = 36;
        coords[7][1] = 220;
        coords[8][0] = 695;
        coords[8][1] = 254;
        coords[9][0] = 695;
        coords[9][1] = 281;
        coords[10][0] = 730;
        coords[10][1] = 288;
        coords[11][0] = 695;
        coords[11][1] = 254;
        coords[12][0] = 544;
        coords[12][1] = 370;
        coords[13][0] = 592;
        coords[13][1] = 375;
        coords[14][0] = 728;
        coords[14][1] = 98;
        coords[15][0] = 776;
        coords[15][1] = 105;
        coords[16][0] = 580;
        coords[16][1] = 67;
        coords[17][0] = 628;
        coords[17][1] = 72;
        coords[18][0] = 0;
        coords[18][1] = 98;
        coords[19][0] = 48;
        coords[19][1] = 103;
        coords[20][0] = 0;
        coords[20][1] = 248;
        coords[21][0] = 43;
        coords[21][1] = 280;
        for (int i = 0; i < 22; i++) {
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    coords[i][j] = changePix_X(coords[i][j], nWidth);
                } else {
                    coords[i][j] = changePix_Y(coords[i][j], nHeight);
                }
            }
        }
        coords[18][1] = changePix_Y(80, nHeight);
        coords[18][0] = changePix_Y_1280(0);
        JoyDraw(canvas, windImages[game.players[3].m_nQuanFeng - 1], 0.0F, coords[18][1], null);
        // Flower tiles of each seat
        for (int i = 0; i < game.players[0].m_nBuhua; i++) {
            int flower = game.players[0].fanTiles[i].first;
            if (flower >= 1 && flower <= 8) {
                JoyDraw(canvas, flowerTiles[flower - 1], LayoutUtil.offsetByWidths(flowerTiles[0], i, coords[0][0]),
                        nHeight - flowerTiles[0].getHeight() - mjheight - changePix_Y_1280(5), null);
            }
        }
        for (int i = 0; i < game.players[2].m_nBuhua; i++) {
            int flower = game.players[2].fanTiles[i].first;
            if (flower >= 1 && flower <= 8) {
                int startX = Utils.changePix_X(460);
                float x = LayoutUtil.offsetByWidths(flowerTiles[0], i % 4, startX);
                JoyDraw(canvas, flowerTiles[flower - 1], x, flowerTiles[0].getHeight() * (i / 4), null);
            }
        }
        for (int i = 0; i < game.players[1].m_nBuhua; i++) {
            int flower = game.players[1].fanTiles[i].first;
            if (flower >= 1 && flower <= 8) {
                int startX = LayoutUtil.minusWidths(flowerTiles[0], 4, nWidth);
                float x = LayoutUtil.offsetByWidths(flowerTiles[0], i % 4, startX);
                int startY = Utils.changePix_Y(220);
                JoyDraw(canvas, flowerTiles[flower - 1], x, flowerTiles[0].getHeight() * (i / 4) + startY, null);
            }
        }
        for (int i = 0; i < game.players[3].m_nBuhua; i++) {
            int flower = game.players[3].fanTiles[i].first;
            if (flower >= 1 && flower <= 8) {
                float x = flowerTiles[0].getWidth() * (i % 4);
                int startY = Utils.changePix_Y(220);
                JoyDraw(canvas, flowerTiles[flower - 1], x, flowerTiles[0].getHeight() * (i / 4) + startY, null);
            }
        }
    }

    public void InitBitmap() {
        seatPositions = new Coord[4];
        for (int i = 0; i < 4; i++) {
            seatPositions[i] = new Coord();
        }
        seatPositions[0].row = nAllLeft + 370;
        seatPositions[0].column = nAllTop + 280;
        seatPositions[1].row = nAllLeft + 615;
        seatPositions[1].column = nAllTop + 150;
        seatPositions[2].row = nAllLeft + 370;
        seatPositions[2].column = nAllTop + 75;
        seatPositions[3].row = nAllLeft + 130;
        seatPositions[3].column = nAllTop + 150;
        seziFrames = new Bitmap[10];
        seziFaces = new Bitmap[6];
        compassImages = new Bitmap[6];
        seziFrames[0] = From1280(getResources(), 2131100063);
        seziFrames[1] = From1280(getResources(), 2131100064);
        seziFrames[2] = From1280(getResources(), 2131100066);
        seziFrames[3] = From1280(getResources(), 2131100068);
        seziFrames[4] = From1280(getResources(), 2131100070);
        seziFrames[5] = From1280(getResources(), 2131100072);
        seziFrames[6] = From1280(getResources(), 2131100074);
        seziFrames[7] = From1280(getResources(), 2131100076);
        seziFrames[8] = From1280(getResources(), 2131100078);
        seziFrames[9] = From1280(getResources(), 2131100061);
        seziFaces[0] = From1280(getResources(), 2131100055);
        seziFaces[1] = From1280(getResources(), 2131100056);
        seziFaces[2] = From1280(getResources(), 2131100057);
        seziFaces[3] = From1280(getResources(), 2131100058);
        seziFaces[4] = From1280(getResources(), 2131100059);
        seziFaces[5] = From1280(getResources(), 2131100060);
        flowerTiles = new Bitmap[8];
        if (gameEngine.bThemeOn) {
            flowerTiles[0] = From1280(getResources(), 2131099735);
            flowerTiles[1] = From1280(getResources(), 2131099737);
            flowerTiles[2] = From1280(getResources(), 2131099739);
            flowerTiles[3] = From1280(getResources(), 2131099741);
            flowerTiles[4] = From1280(getResources(), 2131099743);
            flowerTiles[5] = From1280(getResources(), 2131099745);
            flowerTiles[6] = From1280(getResources(), 2131099747);
            flowerTiles[7] = From1280(getResources(), 2131099749);
        } else {
            flowerTiles[0] = From1280(getResources(), 2131099736);
            flowerTiles[1] = From1280(getResources(), 2131099738);
            flowerTiles[2] = From1280(getResources(), 2131099740);
            flowerTiles[3] = From1280(getResources(), 2131099742);
            flowerTiles[4] = From1280(getResources(), 2131099744);
            flowerTiles[5] = From1280(getResources(), 2131099746);
            flowerTiles[6] = From1280(getResources(), 2131099748);
            flowerTiles[7] = From1280(getResources(), 2131099750);
        }
        InitButton();
        buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131099722);
        buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131099696);
        buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131099706);
        buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131099727);
        buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099689);
        buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099674);
        buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131099685);
        buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131099732);
        buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099698);
        buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099729);
        buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131100100);
        buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131100082);
        buttons.GetButton(12).bitButtonDown = From1280(getResources(), 2131100128);
        buttons.GetButton(13).bitButtonDown = From1280(getResources(), 2131099780);
        buttons.GetButton(14).bitButtonDown = From1280(getResources(), 2131099780);
        buttons.GetButton(15).bitButtonDown = From1280(getResources(), 2131099780);
        buttons.GetButton(7).Visibled = false;
        buttons.GetButton(8).Visibled = true;
        buttons.GetButton(11).Visibled = false;
        buttons.GetButton(12).Visibled = false;
        buttons.GetButton(13).Visibled = false;
        buttons.GetButton(14).Visibled = false;
        buttons.GetButton(15).Visibled = false;
        huButton = buttons.GetButton(3);
        pengButton = buttons.GetButton(6);
        gangButton = buttons.GetButton(7);
        for (int i = 0; i < 5; i++) {
            buttons.GetButton(i).Visibled = false;
        }
        pengButton.Visibled = false;
        gangButton.Visibled = false;
        int bottomY = nHeight - mjheight;
        buttons.SetButtonPos(3, Utils.changePix_X(207) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(6, Utils.changePix_X(290) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(0, Utils.changePix_X(369) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(1, Utils.changePix_X(450) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(7, Utils.changePix_X(530) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(2, Utils.changePix_X(530) + nAllLeft, nAllTop * 2 + Utils.changePix_Y(247));
        buttons.SetButtonPos(5, changePix_X_1280(960), changePix_Y_1280(430));
        buttons.SetButtonPos(4, LayoutUtil.centerOffset(buttons.GetButton(4).bitButton, nWidth, 2), bottomY - 80);
        int screenHeight = gameEngine.screenHeight;
        int bannerTop = buttons.GetButton(5).GetHeight() + changePix_Y_1280(430);
        gameEngine.nNewBannerAllowHeight = screenHeight - (changePix_Y_1280(30) + bannerTop);
        Log.v("123", "gameEngine.nNewBannerAllowHeight=" + Integer.toString(gameEngine.nNewBannerAllowHeight) + " height"
                + Integer.toString(gameEngine.screenHeight));
        buttons.SetButtonPos(8, nWidth - buttons.GetButton(8).bitButton.getWidth(), 0);
        buttons.SetButtonPos(9,
                nWidth - buttons.GetButton(8).bitButton.getWidth() - 10 - buttons.GetButton(9).bitButton.getWidth(), 0);
        buttons.SetButtonPos(10,
                nWidth - buttons.GetButton(8).bitButton.getWidth() - 10 - buttons.GetButton(9).bitButton.getWidth(), 0);
        buttons.GetButton(10).Visibled = false;
        buttons.SetButtonPos(11, changePix_X(520), changePix_Y(365));
        buttons.SetButtonPos(12, changePix_X(613), changePix_Y(365));
        buttons.SetButtonPos(11, changePix_X(518), changePix_Y(375));
        buttons.SetButtonPos(12, changePix_X(611), changePix_Y(375));
        scoreHeader = From1280(getResources(), 2131100047);
        scorePanelMid = From1280(getResources(), 2131100048);
        scorePanel = From1280(getResources(), 2131100049);
        scoreBox = From1280(getResources(), 2131100045);
        mjFaces = new Bitmap[43];
        mjFaces[0] = From1280(getResources(), 2131099926);
        mjFaces[1] = From1280(getResources(), 2131099927);
        mjFaces[2] = From1280(getResources(), 2131099928);
        mjFaces[3] = From1280(getResources(), 2131099929);
        mjFaces[4] = From1280(getResources(), 2131099930);
        mjFaces[5] = From1280(getResources(), 2131099931);
        mjFaces[6] = From1280(getResources(), 2131099932);
        mjFaces[7] = From1280(getResources(), 2131099933);
        mjFaces[8] = From1280(getResources(), 2131099934);
        mjFaces[9] = From1280(getResources(), 2131099935);
        mjFaces[10] = From1280(getResources(), 2131099936);
        mjFaces[11] = From1280(getResources(), 2131099937);
        mjFaces[12] = From1280(getResources(), 2131099938);
        mjFaces[13] = From1280(getResources(), 2131099939);
        mjFaces[14] = From1280(getResources(), 2131099940);
        mjFaces[15] = From1280(getResources(), 2131099941);
        mjFaces[16] = From1280(getResources(), 2131099942);
        mjFaces[17] = From1280(getResources(), 2131099943);
        mjFaces[18] = From1280(getResources(), 2131099944);
        mjFaces[19] = From1280(getResources(), 2131099945);
        mjFaces[20] = From1280(getResources(), 2131099946);
        mjFaces[21] = From1280(getResources(), 2131099947);
        mjFaces[22] = From1280(getResources(), 2131099948);
        mjFaces[23] = From1280(getResources(), 2131099949);
        mjFaces[24] = From1280(getResources(), 2131099950);
        mjFaces[25] = From1280(getResources(), 2131099951);
        mjFaces[26] = From1280(getResources(), 2131099952);
        mjFaces[27] = From1280(getResources(), 2131099953);
        mjFaces[28] = From1280(getResources(), 2131099954);
        mjFaces[29] = From1280(getResources(), 2131099955);
        mjFaces[30] = From1280(getResources(), 2131099956);
        mjFaces[31] = From1280(getResources(), 2131099957);
        mjFaces[32] = From1280(getResources(), 2131099958);
        mjFaces[33] = From1280(getResources(), 2131099959);
        mjFaces[34] = From1280(getResources(), 2131099964);
        mjFaces[35] = From1280(getResources(), 2131099965);
        mjFaces[36] = From1280(getResources(), 2131099966);
        mjFaces[37] = From1280(getResources(), 2131099967);
        mjFaces[38] = From1280(getResources(), 2131099960);
        mjFaces[39] = From1280(getResources(), 2131099961);
        mjFaces[40] = From1280(getResources(), 2131099962);
        mjFaces[41] = From1280(getResources(), 2131099963);
        mjwidth = mjFaces[0].getWidth();
        mjheight = mjFaces[0].getHeight();
        flatBacks = new Bitmap[2];
        sideTiles = new Bitmap[4];
        if (gameEngine.bThemeOn) {
            tableBackground = Utils.From1280Strech(getResources(), 2131100103);
            backTile = From1280(getResources(), 2131099821);
            mjFaces[42] = From1280(getResources(), 2131100021);
            flatBacks[0] = From1280(getResources(), 2131099757);
            flatBacks[1] = From1280(getResources(), 2131099755);
            sideTiles[0] = From1280(getResources(), 2131099763);
            sideTiles[1] = From1280(getResources(), 2131099763);
            sideTiles[2] = From1280(getResources(), 2131099765);
            sideTiles[3] = From1280(getResources(), 2131099767);
            leftBase = From1280(getResources(), 2131100109);
            topBase = From1280(getResources(), 2131100112);
            rightBase = From1280(getResources(), 2131100114);
            bottomBase = From1280(getResources(), 2131100110);
            compassImages[0] = From1280(getResources(), 2131099771);
        } else {
            tableBackground = Utils.From1280Strech(getResources(), 2131100104);
            backTile = From1280(getResources(), 2131099822);
            mjFaces[42] = From1280(getResources(), 2131100022);
            flatBacks[0] = From1280(getResources(), 2131099758);
            flatBacks[1] = From1280(getResources(), 2131099756);
            sideTiles[0] = From1280(getResources(), 2131099764);
            sideTiles[1] = From1280(getResources(), 2131099764);
            sideTiles[2] = From1280(getResources(), 2131099766);
            sideTiles[3] = From1280(getResources(), 2131099768);
            leftBase = From1280(getResources(), 2131100108);
            topBase = From1280(getResources(), 2131100111);
            rightBase = From1280(getResources(), 2131100113);
            bottomBase = From1280(getResources(), 2131100107);
            compassImages[0] = From1280(getResources(), 2131099772);
        }
        newavatar();
        actionIcons = new Bitmap[6];
        actionIcons[0] = From1280(getResources(), 2131100016);
        actionIcons[1] = From1280(getResources(), 2131099832);
        actionIcons[2] = From1280(getResources(), 2131099899);
        actionIcons[3] = From1280(getResources(), 2131099802);
        actionIcons[4] = From1280(getResources(), 2131099778);
        actionIcons[5] = From1280(getResources(), 2131099900);
        noHuBackground = From1280(getResources(), 2131099901);
        tingBadge = From1280(getResources(), 2131100118);
        miniFanThreeImage = From1280(getResources(), 2131100080);
        miniFanOneImage = From1280(getResources(), 2131100129);
        bankerMark = From1280(getResources(), 2131100134);
        windImages = new Bitmap[4];
        windImages[0] = From1280(getResources(), 2131100025);
        windImages[1] = From1280(getResources(), 2131100026);
        windImages[2] = From1280(getResources(), 2131100027);
        windImages[3] = From1280(getResources(), 2131100024);
        disabledMask = From1280(getResources(), 2131099921);
        compassImages[1] = From1280(getResources(), 2131099803);
        compassImages[2] = From1280(getResources(), 2131099970);
        compassImages[3] = From1280(getResources(), 2131100126);
        compassImages[4] = From1280(getResources(), 2131099666);
        compassImages[5] = From1280(getResources(), 2131099769);
        digits = new Bitmap[10];
        digits[0] = From1280(getResources(), 2131100089);
        digits[1] = From1280(getResources(), 2131100090);
        digits[2] = From1280(getResources(), 2131100091);
        digits[3] = From1280(getResources(), 2131100092);
        digits[4] = From1280(getResources(), 2131100093);
        digits[5] = From1280(getResources(), 2131100094);
        digits[6] = From1280(getResources(), 2131100095);
        digits[7] = From1280(getResources(), 2131100096);
        digits[8] = From1280(getResources(), 2131100097);
        digits[9] = From1280(getResources(), 2131100098);
        rankBadges = new Bitmap[4];
        rankBadges[0] = null;
        rankBadges[1] = null;
        rankBadges[2] = null;
        rankBadges[3] = null;
    }

    public final void drawMaybeBlend(Canvas canvas, Bitmap bitmap, int x, int y, boolean blend) {
        if (blend) {
            JoyDrawBlend(canvas, bitmap, x, y, null);
        } else {
            JoyDraw(canvas, bitmap, x, y, null);
        }
    }

    public int changePix_X(int value) {
        return MelsaliaApplication.getInstance().screenWidth * value / 800;
    }

    public int changePix_X_1280(int value) {
        return changePix_X_1280(value, nWidth);
    }

    public int changePix_Y(int value) {
        return MelsaliaApplication.getInstance().screenHeight * value / 480;
    }

    public int changePix_Y_1280(int value) {
        return changePix_Y_1280(value, nHeight);
    }

    public void drawSmallMj(Canvas canvas, CharPair tile, int x, int y, int seat) {
        char suit = tile.second;
        int index;
        if (suit == '\0' && tile.first == '\0') {
            index = 1;
        } else {
            int base;
            if (suit == TIAO) {
                base = 9;
            } else if (suit == TONG) {
                base = 18;
            } else if (suit == ZI) {
                base = 27;
            } else if (suit == BUHUA) {
                base = 34;
            } else {
                base = 0;
            }
            index = tile.first - 1 + base;
        }
        PlayerHand hand = this.game.players[0];
        int selectIndex = hand.SelectIndex;
        CharPair selectedTile;
        boolean selected;
        if (selectIndex < 0 || selectIndex >= hand.CardNum
                || (selectedTile = hand.Mj[selectIndex]).first != tile.first || selectedTile.second != suit) {
            if (selectIndex == hand.CardNum) {
                CharPair handTile = hand.HandMj;
                selected = handTile.first == tile.first && handTile.second == suit;
            } else {
                selected = false;
            }
        } else {
            selected = true;
        }
        if (index >= 0 && index < 34) {
            Bitmap face;
            float faceX;
            float faceY;
            float angle;
            switch (seat) {
                case PS:
                    angle = 0.0F;
                    faceX = x;
                    drawByScale(canvas, bottomBase, faceX, y, 0.8F, selected, 0.0F);
                    face = mjFaces[index];
                    faceY = y - changePix_Y_1280(4);
                    break;
                case PE:
                    drawByScale(canvas, rightBase, x, y, 0.8F, selected, 0.0F);
                    face = mjFaces[index];
                    faceX = changePix_X_1280(14, nWidth) + x;
                    faceY = y - changePix_Y_1280(62, nHeight);
                    angle = 270.0F;
                    break;
                case PN:
                    drawByScale(canvas, topBase, x, y, 0.8F, selected, 0.0F);
                    face = mjFaces[index];
                    faceX = x - changePix_X_1280(47);
                    faceY = y - changePix_Y_1280(68, nHeight);
                    angle = 180.0F;
                    break;
                case PW:
                    drawByScale(canvas, leftBase, x, y, 0.8F, selected, 0.0F);
                    face = mjFaces[index];
                    faceX = x - changePix_X_1280(50, nWidth);
                    faceY = y - changePix_Y_1280(14, nHeight);
                    angle = 90.0F;
                    break;
                default:
                    return;
            }
            drawByScale(canvas, face, faceX, faceY, 0.4584F, selected, angle);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            gameEngine.bneedgameredraw = true;
            return;
        }
        nAllLeft = 0;
        nAllTop = 0;
        try {
            canvas.drawColor(-16777216);
            if (loading) {
                if (MelsaliaApplication.getInstance().background != null) {
                    JoyDraw(canvas, MelsaliaApplication.getInstance().background, 0.0F, 0.0F, null);
                }
                return;
            }
            JoyDraw(canvas, tableBackground, 0.0F, 0.0F, null);
            int miniFan = game.m_nMiniFan;
            if (miniFan == 3) {
                float x = (nWidth - miniFanThreeImage.getWidth()) / 2;
                JoyDraw(canvas, miniFanThreeImage, x, nHeight / 2 - changePix_Y_1280(80), null);
            } else if (miniFan == 1) {
                float x = (nWidth - miniFanOneImage.getWidth()) / 2;
                JoyDraw(canvas, miniFanOneImage, x, nHeight / 2 - changePix_Y_1280(80), null);
            }
            JoyDraw(canvas, compassImages[0], (nWidth - compassImages[1].getWidth()) / 2,
                    (nHeight - compassImages[1].getHeight()) / 2, null);
            if (!gameEngine.bLoggedIn) {
                int banker;
                for (banker = 0; banker < 4; banker++) {
                    if (game.players[banker].m_nMenFeng == 1) {
                        break;
                    }
                }
                if (banker >= 4) {
                    banker = 0;
                }
                float angle = banker == PS ? 90.0F : banker == PN ? 270.0F : banker == PW ? 180.0F : 0.0F;
                drawRotateBitmap(canvas, compassImages[5], (nWidth - compassImages[1].getWidth()) / 2,
                        (nHeight - compassImages[1].getHeight()) / 2, angle);
                if (game.nGameState == GdGame.gsPlay) {
                    int turn = game.nCurrentTurn;
                    if (turn >= 0 && turn < 4) {
                        float turnAngle = turn == PW ? 90.0F : turn == PN ? 180.0F : turn == PE ? 270.0F : 0.0F;
                        drawRotateBitmap(canvas, compassImages[game.players[turn].m_nMenFeng],
                                (nWidth - compassImages[1].getWidth()) / 2, (nHeight - compassImages[1].getHeight()) / 2,
                                turnAngle);
                    }
                }
            }
            DrawFlatAvatar(canvas);
            DrawText(canvas);
            Paint paint = new Paint();
            paint.setColor(-1);
            paint.setTextSize(changePix_X_1280(30));
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
            paint.setColor(Color.rgb(2, 26, 2));
            boolean huaPai = game.bHuaPai;
            int remaining;
            if (huaPai) {
                remaining = 143 - game.CurrMjIndex;
                if (game.nGameState == GdGame.gssezi) {
                    remaining = 144;
                }
            } else {
                remaining = 135 - game.CurrMjIndex;
                if (game.nGameState == GdGame.gssezi) {
                    remaining = 136;
                }
            }
            if (game.m_bFapaiAni) {
                remaining = huaPai ? 144 : 136;
                for (int i = 0; i < 4; i++) {
                    PlayerHand hand = game.players[i];
                    remaining = remaining - hand.CardNum - hand.m_nBuhua;
                    if (hand.bHand) {
                        remaining--;
                    }
                }
            }
            canvas.drawText("\u5269\u9918\u5f35\u6578:" + String.valueOf(remaining), nWidth / 2 - changePix_X_1280(85),
                    nHeight / 2 + changePix_Y_1280(75), paint);
            DrawFlatPS(canvas);
            DrawFlatPE(canvas);
            DrawFlatPN(canvas);
            DrawFlatPW(canvas);
            DrawFlatGived(canvas);
            DrawFlatAction(canvas);
            DrawPlayCurrMj(canvas);
            DrawTing(canvas);
            if (game.m_bRanking && !gameEngine.bLoggedIn && showResults) {
                DrawRanking(canvas);
                buttons.Draw(canvas);
                return;
            }
            DrawScore(canvas);
            drawSezi(canvas);
            DrawPSSelect(canvas);
            buttons.Draw(canvas);
            // Preview the three tiles of each possible chow
            int slot = 1;
            for (int id = 13; id <= 15; id++) {
                if (buttons.GetButton(id).Visibled) {
                    CharPair tile = new CharPair(0);
                    int baseX = 685 - slot * 120;
                    if (id == 13) {
                        tile.second = game.lastPlayed.second;
                        tile.first = (char) (game.lastPlayed.first - 2);
                        DrawCCMj(canvas, tile, changePix_X(baseX), changePix_Y(302), 0);
                        tile.first = (char) (game.lastPlayed.first - 1);
                        DrawCCMj(canvas, tile, changePix_X(baseX) + bottomBase.getWidth(), changePix_Y(302), 0);
                        tile.first = game.lastPlayed.first;
                        DrawCCMj(canvas, tile, bottomBase.getWidth() * 2 + changePix_X(baseX), changePix_Y(302), 0);
                    } else if (id != 14) {
                        tile.second = game.lastPlayed.second;
                        tile.first = game.lastPlayed.first;
                        DrawCCMj(canvas, tile, changePix_X(baseX), changePix_Y(302), 0);
                        tile.first = (char) (game.lastPlayed.first + 1);
                        DrawCCMj(canvas, tile, changePix_X(baseX) + bottomBase.getWidth(), changePix_Y(302), 0);
                        tile.first = (char) (game.lastPlayed.first + 2);
                        DrawCCMj(canvas, tile, bottomBase.getWidth() * 2 + changePix_X(baseX), changePix_Y(302), 0);
                    } else {
                        tile.second = game.lastPlayed.second;
                        tile.first = (char) (game.lastPlayed.first - 1);
                        DrawCCMj(canvas, tile, changePix_X(baseX), changePix_Y(302), 0);
                        tile.first = game.lastPlayed.first;
                        DrawCCMj(canvas, tile, changePix_X(baseX) + bottomBase.getWidth(), changePix_Y(302), 0);
                        tile.first = (char) (game.lastPlayed.first + 1);
                        DrawCCMj(canvas, tile, bottomBase.getWidth() * 2 + changePix_X(baseX), changePix_Y(302), 0);
                    }
                    slot++;
                }
            }
            if (scoreShowing && !game.m_bRanking) {
                gameEngine.handler.sendEmptyMessage(60);
            } else {
                if (!game.m_bRanking) {
                    gameEngine.handler.sendEmptyMessage(61);
                    if (showResults) {
                        gameEngine.handler.sendEmptyMessage(63);
                    }
                    return;
                }
                gameEngine.handler.sendEmptyMessage(61);
            }
            gameEngine.handler.sendEmptyMessage(64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loading) {
            return true;
        }
        int action = event.getAction();
        if (action == 0) {
            int clicked = buttons.OnClick((int) event.getX(), (int) event.getY());
            if (clicked == -1 && game.nGameState == GdGame.gsScore) {
                if (game.m_bRanking) {
                    gameEngine.bneedgameredraw = false;
                    return false;
                }
                showResults = false;
                gameEngine.handler.sendEmptyMessage(61);
                myDraw();
                gameEngine.bneedgameredraw = true;
                return true;
            }
            if (clicked >= 0) {
                gameEngine.bneedgameredraw = true;
                return true;
            }
            if (clicked < 0) {
                PlayerHand hand = game.players[0];
                hand.SelectIndex = -1;
                gameEngine.bneedgameredraw = true;
                if ((hand.bDiscardHint || hand.bSameColorFlag) && !hand.bting && game.nGameState != GdGame.gsScore) {
                    Log.v("123", "chi");
                    game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
                    PlayerHand self = game.players[0];
                    int selectIndex = self.SelectIndex;
                    if (selectIndex < 0 || selectIndex > self.CardNum || !self.m_bEnabled[selectIndex]) {
                        self.SelectIndex = -1;
                    }
                    if (self.bSameColorFlag) {
                        char[] command = new char[10];
                        command[0] = '\u0001';
                        command[1] = '\u0001';
                        command[2] = (char) self.SelectIndex;
                        gameEngine.chooseaction(command);
                        GetGameInfo();
                        return false;
                    }
                    if (self.bDiscardHint) {
                        char[] command = new char[10];
                        command[0] = '\u0006';
                        command[1] = '\u0001';
                        command[2] = (char) self.SelectIndex;
                        gameEngine.chooseaction(command);
                        GetGameInfo();
                    }
                    return false;
                }
                huAvailable = false;
                if (buttons.GetButton(3).Visibled && game.nCurrentTurn == 0 && !buttons.GetButton(2).Enabled) {
                    huAvailable = true;
                    Log.v("123", buttons.GetButton(2).Enabled ? "bthu = true" : "bthu = false");
                }
                if (game.nGameState == GdGame.gsPlay && game.bInitialized && game.players[0].bHand
                        && ChooseMj((int) event.getX(), (int) event.getY())) {
                    pendingPlay = true;
                    game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
                    myDraw();
                    gameEngine.bneedgameredraw = false;
                    return true;
                }
            }
        } else if (event.getAction() == 2) {
            buttons.OnMove((int) event.getX(), (int) event.getY());
            PlayerHand hand = game.players[0];
            int previous = hand.SelectIndex;
            hand.SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
            if (previous != game.players[0].SelectIndex) {
                gameEngine.bneedgameredraw = true;
            }
        } else if (event.getAction() == 1) {
            gameEngine.bneedgameredraw = true;
            if (game.nGameState == GdGame.gsScore) {
                boolean wasShowing = showResults;
                showResults = true;
                if (!wasShowing) {
                    myDraw();
                    gameEngine.bneedgameredraw = true;
                    return super.onTouchEvent(event);
                }
            }
            int released = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
            if (released == 5) {
                buttons.GetButton(5).Visibled = false;
                InitLast();
                String losers = "";
                boolean found = false;
                for (int seat = 0; seat < 4; seat++) {
                    PlayerHand hand = game.players[seat];
                    if (hand.score <= 0) {
                        losers = seat == PS ? "\u4f60"
                                : found ? losers + "\u548c" + RoleName[gameEngine.roleIds[seat]] : hand.name;
                        found = true;
                    }
                }
                gameEngine.handler.sendEmptyMessage(62);
                if (game.nGameState == GdGame.gsScore) {
                    gameEngine.newplay(gameEngine.context.getPackageName().toCharArray());
                } else {
                    PlayerHand[] players = game.players;
                    players[3].score = 18888;
                    players[2].score = 18888;
                    players[1].score = 18888;
                    players[0].score = 18888;
                    gameEngine.newgame(gameEngine.context.getPackageName().toCharArray());
                }
                for (int seat = 0; seat < 4; seat++) {
                    seatConfirmed[seat] = false;
                }
                GetGameInfo();
                if (game.m_bRanking && gameEngine.bSoundOn) {
                    if (game.players[0].score >= 18888) {
                        MelsaliaApplication.getInstance().soundPool.play(24);
                    } else {
                        MelsaliaApplication.getInstance().soundPool.play(7);
                    }
                }
            } else if (released != 0 && released != 1 && released != 2 && released != 3 && released != 6 && released != 7) {
                if (released == 8) {
                    if (game.m_bRanking && !gameEngine.bLoggedIn) {
                        gameEngine.save();
                        gameEngine.handler.sendEmptyMessage(1);
                        return false;
                    }
                    new AlertDialog.Builder(gameEngine.context).setIcon(2131099902).setTitle(2131492866)
                            .setMessage("\u7d50\u675f\u904a\u6232\u8fd4\u56de\u4e3b\u83dc\u55ae\u55ce?")
                            .setNegativeButton("\u53d6\u6d88", new NoopDialogListener())
                            .setPositiveButton("\u78ba\u5b9a", new SaveGameListener(this)).show();
                } else if (released == 9) {
                    gameEngine.handler.sendEmptyMessage(105);
                } else if (released == 10) {
                    buttons.GetButton(10).Visibled = false;
                    buttons.GetButton(9).Visibled = true;
                    gameEngine.bSoundOn = true;
                } else if (released == 11) {
                    if (fanScroll > 0) {
                        fanScroll = fanScroll - 1;
                    }
                } else if (released == 12) {
                    int winner;
                    for (winner = 0; winner < 4; winner++) {
                        if (game.players[winner].bhu) {
                            break;
                        }
                    }
                    if (winner >= 4) {
                        winner = -1;
                    }
                    PlayerHand hand = game.players[winner];
                    if (hand != null) {
                        int count = 0;
                        for (int n = 1; n < 40; n++) {
                            if (hand.seenTiles[n]) {
                                count++;
                            }
                        }
                        if (count - fanScroll >= maxFanLines + 1) {
                            fanScroll = fanScroll + 1;
                        }
                    }
                } else if (released == 13) {
                    char[] command = new char[10];
                    command[0] = '\u0006';
                    command[1] = '\u0001';
                    CharPair blank = game.lastPlayed;
                    command[2] = (char) game.players[0].GetMjIdx(blank.second, blank.first - 2);
                    gameEngine.chooseaction(command);
                    GetGameInfo();
                } else if (released == 14) {
                    char[] command = new char[10];
                    command[0] = '\u0006';
                    command[1] = '\u0001';
                    CharPair blank = game.lastPlayed;
                    command[2] = (char) game.players[0].GetMjIdx(blank.second, blank.first - 1);
                    gameEngine.chooseaction(command);
                    GetGameInfo();
                } else if (released == 15) {
                    char[] command = new char[10];
                    command[0] = '\u0006';
                    command[1] = '\u0001';
                    CharPair blank = game.lastPlayed;
                    command[2] = (char) game.players[0].GetMjIdx(blank.second, blank.first + 1);
                    gameEngine.chooseaction(command);
                    GetGameInfo();
                }
            } else {
                char[] command = new char[10];
                command[0] = (char) released;
                gameEngine.chooseaction(command);
                GetGameInfo();
            }
            if (pendingPlay) {
                pendingPlay = false;
                if (ChooseMj((int) event.getX(), (int) event.getY())) {
                    char[] command = new char[10];
                    CharPair played = game.players[0].PlayedMj;
                    command[0] = played.first;
                    command[1] = played.second;
                    gameEngine.playmj(command);
                    game.players[0].SelectIndex = -1;
                    GetGameInfo();
                    myDraw();
                    gameEngine.bneedgameredraw = false;
                }
            }
            pendingPlay = false;
        }
        return super.onTouchEvent(event);
    }

    public int changePix_X(int value, int width) {
        return width * value / 800;
    }

    public int changePix_X_1280(int value, int width) {
        float byWidth = MelsaliaApplication.getInstance().screenWidth / 1280.0F;
        float byHeight = MelsaliaApplication.getInstance().screenHeight / 720.0F;
        return (int) ((!((float) MelsaliaApplication.getInstance().screenHeight
                / MelsaliaApplication.getInstance().screenWidth > 0.5625) ? byHeight : byWidth) * value);
    }

    public int changePix_Y(int value, int height) {
        return height * value / 480;
    }

    public int changePix_Y_1280(int value, int height) {
        float byWidth = MelsaliaApplication.getInstance().screenWidth / 1280.0F;
        float byHeight = MelsaliaApplication.getInstance().screenHeight / 720.0F;
        return (int) ((!((float) MelsaliaApplication.getInstance().screenHeight
                / MelsaliaApplication.getInstance().screenWidth > 0.5625) ? byHeight : byWidth) * value);
    }

    public static int getTextWidth(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);
            int total = 0;
            for (int i = 0; i < length; i++) {
                total += (int) Math.ceil(widths[i]);
            }
            width = total;
        }
        return width;
    }

    public boolean ChooseMj(int x, int y) {
        int tileWidth = changePix_X_1280(89, nWidth);
        int startX = (nWidth - tileWidth * 13 - tileWidth - changePix_X_1280(34, nWidth)) / 2;
        int left = CardLayout.offsetBySteps(13, game.players[0].CardNum, tileWidth, startX);
        int tileHeight = changePix_Y_1280(123, nHeight);
        int top = nHeight - tileHeight;
        if (huButton.Visibled && !huAvailable) {
            return false;
        }
        if (game.nCurrentTurn != 0) {
            return false;
        }
        if (!game.bInitialized) {
            return false;
        }
        if (x < left) {
            return false;
        }
        int width = mjwidth;
        PlayerHand hand = game.players[0];
        int count = hand.CardNum;
        if (x <= width * count + left) {
            int index = (x - left) / width;
            CopyMj(hand.PlayedMj, hand.Mj[index]);
            PlayerHand self = game.players[0];
            if (!self.m_bEnabled[index]) {
                return false;
            }
            return index < 0 || index >= self.CardNum || y >= top && y <= top + mjheight;
        }
        int handX = changePix_X_1280(34, nWidth) + (count * tileWidth + left);
        PlayerHand self = game.players[0];
        if (self.bHand && x >= handX && x <= handX + mjwidth) {
            CopyMj(self.PlayedMj, self.HandMj);
            PlayerHand current = game.players[0];
            if (!current.m_bEnabled[current.CardNum]) {
                return false;
            }
            if (y >= top && y <= top + mjheight) {
                return true;
            }
        }
        return false;
    }

    public void DrawFlatAction(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            Bitmap icon;
            switch (game.players[i].action) {
                case atpeng:
                    icon = actionIcons[0];
                    break;
                case atgang:
                    icon = actionIcons[1];
                    break;
                case athu:
                    icon = actionIcons[2];
                    break;
                case 4:
                    icon = actionIcons[3];
                    break;
                case atchi:
                    icon = actionIcons[4];
                    break;
                case 6:
                    icon = actionIcons[5];
                    break;
                default:
                    continue;
            }
            JoyDraw(canvas, icon, Utils.changePix_X(seatPositions[i].row), Utils.changePix_Y(seatPositions[i].column), null);
        }
    }

    public void DrawFlatAvatar(Canvas canvas) {
        int avatarX0 = changePix_X(0, nWidth);
        int avatarY0 = changePix_Y(329, nHeight);
        int avatarX1 = changePix_X(740, nWidth);
        int avatarY1 = changePix_Y(130, nHeight);
        int avatarX2 = changePix_X(545, nWidth);
        int avatarY2 = changePix_Y(0, nHeight);
        int avatarX3 = changePix_X(10, nWidth);
        int avatarY3 = changePix_Y(130, nHeight);
        int boxX0 = changePix_X(55, nWidth);
        int boxY0 = changePix_Y(364, nHeight);
        int boxY1 = changePix_Y(193, nHeight);
        int boxX2 = changePix_X(600, nWidth);
        int boxY2 = changePix_Y(35, nHeight);
        int boxX3 = changePix_X(0, nWidth);
        int boxY3 = changePix_Y(193, nHeight);
        JoyDraw(canvas, avatars[0], avatarX0, avatarY0, null);
        JoyDraw(canvas, avatars[1], avatarX1, avatarY1, null);
        JoyDraw(canvas, avatars[2], avatarX2, avatarY2, null);
        JoyDraw(canvas, avatars[3], avatarX3, avatarY3, null);
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        int boxX1 = nWidth - scoreBox.getWidth();
        JoyDraw(canvas, scoreBox, boxX0, boxY0, null);
        JoyDraw(canvas, scoreBox, boxX1, boxY1, null);
        JoyDraw(canvas, scoreBox, boxX2, boxY2, null);
        JoyDraw(canvas, scoreBox, boxX3, boxY3, null);
        DrawNum(canvas, game.players[0].score, Utils.changePix_X(25) + boxX0, Utils.changePix_Y(5) + boxY0);
        DrawNum(canvas, game.players[1].score, Utils.changePix_X(25) + boxX1, Utils.changePix_Y(5) + boxY1);
        DrawNum(canvas, game.players[2].score, Utils.changePix_X(25) + boxX2, Utils.changePix_Y(5) + boxY2);
        DrawNum(canvas, game.players[3].score, Utils.changePix_X(25) + boxX3, Utils.changePix_Y(5) + boxY3);
    }

    public void DrawFlatGived(Canvas canvas) {
        int y = changePix_Y(333, nHeight);
        int stepX = changePix_X_1280(51, nWidth);
        int stepY = changePix_Y_1280(76, nHeight);
        int x = (nWidth - stepX * 11) / 2;
        int rowStart = x;
        int rowEnd = 11;
        int rowLength = 11;
        // Own discards: rows shrink by two tiles each and stack upwards; drawn back to front
        int count = 0;
        for (int i = 0; i < (count = game.players[0].GivedMjNum); i++) {
            if (i == rowEnd) {
                rowLength -= 2;
                if (rowLength <= 0) {
                    rowEnd++;
                } else {
                    rowEnd += rowLength;
                }
                y -= stepY - changePix_Y(10, nHeight);
                if (rowLength > 0) {
                    x = rowStart + stepX;
                }
                rowStart = x;
            } else if (i != 0) {
                x += stepX;
            }
            givedPosX[i] = x;
            givedPosY[i] = y;
        }
        for (int i = count - 1; i >= 0; i--) {
            DrawCCMj(canvas, game.players[0].GivedMj[i], givedPosX[i], givedPosY[i], 0);
        }
        int topY = changePix_Y(121, nHeight);
        int topStepX = changePix_X_1280(51, nWidth);
        int topStepY = changePix_Y_1280(76, nHeight);
        int topX = topStepX * 10 + (nWidth - topStepX * 11) / 2;
        int topRowStart = topX;
        int topRowEnd = 11;
        int topRowLength = 11;
        for (int i = 0; i < game.players[2].GivedMjNum; i++) {
            if (i == topRowEnd) {
                topRowLength -= 2;
                if (topRowLength <= 0) {
                    topRowEnd++;
                } else {
                    topRowEnd += topRowLength;
                }
                topY = topStepY - changePix_Y(10, nHeight) + topY;
                topRowStart -= topStepX;
                topX = topRowStart;
            } else if (i != 0) {
                topX -= topStepX;
            }
            DrawCCMj(canvas, game.players[2].GivedMj[i], topX, topY, 2);
        }
        int leftY = changePix_Y(flatOffsetY + 60, nHeight);
        int leftRowY = changePix_Y(flatOffsetY + 60, nHeight);
        int leftX = changePix_X(flatOffsetX + 125, nWidth);
        int sideStepY = changePix_Y_1280(76, nHeight);
        int leftRowEnd = 9;
        int leftRowLength = 9;
        for (int i = 0; i < game.players[3].GivedMjNum; i++) {
            if (i == leftRowEnd) {
                leftRowLength -= 2;
                if (leftRowLength <= 0) {
                    leftRowEnd++;
                } else {
                    leftRowEnd += leftRowLength;
                }
                leftX = rightBase.getWidth() + leftX;
                leftY = sideStepY - changePix_Y_1280(36, nHeight) + leftRowY;
                leftRowY = leftY;
            } else if (i != 0) {
                leftY = sideStepY - changePix_Y_1280(36, nHeight) + leftY;
            }
            DrawCCMj(canvas, game.players[3].GivedMj[i], leftX, leftY, 3);
        }
        int rightBaseX = flatOffsetX + 620;
        int rightBaseY = flatOffsetY + 265;
        int rightX = changePix_X(rightBaseX);
        int rightY = changePix_Y(rightBaseY);
        int rightRowY = changePix_Y(rightBaseY);
        int rightRowEnd = 9;
        int rightRowLength = 9;
        int rightCount = 0;
        for (int i = 0; i < (rightCount = game.players[1].GivedMjNum); i++) {
            if (i == rightRowEnd) {
                rightRowLength -= 2;
                if (rightRowLength <= 0) {
                    rightRowEnd++;
                } else {
                    rightRowEnd += rightRowLength;
                }
                rightX -= leftBase.getWidth();
                rightRowY -= sideStepY - changePix_Y_1280(36, nHeight);
                rightY = rightRowY;
            } else if (i != 0) {
                rightY -= sideStepY - changePix_Y_1280(36, nHeight);
            }
            givedPosX[i] = rightX;
            givedPosY[i] = rightY;
        }
        for (int i = rightCount - 1; i >= 0; i--) {
            DrawCCMj(canvas, game.players[1].GivedMj[i], givedPosX[i], givedPosY[i], 1);
        }
    }

    public void DrawFlatPE(Canvas canvas) {
        int baseX;
        int baseY;
        if (game.nGameState == GdGame.gsScore) {
            baseX = 679;
            baseY = 60;
        } else {
            baseY = 80;
            baseX = 699;
        }
        int y = changePix_Y(baseY, nHeight);
        int stepY = changePix_Y_1280(30, nHeight);
        int x = changePix_X(baseX, nWidth);
        PlayerHand hand = game.players[1];
        if (hand.bhu) {
            y += Utils.changePix_Y(20);
            drawSmallMj(canvas, game.players[1].humj, x, y - stepY - Utils.changePix_Y(5), 1);
        } else if (hand.bHand) {
            JoyDraw(canvas, sideTiles[1], x, y - Utils.changePix_Y(21), null);
        }
        int end;
        int gap;
        if (game.nGameState == GdGame.gsPlay) {
            for (int i = 0; i < game.players[1].CardNum; i++) {
                JoyDraw(canvas, sideTiles[1], x, changePix_Y_1280(22) * i + y, null);
            }
            end = changePix_Y_1280(22) * (game.players[1].CardNum - 1) + y;
            gap = Utils.changePix_Y(26);
        } else {
            for (int i = 0; i < game.players[1].CardNum; i++) {
                drawSmallMj(canvas, game.players[1].Mj[i], x, i * stepY + y, 1);
            }
            int last = CardLayout.offsetBySteps(game.players[1].CardNum, 1, stepY, y);
            end = Utils.changePix_Y(22) + last;
            gap = Utils.changePix_Y(5);
        }
        int meldY = gap + end;
        int meldX = game.nGameState == GdGame.gsPlay ? x - changePix_X_1280(28, nWidth) : x;
        for (int m = 0; m < game.players[1].gMjNum; m++) {
            PlayerHand east = game.players[1];
            Meld meld = east.gMj[m];
            if (meld.meldCount == 4 && east.m_nGangType[m] == 0) {
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                int secondY = meldY + stepY;
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, stepY * 2 + meldY, 1);
                drawByScale(canvas, flatBacks[1], meldX, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
            } else {
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                int secondY = meldY + stepY;
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, stepY * 2 + meldY, 1);
                Meld current = game.players[1].gMj[m];
                if (current.meldCount == 4) {
                    drawSmallMj(canvas, current.tiles[3], meldX, secondY - Utils.changePix_Y(7), 1);
                }
            }
            int next = stepY * 3 + meldY;
            meldY = Utils.changePix_Y(5) + next;
        }
    }

    public void DrawFlatPW(Canvas canvas) {
        int y = changePix_Y(78, nHeight);
        int stepY = changePix_Y_1280(30, nHeight);
        int x = changePix_X(89, nWidth);
        for (int m = 0; m < game.players[3].gMjNum; m++) {
            PlayerHand west = game.players[3];
            Meld meld = west.gMj[m];
            if (meld.meldCount == 4 && west.m_nGangType[m] == 0) {
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                int secondY = y + stepY;
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, stepY * 2 + y, 3);
                drawByScale(canvas, flatBacks[1], x, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
                y = Utils.changePix_Y(5) + (stepY * 3 + y);
            } else {
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                int secondY = y + stepY;
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, stepY * 2 + y, 3);
                Meld current = game.players[3].gMj[m];
                if (current.meldCount == 4) {
                    drawSmallMj(canvas, current.tiles[3], x, secondY - Utils.changePix_Y(7), 3);
                }
                int next = stepY * 3 + y;
                y = Utils.changePix_Y(5) + next;
            }
        }
        int end;
        if (game.nGameState == GdGame.gsPlay) {
            for (int i = 0; i < game.players[3].CardNum; i++) {
                JoyDraw(canvas, sideTiles[3], x, changePix_Y_1280(22) * i + y, null);
            }
            end = changePix_Y_1280(22) * game.players[3].CardNum + y;
        } else {
            int cardsY = Utils.changePix_Y(5) + y;
            for (int i = 0; i < game.players[3].CardNum; i++) {
                drawSmallMj(canvas, game.players[3].Mj[i], x, i * stepY + cardsY, 3);
            }
            int last = CardLayout.offsetBySteps(game.players[3].CardNum, 2, stepY, cardsY);
            end = rightBase.getHeight() + last;
        }
        int handY = Utils.changePix_Y(5) + end;
        PlayerHand hand = game.players[3];
        if (hand.bhu) {
            drawSmallMj(canvas, hand.humj, x, Utils.changePix_Y(5) + handY, 3);
        } else if (hand.bHand) {
            JoyDraw(canvas, sideTiles[3], x, handY, null);
        }
    }

    public void DrawPlayCurrMjH(Canvas canvas) {
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand hand = game.players[seat];
            if (hand.bDrawPlay) {
                int x;
                int y;
                if (seat == PS) {
                    x = nAllLeft + 450;
                    y = nAllTop + 372;
                } else if (seat == PE) {
                    x = nAllLeft + 770;
                    y = nAllTop + 205;
                } else if (seat == PN) {
                    x = nAllLeft + 450;
                    y = nAllTop + 120;
                } else if (seat == PW) {
                    x = nAllLeft + 150;
                    y = nAllTop + 205;
                } else {
                    continue;
                }
                DrawMj(canvas, hand.PlayedMj, x, y, 0);
            }
        }
    }

    public void DrawTing(Canvas canvas) {
        if (game.players[0].bting) {
            JoyDraw(canvas, tingBadge, Utils.changePix_X(744) + nAllLeft, Utils.changePix_Y(340) + nAllTop, null);
        }
        if (game.players[2].bting) {
            JoyDraw(canvas, tingBadge, Utils.changePix_X(296) + nAllLeft, Utils.changePix_Y(106) + nAllTop, null);
        }
        if (game.players[1].bting) {
            JoyDraw(canvas, tingBadge, Utils.changePix_X(624) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
        if (game.players[3].bting) {
            JoyDraw(canvas, tingBadge, Utils.changePix_X(140) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
    }

    public Bitmap From1280(Resources resources, int id) {
        if (MelsaliaApplication.getInstance().screenWidth == 1280
                && MelsaliaApplication.getInstance().screenHeight == 720) {
            return Utils.decodeBgResource123(resources, id);
        }
        return Utils.decode1280(resources, id);
    }

    public int GetCCCount() {
        return 143 - game.CurrMjIndex;
    }

    public int GetChoose(int x, int y) {
        int tileWidth = changePix_X_1280(89, nWidth);
        int startX = (nWidth - tileWidth * 13 - tileWidth - changePix_X_1280(34, nWidth)) / 2;
        int left = CardLayout.offsetBySteps(13, game.players[0].CardNum, tileWidth, startX);
        int tileHeight = changePix_Y_1280(123, nHeight);
        int top = nHeight - tileHeight;
        if (x < left) {
            return -1;
        }
        int width = mjwidth;
        PlayerHand hand = game.players[0];
        int count = hand.CardNum;
        if (x <= width * count + left) {
            int index = (x - left) / width;
            if (!hand.m_bEnabled[index]) {
                return -1;
            }
            if (index >= 0 && index < count) {
                if (y >= top && y <= top + mjheight) {
                    return index;
                }
                return -1;
            }
        }
        int afterCards = count * tileWidth + left;
        int handX = changePix_X_1280(34, nWidth) + afterCards;
        PlayerHand self = game.players[0];
        if (self.bHand && x >= handX && x <= handX + tileWidth) {
            int handIndex = self.CardNum;
            if (!self.m_bEnabled[handIndex]) {
                return -1;
            }
            if (y >= top && y <= top + mjheight) {
                return handIndex;
            }
        }
        return -1;
    }

    public void GetGameInfo() {
        char[] data = engineBuf;
        gameEngine.getgameinfo(data);
        char state = data[0];
        game.nGameState = state;
        if (state == '\u0002') {
            buttons.GetButton(5).Visibled = false;
            int[] scores = new int[600];
            gameEngine.getgamepalyerscore(scores);
            int pos = 0;
            for (int seat = 0; seat < 4; seat++) {
                PlayerHand hand = game.players[seat];
                hand.currscore = scores[pos];
                hand.fan = scores[pos + 1];
                hand.score = scores[pos + 2];
                pos += 3;
                for (int n = 0; n < 40; n++) {
                    game.players[seat].seenTiles[n] = scores[pos] == 1;
                    pos++;
                }
                game.players[seat].bdahu = scores[pos] == 1;
                PlayerHand current = game.players[seat];
                current.angang = scores[pos + 1];
                current.minggang = scores[pos + 2];
                current.fanggang = scores[pos + 3];
                current.gangscore = scores[pos + 4];
                current.m_nJianke = scores[pos + 5];
                current.m_nHuapai = scores[pos + 6];
                pos += 7;
            }
            game.m_nMaMj = scores[pos];
            pos++;
            for (int n = 0; n < game.m_nMaMj; n++) {
                CharPair tile = game.m_MaMj[n];
                tile.second = (char) scores[pos];
                tile.first = (char) scores[pos + 1];
                pos += 2;
            }
        }
        // Unpack the table state sent by the engine
        int pos = 1;
        for (int i = 0; i < 68; i++) {
            game.tileBuf[i] = data[pos];
            pos++;
        }
        game.bInitialized = data[pos] == '\u0001';
        game.m_nMiniFan = data[pos + 1];
        game.g_bTuiDaoHu = data[pos + 2] == '\u0001';
        game.m_nMaMj = data[pos + 3];
        CharPair caiShen = game.m_CaiShen;
        caiShen.second = data[pos + 4];
        caiShen.first = data[pos + 5];
        game.bHuaPai = data[pos + 6] == '\u0001';
        game.m_bFapaiAni = data[pos + 7] == '\u0001';
        game.m_nFapaiAni = data[pos + 8];
        game.nRound = data[pos + 9];
        game.m_bRanking = data[pos + 10] == '\u0001';
        game.m_nGameMode = data[pos + 11];
        game.WhoIsFirstBanker = data[pos + 12];
        pos = 100;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand hand = game.players[seat];
            hand.CardNum = data[pos];
            pos++;
            for (int c = 0; c < hand.CardNum; c++) {
                CharPair tile = hand.Mj[c];
                tile.first = data[pos];
                tile.second = data[pos + 1];
                pos += 2;
            }
            hand.bHand = data[pos] == '\u0001';
            CharPair handTile = hand.HandMj;
            handTile.first = data[pos + 1];
            handTile.second = data[pos + 2];
            hand.gMjNum = data[pos + 3];
            pos += 4;
            for (int m = 0; m < hand.gMjNum; m++) {
                Meld meld = hand.gMj[m];
                meld.meldCount = data[pos];
                meld.meldType = data[pos + 1];
                pos += 2;
                for (int t = 0; t < 4; t++) {
                    Meld current = hand.gMj[m];
                    CharPair tile = current.tiles[t];
                    tile.first = data[pos];
                    tile.second = data[pos + 1];
                    current.suits[t] = data[pos + 2];
                    CharPair copy = current.tileCopies[t];
                    copy.first = data[pos + 3];
                    copy.second = data[pos + 4];
                    pos += 5;
                }
                hand.m_nGangType[m] = data[pos];
                hand.gMjPos[m] = data[pos + 1];
                CharPair ming = hand.gMjMing[m];
                ming.first = data[pos + 2];
                ming.second = data[pos + 3];
                pos += 4;
                hand.replaceMeldTile(ming, m);
            }
            hand.GivedMjNum = data[pos];
            pos++;
            for (int g = 0; g < hand.GivedMjNum; g++) {
                CharPair tile = hand.GivedMj[g];
                tile.first = data[pos];
                tile.second = data[pos + 1];
                pos += 2;
            }
            hand.bDrawPlay = data[pos] == '\u0001';
            CharPair played = hand.PlayedMj;
            char playedFirst = played.first = data[pos + 1];
            char playedSecond = played.second = data[pos + 2];
            if (hand.bDrawPlay) {
                CharPair blank = game.lastPlayed;
                blank.second = playedSecond;
                blank.first = playedFirst;
            }
            hand.action = data[pos + 3];
            hand.bting = data[pos + 4] == '\u0001';
            hand.bSameColorFlag = data[pos + 5] == '\u0001';
            hand.bDiscardHint = data[pos + 6] == '\u0001';
            pos += 7;
            for (int c = 0; c <= hand.CardNum; c++) {
                hand.m_bEnabled[c] = data[pos] == '\u0001';
                pos++;
            }
            hand.bhu = data[pos] == '\u0001';
            char huFirst = data[pos + 1];
            CharPair temp = hand.tempTile;
            temp.first = huFirst;
            char huSecond = temp.second = data[pos + 2];
            CharPair huTile = hand.humj;
            huTile.first = huFirst;
            huTile.second = huSecond;
            hand.nLastAction = data[pos + 3];
            pos += 4;
            for (int m = 0; m < hand.nLastAction; m++) {
                Meld meld = hand.m_MaxGetMj[m];
                meld.meldCount = data[pos];
                meld.meldType = data[pos + 1];
                pos += 2;
                for (int t = 0; t < 4; t++) {
                    Meld current = hand.m_MaxGetMj[m];
                    CharPair tile = current.tiles[t];
                    tile.first = data[pos];
                    tile.second = data[pos + 1];
                    current.suits[t] = data[pos + 2];
                    CharPair copy = current.tileCopies[t];
                    copy.first = data[pos + 3];
                    copy.second = data[pos + 4];
                    pos += 5;
                }
            }
            hand.m_nBuhua = data[pos];
            hand.m_nQuanFeng = data[pos + 1];
            hand.m_nMenFeng = data[pos + 2];
            pos += 3;
            for (int f = 0; f < hand.m_nBuhua; f++) {
                CharPair flower = hand.fanTiles[f];
                flower.first = data[pos];
                flower.second = data[pos + 1];
                pos += 2;
            }
            if (hand.m_nMenFeng == 1) {
                game.WhoIsBanker = seat;
            }
        }
        for (int id = 0; id <= 7; id++) {
            buttons.GetButton(id).Visibled = data[pos] == '\u0001';
            buttons.GetButton(id).Enabled = data[pos + 1] == '\u0001';
            pos += 2;
        }
        buttons.GetButton(4).Visibled = false;
        buttons.GetButton(7).Visibled = false;
        if (buttons.GetButton(3).Visibled) {
            buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
            buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
            buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
            buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
            buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;
            buttons.SetButtonPos(3, changePix_X(680), changePix_Y_1280(23) + changePix_Y(300));
            int slot;
            if (buttons.GetButton(2).Visibled) {
                buttons.SetButtonPos(2, changePix_X(600), changePix_Y(300));
                slot = 2;
            } else {
                slot = 1;
            }
            if (buttons.GetButton(7).Visibled) {
                buttons.SetButtonPos(7, changePix_X(680 - slot * 80), changePix_Y(300));
                slot++;
            }
            if (buttons.GetButton(1).Visibled) {
                buttons.SetButtonPos(1, changePix_X(680 - slot * 80), changePix_Y(300));
                slot++;
            }
            if (buttons.GetButton(0).Visibled) {
                buttons.SetButtonPos(0, changePix_X(680 - slot * 80), changePix_Y(300));
                slot++;
            }
            if (buttons.GetButton(6).Visibled) {
                buttons.SetButtonPos(6, changePix_X(680 - slot * 80), changePix_Y(300));
            }
        }
        if (game.g_bUseCaiShen) {
            PlayerHand hand = game.players[0];
            for (int c = 0; c < hand.CardNum; c++) {
                CharPair tile = hand.Mj[c];
                if (tile.second == game.m_CaiShen.second && tile.first == game.m_CaiShen.first) {
                    hand.m_bEnabled[c] = false;
                }
            }
            if (hand.bHand) {
                CharPair tile = hand.Mj[hand.CardNum];
                if (tile.second == game.m_CaiShen.second && tile.first == game.m_CaiShen.first) {
                    hand.m_bEnabled[hand.CardNum] = false;
                }
            }
        }
        game.CurrMjIndex = data[pos];
        game.sezipoint[0] = data[pos + 1];
        game.sezipoint[1] = data[pos + 2];
        game.sezipoint[2] = data[pos + 3];
        game.nDiceTotal = data[pos + 4];
        game.nCurrentTurn = data[pos + 5];
        buttons.GetButton(13).Visibled = false;
        buttons.GetButton(14).Visibled = false;
        buttons.GetButton(15).Visibled = false;
        // Offer one chow button per possible sequence with the last discard
        if (game.players[0].bDiscardHint && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled) {
            CharPair blank = game.lastPlayed;
            char point = blank.first;
            if (point >= '\u0003' && game.players[0].TheMjCount(blank.second, point - 2) >= 1) {
                if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first - 1) >= 1) {
                    buttons.GetButton(13).Visibled = true;
                }
            }
            blank = game.lastPlayed;
            point = blank.first;
            if (point >= '\u0002' && point <= '\b' && game.players[0].TheMjCount(blank.second, point - 1) >= 1) {
                if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first + 1) >= 1) {
                    buttons.GetButton(14).Visibled = true;
                }
            }
            blank = game.lastPlayed;
            point = blank.first;
            if (point <= '\u0007' && game.players[0].TheMjCount(blank.second, point + 1) >= 1) {
                if (game.players[0].TheMjCount(game.lastPlayed.second, game.lastPlayed.first + 2) >= 1) {
                    buttons.GetButton(15).Visibled = true;
                }
            }
            int slot = 1;
            for (int id = 13; id <= 15; id++) {
                if (buttons.GetButton(id).Visibled) {
                    buttons.SetButtonPos(id, changePix_X(680 - slot * 120), changePix_Y(300));
                    slot++;
                }
            }
        }
        gameEngine.bneedgameredraw = true;
        for (int n = 0; n < 20 && PlaySoundList() != 0; n++) {
        }
        if (game.nCurrentTurn == 0 && game.players[0].bHand) {
            if (lastCcCount[0] != GetCCCount()) {
                lastCcCount[0] = GetCCCount();
                if (game.m_nMiniFan > 0) {
                    int fan = gameEngine.behume();
                    if (fan >= 0) {
                        String text = "\u756a\u6570(" + Integer.toString(fan) + ")\u4e0d\u8db3"
                                + Integer.toString(game.m_nMiniFan) + "\u756a\uff0c\u4e0d\u80fd\u80e1\u724c";
                        Message message = Message.obtain();
                        message.what = 111;
                        message.obj = text;
                        gameEngine.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    public void GetPlayerScore() {
        int[] scores = new int[600];
        gameEngine.getgamepalyerscore(scores);
        int pos = 0;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand hand = game.players[seat];
            hand.currscore = scores[pos];
            hand.fan = scores[pos + 1];
            hand.score = scores[pos + 2];
            pos += 3;
            for (int n = 0; n < 40; n++) {
                game.players[seat].seenTiles[n] = scores[pos] == 1;
                pos++;
            }
            game.players[seat].bdahu = scores[pos] == 1;
            PlayerHand current = game.players[seat];
            current.angang = scores[pos + 1];
            current.minggang = scores[pos + 2];
            current.fanggang = scores[pos + 3];
            current.gangscore = scores[pos + 4];
            current.m_nJianke = scores[pos + 5];
            current.m_nHuapai = scores[pos + 6];
            pos += 7;
        }
        game.m_nMaMj = scores[pos];
        pos++;
        for (int n = 0; n < game.m_nMaMj; n++) {
            CharPair tile = game.m_MaMj[n];
            tile.second = (char) scores[pos];
            tile.first = (char) scores[pos + 1];
            pos += 2;
        }
    }

    public void GetRank() {
        for (int i = 0; i < 4; i++) {
            game.rankidx[i] = i;
            game.rank[i] = game.players[i].score;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 4; j++) {
                int[] rank = game.rank;
                if (rank[i] < rank[j]) {
                    int[] rankidx = game.rankidx;
                    int index = rankidx[i];
                    rankidx[i] = rankidx[j];
                    rankidx[j] = index;
                    int score = rank[i];
                    rank[i] = rank[j];
                    rank[j] = score;
                }
            }
        }
    }

    public void InitButton() {
        buttons = new BitButtonArray();
        buttons.NewButton1280(getResources(), 2131099721, "");
        buttons.NewButton1280(getResources(), 2131099695, "");
        buttons.NewButton1280(getResources(), 2131099702, "");
        buttons.NewButton1280(getResources(), 2131099726, "");
        buttons.NewButton1280(getResources(), 2131099689, "");
        buttons.NewButton1280(getResources(), 2131099673, "");
        buttons.NewButton1280(getResources(), 2131099684, "");
        buttons.NewButton1280(getResources(), 2131099732, "");
        buttons.NewButton1280(getResources(), 2131099697, "");
        buttons.NewButton1280(getResources(), 2131099728, "");
        buttons.NewButton1280(getResources(), 2131100099, "");
        buttons.NewButton1280(getResources(), 2131100081, "");
        buttons.NewButton1280(getResources(), 2131100127, "");
        buttons.NewButton1280(getResources(), 2131099779, "");
        buttons.NewButton1280(getResources(), 2131099779, "");
        buttons.NewButton1280(getResources(), 2131099779, "");
    }

    public void InitLast() {
        for (int i = 0; i < 4; i++) {
            lastCcCount[i] = -1;
        }
    }

    public Bitmap InitRole(int role) {
        if (role == 1) {
            return From1280(getResources(), 2131099654);
        }
        if (role == 2) {
            return From1280(getResources(), 2131099658);
        }
        if (role == 3) {
            return From1280(getResources(), 2131099659);
        }
        if (role == 4) {
            return From1280(getResources(), 2131099660);
        }
        if (role == 5) {
            return From1280(getResources(), 2131099661);
        }
        if (role == 6) {
            return From1280(getResources(), 2131099662);
        }
        if (role == 7) {
            return From1280(getResources(), 2131099663);
        }
        if (role == 8) {
            return From1280(getResources(), 2131099664);
        }
        if (role == 9) {
            return From1280(getResources(), 2131099665);
        }
        if (role == 10) {
            return From1280(getResources(), 2131099655);
        }
        if (role == 11) {
            return From1280(getResources(), 2131099656);
        }
        if (role == 12) {
            return From1280(getResources(), 2131099657);
        }
        return From1280(getResources(), 2131099654);
    }

    public void JoyDraw(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    public void JoyDrawBlend(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Paint blendPaint = new Paint();
            blendPaint.setAlpha(120);
            canvas.drawBitmap(bitmap, x, y, blendPaint);
        }
    }

    public void OnTimer() {
        if (loading) {
            return;
        }
        int previous = frameCounter++;
        if (game.nGameState == GdGame.gssezi) {
            frameCounter = previous + 2;
        }
        if (game.m_bFapaiAni) {
            if (frameCounter < 5) {
                return;
            }
        } else if (frameCounter < gameEngine.nRoomCount) {
            return;
        }
        frameCounter = 0;
        boolean anyHu = false;
        for (int i = 0; i < 4; i++) {
            if (game.players[i].action == athu) {
                anyHu = true;
            }
        }
        if (anyHu) {
            if (++waitCounter < 3) {
                return;
            }
            waitCounter = 0;
        } else {
            waitCounter = 0;
            if (game.nGameState == GdGame.gsScore && !buttons.GetButton(5).Visibled && !game.m_bRanking) {
                gameEngine.bneedgameredraw = true;
            }
        }
        int result = gameEngine.ontimer();
        if (result == 1) {
            GetGameInfo();
        } else {
            if (result == 2) {
                char[] actions = new char[10];
                gameEngine.getplayeraction(actions);
                for (int i = 0; i < 4; i++) {
                    game.players[i].action = actions[i];
                }
            } else {
                if (result != 3) {
                    return;
                }
                GetGameInfo();
                char[] actions = new char[10];
                gameEngine.getplayeraction(actions);
                for (int i = 0; i < 4; i++) {
                    game.players[i].action = actions[i];
                }
            }
            gameEngine.bneedgameredraw = true;
        }
    }

    public int PlaySoundList() {
        char[] sound = new char[10];
        int result = gameEngine.getsoundlist(sound);
        if (!loading && MelsaliaApplication.getInstance().soundPool != null && result == 1) {
            char seat = sound[1];
            if (seat < '\0' || seat >= '\u0004') {
                return 0;
            }
            boolean secondVoice = gameEngine.roleIds[seat] >= 6;
            char kind = sound[0];
            if (kind == '\u0012') {
                char type = sound[2];
                char point = sound[3];
                if (secondVoice) {
                    zhenrenyuyin(type, point, true);
                } else {
                    zhenrenyuyin(type, point, false);
                }
                if (seat != '\0') {
                    if (game.m_nMiniFan > 0) {
                        int fan = gameEngine.behuother();
                        if (fan >= 0) {
                            String text = "\u756a\u6578(" + Integer.toString(fan) + ")\u4e0d\u8db3"
                                    + Integer.toString(game.m_nMiniFan) + "\u756a\uff0c\u4e0d\u80fd\u80e1\u724c";
                            Message message = Message.obtain();
                            message.what = 111;
                            message.obj = text;
                            gameEngine.handler.sendMessage(message);
                        }
                    }
                }
            } else if (kind == '\u0011') {
                boolean soundOn = gameEngine.bSoundOn;
            } else {
                ChinaMjSoundPool soundPool;
                int soundId;
                if (kind == '\0') {
                    if (!gameEngine.bSoundOn) {
                        return result;
                    }
                    soundPool = MelsaliaApplication.getInstance().soundPool;
                    soundId = secondVoice ? 108 : 67;
                } else if (kind != '\u0001' && kind != '\u0002') {
                    if (kind == '\u0004') {
                        if (!gameEngine.bSoundOn) {
                            return result;
                        }
                        soundPool = MelsaliaApplication.getInstance().soundPool;
                        if (secondVoice) {
                            soundPool.play(111);
                            return result;
                        }
                        soundId = 70;
                    } else if (kind == '\u0003') {
                        if (!gameEngine.bSoundOn) {
                            return result;
                        }
                        soundPool = MelsaliaApplication.getInstance().soundPool;
                        soundId = secondVoice ? 114 : 73;
                    } else {
                        if (kind != '\u0005' || !gameEngine.bSoundOn) {
                            return result;
                        }
                        soundPool = MelsaliaApplication.getInstance().soundPool;
                        soundId = secondVoice ? 113 : 72;
                    }
                } else {
                    if (!gameEngine.bSoundOn) {
                        return result;
                    }
                    soundPool = MelsaliaApplication.getInstance().soundPool;
                    soundId = secondVoice ? 110 : 69;
                }
                soundPool.play(soundId);
            }
        }
        return result;
    }

    public void destroyBitmap() {
        if (buttons != null) {
            buttons.destroy();
        }
        Utils.recycle(noHuBackground);
        Utils.recycle(disabledMask);
        Utils.recycle(tingBadge);
        Utils.recycle(miniFanThreeImage);
        Utils.recycle(miniFanOneImage);
        Utils.recycle(bankerMark);
        Utils.recycle(tableBackground);
        Utils.recycle(scoreBox);
        Utils.recycle(windImages);
        Utils.recycle(seziFaces);
        Utils.recycle(seziFrames);
        Utils.recycle(mjFaces);
        Utils.recycle(sideTiles);
        Utils.recycle(actionIcons);
        Utils.recycle(compassImages);
        Utils.recycle(flowerTiles);
        Utils.recycle(avatars);
        Utils.recycle(flatBacks);
        Utils.recycle(digits);
        Utils.recycle(topBase);
        Utils.recycle(bottomBase);
        Utils.recycle(rightBase);
        Utils.recycle(leftBase);
        Utils.recycle(backTile);
        Utils.recycle(tileGridBg);
        Utils.recycle(scoreHeader);
        Utils.recycle(scorePanelMid);
        Utils.recycle(scorePanel);
        Utils.recycle(rankPanel);
        Utils.recycle(rankTitle);
        Utils.recycle(rankBadges);
    }

    public void drawByScale(Canvas canvas, Bitmap bitmap, float x, float y, float scale, boolean blend, float angle) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
            Matrix rotateMatrix = new Matrix();
            int halfWidth = bitmap.getWidth() / 2;
            int halfHeight = bitmap.getHeight() / 2;
            rotateMatrix.postTranslate(-halfWidth, -halfHeight);
            rotateMatrix.postRotate(angle);
            rotateMatrix.postTranslate(halfWidth + x, halfHeight + y);
            Paint paint;
            if (blend) {
                paint = new Paint();
                paint.setAlpha(120);
                if (angle == 0.0F) {
                    canvas.drawBitmap(scaled, x, y, paint);
                } else {
                    canvas.drawBitmap(scaled, rotateMatrix, paint);
                }
            } else {
                paint = null;
                if (angle == 0.0F) {
                    canvas.drawBitmap(scaled, x, y, paint);
                } else {
                    canvas.drawBitmap(scaled, rotateMatrix, paint);
                }
            }
            scaled.recycle();
        }
    }

    public void drawMirrorBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float angle) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = canvas.getMatrix();
            matrix.setScale(-1.0F, 1.0F);
            matrix.postTranslate(bitmap.getWidth() + x, y + 0.0F);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    public void drawRotateBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float angle) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            int halfWidth = bitmap.getWidth() / 2;
            int halfHeight = bitmap.getHeight() / 2;
            matrix.postTranslate(-halfWidth, -halfHeight);
            matrix.postRotate(angle);
            matrix.postTranslate(x + halfWidth, y + halfHeight);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    public void drawSezi(Canvas canvas) {
        int state = game.nGameState;
        if (state != GdGame.gssezi) {
            seziPlayed = false;
            return;
        }
        if (state == GdGame.gssezi && game.nDiceTotal >= 0 && !seziPlayed) {
            seziPlayed = true;
            if (gameEngine.bSoundOn && !loading && MelsaliaApplication.getInstance().soundPool != null) {
                MelsaliaApplication.getInstance().soundPool.play(20);
            }
            adPending = true;
            gameEngine.handler.sendEmptyMessage(22);
        }
        if (game.nGameState == GdGame.gssezi && game.nDiceTotal >= 0) {
            // Positions of the dice roll animation frames
            int[] xs = new int[10];
            int[] ys = new int[10];
            if (gameEngine.screenWidth <= 480) {
                xs[0] = 50;
                ys[0] = 33;
                xs[1] = 60;
                ys[1] = 44;
                xs[2] = 76;
                ys[2] = 63;
                xs[3] = 90;
                ys[3] = 75;
                xs[4] = 115;
                ys[4] = 108;
                xs[5] = 128;
                ys[5] = 125;
                xs[6] = 145;
                ys[6] = 142;
                xs[7] = 159;
                ys[7] = 156;
                xs[8] = 178;
                ys[8] = 163;
                xs[9] = 194;
                ys[9] = 171;
            } else {
                xs[0] = Utils.changePix_X(92);
                ys[0] = Utils.changePix_Y(76);
                xs[1] = Utils.changePix_X(114);
                ys[1] = Utils.changePix_Y(85);
                xs[2] = Utils.changePix_X(126);
                ys[2] = Utils.changePix_Y(94);
                xs[3] = Utils.changePix_X(141);
                ys[3] = Utils.changePix_Y(130);
                xs[4] = Utils.changePix_X(186);
                ys[4] = Utils.changePix_Y(174);
                xs[5] = Utils.changePix_X(212);
                ys[5] = Utils.changePix_Y(202);
                xs[6] = Utils.changePix_X(233);
                ys[6] = Utils.changePix_Y(220);
                xs[7] = Utils.changePix_X(258);
                ys[7] = Utils.changePix_Y(238);
                xs[8] = Utils.changePix_X(287);
                ys[8] = Utils.changePix_Y(254);
                xs[9] = Utils.changePix_X(325);
                ys[9] = Utils.changePix_Y(255);
            }
            Bitmap bitmap;
            float x;
            float y;
            if (gameEngine.screenWidth < 800) {
                int center = nWidth / 2;
                int frame = game.nDiceTotal;
                if (frame < 10) {
                    bitmap = seziFrames[frame];
                    x = xs[frame];
                    y = ys[frame];
                } else {
                    if (frame < 10 || frame >= 15) {
                        return;
                    }
                    int first = game.sezipoint[0];
                    if (first >= 1 && first <= 6) {
                        JoyDraw(canvas, seziFaces[first - 1], center - 2, 171, null);
                    }
                    int second = game.sezipoint[1];
                    if (second < 1 || second > 6) {
                        return;
                    }
                    bitmap = seziFaces[second - 1];
                    center -= 5;
                    x = center;
                    y = 212;
                }
            } else {
                int offsetX = Utils.changePix_X(120);
                int frame = game.nDiceTotal;
                int faceY;
                if (frame < 10) {
                    bitmap = seziFrames[frame];
                    x = xs[frame];
                    faceY = ys[frame];
                } else {
                    if (frame < 10 || frame >= 15) {
                        return;
                    }
                    int first = game.sezipoint[0];
                    if (first >= 1 && first <= 6) {
                        JoyDraw(canvas, seziFaces[first - 1], Utils.changePix_X(218) + offsetX, Utils.changePix_Y(221), null);
                    }
                    int second = game.sezipoint[1];
                    if (second >= 1 && second <= 6) {
                        JoyDraw(canvas, seziFaces[second - 1], Utils.changePix_X(215) + offsetX, Utils.changePix_Y(262), null);
                    }
                    int third = game.sezipoint[2];
                    if (third < 1 || third > 6) {
                        return;
                    }
                    bitmap = seziFaces[third - 1];
                    x = Utils.changePix_X(215) + offsetX;
                    faceY = Utils.changePix_Y(292);
                }
                y = faceY;
            }
            JoyDraw(canvas, bitmap, x, y, null);
        }
    }

    public String getJuText() {
        int quanFeng = game.players[0].m_nQuanFeng;
        String round = quanFeng == 1 ? "\u6771\u5708"
                : quanFeng == 2 ? "\u5357\u5708" : quanFeng == 3 ? "\u897f\u5708" : "\u5317\u5708";
        int banker;
        for (banker = 0; banker < 4; banker++) {
            if (game.players[banker].m_nMenFeng == 1) {
                break;
            }
        }
        if (banker >= 4) {
            banker = 0;
        }
        int seat = game.WhoIsFirstBanker;
        int steps = 0;
        for (int n = 0; n < 4 && banker != seat; n++) {
            if (++seat >= 4) {
                seat = 0;
            }
            steps++;
        }
        return round.concat(steps == 0 ? "\u6771\u5c40" : steps == 1 ? "\u5357\u5c40" : steps == 2 ? "\u897f\u5c40" : "\u5317\u5c40");
    }

    public void myDraw() {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas(null);
            synchronized (getHolder()) {
                onDraw(canvas);
            }
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    public void newavatar() {
        avatars = new Bitmap[4];
        if (gameEngine.bLoggedIn) {
            avatars[0] = From1280(getResources(), 2131099654);
            avatars[1] = From1280(getResources(), 2131099663);
            avatars[2] = InitRole(3);
            avatars[3] = InitRole(4);
        } else {
            avatars[0] = InitRole(gameEngine.roleIds[0] + 1);
            avatars[1] = InitRole(gameEngine.roleIds[1] + 1);
            avatars[2] = InitRole(gameEngine.roleIds[2] + 1);
            avatars[3] = InitRole(gameEngine.roleIds[3] + 1);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        TLog.e("GameView", "onDetachedFromWindow");
        gameEngine.releaseGameView();
        MelsaliaApplication.getInstance().destroySound();
        destroyBitmap();
        super.onDetachedFromWindow();
    }

    public void reloadTheme() {
        Utils.recycle(tableBackground);
        Utils.recycle(backTile);
        Utils.recycle(mjFaces[42]);
        Utils.recycle(flatBacks);
        Utils.recycle(sideTiles);
        Utils.recycle(leftBase);
        Utils.recycle(topBase);
        Utils.recycle(bottomBase);
        Utils.recycle(rightBase);
        Utils.recycle(compassImages[0]);
        Utils.recycle(flowerTiles);
        if (gameEngine.bThemeOn) {
            tableBackground = Utils.From1280Strech(getResources(), 2131100103);
            backTile = From1280(getResources(), 2131099821);
            mjFaces[42] = From1280(getResources(), 2131100021);
            flatBacks[0] = From1280(getResources(), 2131099757);
            flatBacks[1] = From1280(getResources(), 2131099755);
            sideTiles[0] = From1280(getResources(), 2131099763);
            sideTiles[1] = From1280(getResources(), 2131099763);
            sideTiles[2] = From1280(getResources(), 2131099765);
            sideTiles[3] = From1280(getResources(), 2131099767);
            leftBase = From1280(getResources(), 2131100109);
            topBase = From1280(getResources(), 2131100112);
            rightBase = From1280(getResources(), 2131100114);
            bottomBase = From1280(getResources(), 2131100110);
            compassImages[0] = From1280(getResources(), 2131099771);
        } else {
            tableBackground = Utils.From1280Strech(getResources(), 2131100104);
            backTile = From1280(getResources(), 2131099822);
            mjFaces[42] = From1280(getResources(), 2131100022);
            flatBacks[0] = From1280(getResources(), 2131099758);
            flatBacks[1] = From1280(getResources(), 2131099756);
            sideTiles[0] = From1280(getResources(), 2131099764);
            sideTiles[1] = From1280(getResources(), 2131099764);
            sideTiles[2] = From1280(getResources(), 2131099766);
            sideTiles[3] = From1280(getResources(), 2131099768);
            leftBase = From1280(getResources(), 2131100108);
            topBase = From1280(getResources(), 2131100111);
            rightBase = From1280(getResources(), 2131100113);
            bottomBase = From1280(getResources(), 2131100107);
            compassImages[0] = From1280(getResources(), 2131099772);
        }
        if (gameEngine.bThemeOn) {
            flowerTiles[0] = From1280(getResources(), 2131099735);
            flowerTiles[1] = From1280(getResources(), 2131099737);
            flowerTiles[2] = From1280(getResources(), 2131099739);
            flowerTiles[3] = From1280(getResources(), 2131099741);
            flowerTiles[4] = From1280(getResources(), 2131099743);
            flowerTiles[5] = From1280(getResources(), 2131099745);
            flowerTiles[6] = From1280(getResources(), 2131099747);
            flowerTiles[7] = From1280(getResources(), 2131099749);
        } else {
            flowerTiles[0] = From1280(getResources(), 2131099736);
            flowerTiles[1] = From1280(getResources(), 2131099738);
            flowerTiles[2] = From1280(getResources(), 2131099740);
            flowerTiles[3] = From1280(getResources(), 2131099742);
            flowerTiles[4] = From1280(getResources(), 2131099744);
            flowerTiles[5] = From1280(getResources(), 2131099746);
            flowerTiles[6] = From1280(getResources(), 2131099748);
            flowerTiles[7] = From1280(getResources(), 2131099750);
        }
        gameEngine.bneedgameredraw = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        gameEngine.bneedgameredraw = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new HkDrawThread(getHolder(), this);
        drawThread.setFlag(true);
        drawThread.start();
        timer = new Timer();
        timer.schedule(new HkGameTimerTask(this), 0L, 20L);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        timer.cancel();
        drawThread.setFlag(false);
        boolean retry = true;
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        if (!gameEngine.bLoggedIn) {
            boolean dealing = game.m_bFapaiAni;
            gameEngine.save();
            if (dealing) {
                Log.v("123", "fapai reload");
                GetGameInfo();
            }
        }
    }

    public void zhenrenyuyin(int type, int point, boolean secondVoice) {
        if (!loading && MelsaliaApplication.getInstance().soundPool != null) {
            if (!gameEngine.bSoundOn) {
                return;
            }
            TLog.e("majiang", "soundmj.Type=" + type + ",soundmj.Point=" + point);
            ChinaMjSoundPool soundPool;
            int soundId;
            if (type == WAN) {
                soundPool = MelsaliaApplication.getInstance().soundPool;
                soundId = secondVoice ? point + 91 : point + 50;
            } else if (type == TIAO) {
                soundPool = MelsaliaApplication.getInstance().soundPool;
                soundId = secondVoice ? point + 82 : point + 41;
            } else if (type == TONG) {
                soundPool = MelsaliaApplication.getInstance().soundPool;
                soundId = secondVoice ? point + 73 : point + 32;
            } else if (type == ZI) {
                soundPool = MelsaliaApplication.getInstance().soundPool;
                soundId = secondVoice ? point + 100 : point + 59;
            } else {
                return;
            }
            soundPool.play(soundId);
        }
    }
}
