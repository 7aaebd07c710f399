package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import layout.LayoutUtil;
import app.ddz.draw.CharPair;

import java.util.Timer;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {

    public final GameEngine engine;
    public final GdGame game;
    public boolean   drawEnabled    = true;
    public int       nAllLeft;
    public int       nAllTop;

    public Bitmap    bottomHintBitmap = null;
    public Bitmap    bgBitmap         = null;

    public Bitmap    cachedOverlayBitmap = null;

    public Bitmap    caiShenBitmap;
    public Bitmap    normalBgBitmap;
    public Bitmap    resultBitmap;
    public Bitmap[]  windBitmaps;
    public Bitmap    tileBitmap;
    public Bitmap    extraBitmap;
    public Bitmap[]  bitmaps;
    public BitButtonArray buttons;
    public Timer     timer;
    public final char[] chars;
    public final int[]  values;

    public int       fanCount;
    public int       fanShownCount;
    public int       nWidth  = 480;
    public int       nHeight = 320;
    public boolean   adPending;
    public String[]  GdFanName;
    public final int maxFanLines;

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
        // The ad request fires only once the round has ended (nLastDiscard 2) and an ad is
        // pending. If someone has won, it also waits until no seat has a pending action. Clearing
        // adPending afterwards keeps it from firing again on later frames.
        if (game.nLastDiscard == 2 && (huPlayer == -1 ? adPending : (!anyAction && adPending))) {
            engine.bshowingad = true;
            engine.handler.sendEmptyMessage(21);
            adPending = false;
        }
        // Nothing of the score screen is drawn until the round has ended, drawing is enabled and
        // no seat still has an action to choose.
        if (game.nLastDiscard != 2 || !drawEnabled || anyAction) return;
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
        Paint p2 = new Paint();
        p2.setColor(-1);
        p2.setTextSize(Utils.changePix_X_1280(30));
        p2.setAntiAlias(true);
        Typeface tf2 = Typeface.create(Typeface.SANS_SERIF, 1);
        p2.setTypeface(tf2);
        // There are three layouts. Without TuiDaoHu it is a fan list. TuiDaoHu with CaiShen has
        // its own drawer. Plain TuiDaoHu gets a score and kong table.
        if (!game.g_bTuiDaoHu) {
            // With no winner, the screen shows a tiled background with the dealer banner, and
            // nothing more.
            if (huPlayer == -1) {
                if (bgBitmap == null) {
                    bgBitmap = From1280(getResources(), R.drawable.dealer_banner);
                }
                if (cachedOverlayBitmap == null) {
                    cachedOverlayBitmap = Utils.From1280Strech(getResources(), R.drawable.diancang_gedan_bg);
                }
                // Integer division rounds down, so the loops below run to <= and draw one extra
                // column and row to cover the remainder. For example, a 1280-wide screen with a
                // 300-wide tile gives 4, and five columns cover 1500 pixels.
                int tilesAcross = engine.screenWidth / cachedOverlayBitmap.getWidth();
                int tilesDown   = engine.screenHeight / cachedOverlayBitmap.getHeight();
                for (int tx = 0; tx <= tilesAcross; tx++) {
                    for (int ty = 0; ty <= tilesDown; ty++) {
                        JoyDraw(canvas, cachedOverlayBitmap,
                                tx * cachedOverlayBitmap.getWidth(),
                                ty * cachedOverlayBitmap.getHeight(), null);
                    }
                }
                // The banner is centred horizontally and placed 150 units down on the 1280-based
                // scale.
                JoyDraw(canvas, bgBitmap, LayoutUtil.centerIn(bgBitmap, nWidth, 2), changePix_Y_1280(150), null);
                return;
            }
            // This bitmap is loaded once and kept. The TuiDaoHu branch below uses the same field,
            // so whichever branch loads it first is the image both branches draw.
            if (bottomHintBitmap == null) {
                bottomHintBitmap = Utils.From1280Strech(getResources(), R.drawable.zzzz);
            }
            JoyDraw(canvas, bottomHintBitmap, ox, oy, null);
            p2.setColor(-1);
            canvas.drawText("觸摸屏幕查看底牌", Utils.changePix_X(350), Utils.changePix_Y(400), p2);
            p2.setColor(-1);
            canvas.drawText(Integer.toString(game.players[huPlayer].fan),
                    Utils.changePix_X(112) + ox, Utils.changePix_Y(457) + oy, p2);

            // running scores per seat
            p2.setColor(-1);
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
                    canvas.drawText("我", Utils.changePix_X(370) + ox, displayRow, p2);
                } else {
                    // Logged-in games show the seat names held by the engine. Offline games show
                    // the local player names.
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(370) + ox, displayRow, p2);
                }
                canvas.drawText(Integer.toString(game.players[p].currscore),
                        Utils.changePix_X(570) + ox, displayRow, p2);
            }

            Utils.changePix_Y(156);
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
                            hx += tileBitmap.getWidth();
                        }
                        int angX = LayoutUtil.kongOffset(tileBitmap, 2, hx);
                        DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[3], angX,
                                hy - Utils.changePix_Y(12), 0);
                    } else {
                        for (int c = 0; c < game.players[huPlayer].gMj[g].meldCount; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += tileBitmap.getWidth();
                        }
                    }
                    // This leaves a small gap between meld groups.
                    hx += 3;
                }
                for (int c = 0; c < game.players[huPlayer].CardNum; c++) {
                    DrawCCMj(canvas, game.players[huPlayer].Mj[c], hx, hy, 0);
                    hx += tileBitmap.getWidth();
                }
            } else {
                for (int g = 0; g < game.players[huPlayer].gMjNum; g++) {
                    if (game.players[huPlayer].gMj[g].meldCount > 3) {
                        for (int c = 0; c < 3; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += tileBitmap.getWidth();
                        }
                        int angX = LayoutUtil.kongOffset(tileBitmap, 2, hx);
                        DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[3], angX,
                                hy - Utils.changePix_Y(12), 0);
                    } else {
                        for (int c = 0; c < game.players[huPlayer].gMj[g].meldCount; c++) {
                            DrawCCMj(canvas, game.players[huPlayer].gMj[g].tiles[c], hx, hy, 0);
                            hx += tileBitmap.getWidth();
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
                            hx += tileBitmap.getWidth();
                        }
                        if (game.players[huPlayer].m_MaxGetMj[a].suits[3] == 1) {
                            int angX = LayoutUtil.kongOffset(tileBitmap, 2, hx);
                            DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[3], angX,
                                    hy - Utils.changePix_Y(12), 0);
                        } else {
                            int angX = LayoutUtil.kongOffset(tileBitmap, 2, hx);
                            DrawCCMj(canvas, game.players[huPlayer].m_MaxGetMj[a].tiles[3], angX,
                                    hy - Utils.changePix_Y(12), 0);
                        }
                    } else {
                        for (int c = 0; c < game.players[huPlayer].m_MaxGetMj[a].meldCount; c++) {
                            CharPair tile = (game.players[huPlayer].m_MaxGetMj[a].suits[c] == 1)
                                    ? game.players[huPlayer].m_MaxGetMj[a].tiles[c]
                                    : game.players[huPlayer].m_MaxGetMj[a].tiles[c];
                            DrawCCMj(canvas, tile, hx, hy, 0);
                            hx += tileBitmap.getWidth();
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
                    canvas.drawText(GdFanName[n], Utils.changePix_X(60) + ox, fy, p2);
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
            p2.setColor(-1);
            if (bottomHintBitmap == null) {
                bottomHintBitmap = Utils.From1280Strech(getResources(), R.drawable.tuifeng);
            }
            JoyDraw(canvas, bottomHintBitmap, ox, oy, null);
            p2.setColor(-1);
            canvas.drawText("觸摸屏幕查看底牌", Utils.changePix_X(350), Utils.changePix_Y(400), p2);
            p2.setColor(-1);
            // The ma tiles form one row starting at x 488. tileOffset spaces each tile by its
            // position c.
            for (int c = 0; c < game.m_nMaMj; c++) {
                CharPair tile = game.m_MaMj[c];
                int mx = Utils.changePix_X(488) + ox;
                int my = Utils.changePix_Y(16) + oy;
                DrawCCMj(canvas, tile, LayoutUtil.tileOffset(tileBitmap, c, mx), my, 0);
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
                canvas.drawText(who, qx, qy + Utils.changePix_Y(126), p2);
                float ty2 = qy + Utils.changePix_Y(205);
                if (game.players[huPlayer].bdahu) {
                    canvas.drawText("大糊", Utils.changePix_X(160) + ox, ty2, p2);
                } else {
                    canvas.drawText("小糊", Utils.changePix_X(160) + ox, ty2, p2);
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
                    canvas.drawText("我", Utils.changePix_X(57) + ox, baseY, p2);
                } else {
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(57) + ox, baseY, p2);
                }
                canvas.drawText(Integer.toString(game.players[p].currscore),
                        Utils.changePix_X(190) + ox, baseY, p2);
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
                    canvas.drawText("我", Utils.changePix_X(398) + ox, baseY, p2);
                } else {
                    canvas.drawText(engine.bLoggedIn ? engine.seatNames[p] : game.players[p].name,
                            Utils.changePix_X(398) + ox, baseY, p2);
                }
                canvas.drawText(Integer.toString(game.players[p].angang),
                        Utils.changePix_X(517) + ox, baseY, p2);
                canvas.drawText(Integer.toString(game.players[p].minggang),
                        Utils.changePix_X(585) + ox, baseY, p2);
                canvas.drawText(Integer.toString(game.players[p].fanggang),
                        Utils.changePix_X(644) + ox, baseY, p2);
                canvas.drawText(Integer.toString(game.players[p].gangscore),
                        Utils.changePix_X(697) + ox, baseY, p2);
            }
        }
    }

    public void DrawText(Canvas canvas) {
        // When logged in, the CaiShen icon and tile move up 24 units.
        int loginShift = engine.bLoggedIn ? 24 : 0;
        if (!game.g_bTuiDaoHu) {
            // Without TuiDaoHu the normal background is drawn. With TuiDaoHu but without CaiShen
            // the result background is drawn. TuiDaoHu with CaiShen draws neither.
            JoyDraw(canvas, normalBgBitmap, LayoutUtil.centerIn(normalBgBitmap, nWidth, 2), (nHeight / 2) - changePix_Y_1280(80), null);
        } else if (!game.g_bUseCaiShen) {
            JoyDraw(canvas, resultBitmap, LayoutUtil.centerIn(resultBitmap, nWidth, 2), (nHeight / 2) - changePix_Y_1280(80), null);
        }
        // m_nQuanFeng is treated as 1-based, and it is read from seat 3. A value of 0 would index
        // out of bounds.
        JoyDraw(canvas, windBitmaps[game.players[3].m_nQuanFeng - 1], 0.0f, changePix_Y(80, nHeight), null);
        // The CaiShen panel appears only when CaiShen is in use and m_nMiniFan is 0.
        if (game.m_nMiniFan == 0 && game.g_bUseCaiShen) {
            JoyDraw(canvas, caiShenBitmap, Utils.changePix_X(725), Utils.changePix_Y(260 - loginShift), null);
            // The CaiShen tile is revealed only after the deal animation has finished during play
            // (state 1), or once the round has ended (state 2).
            if ((game.nLastDiscard == 1 && !game.m_bFapaiAni) || game.nLastDiscard == 2) {
                DrawCCMj(canvas, game.m_CaiShen, Utils.changePix_X(745), Utils.changePix_Y(259 - loginShift), 0);
            }
        }
    }
}
