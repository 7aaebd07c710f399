package net.melsalia.hkmj;

import util.LayoutUtil;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.Coord;
import app.ddz.draw.TileInfo;
import java.util.Timer;

/**
 * Seats are numbered S=1, E=2, W=3 throughout this view. This matches the bCallFlags indices used
 * in Draw3D and the seats passed to getPlayerBySeat.
 */
@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
    public final GameEngine engine;
    public Timer timer;
    public OwnerPlayer SPlayer;
    public OwnerPlayer EPlayer;
    public OwnerPlayer WPlayer;
    
    // Card graphics
    public Bitmap[] gameCard;
    public Bitmap[] gameAvatar;
    public Bitmap cardBitmap;
    public Bitmap gameCallBg, gameDaoGold, gameUp, gameAni1, gameAni3, gameAni4, gameBgrnd;
    public Bitmap flagBitmap, gameAlert;
    public Bitmap gameChengji, gameWinBanner, gameLoseBanner, gameWin1, gameWin2, gameLose1, gameLose2;
    
    // State arrays
    public final boolean[] bCallFlags;
    public final int[] cardCounts;
    public final int[] cardYs;
    public final int[] backXs;
    public final int[] backYs;
    
    public Bitmap gameRightCardBk, gameLeftCardBk;
    public final int[] avatarIdx; // S, E, W avatars
    public final int[] aniOffsets;
    public final TileInfo[] bottomCards;
    public BitButtonArray buttons;
    
    // 游戏状态
    public int dealState;
    public boolean bHasBottomCards;
    public int animStep;
    public int multiple;
    public int owner;
    public boolean bPlayerTurn;
    public boolean autoPlayEnabled;
    public int nChengjiAni;
    public int m_nAlertIdx;
    public int adState;
    public boolean bAdPending;
    public boolean bneedredraw;
    
    // Layout
    public int nWeight, nHeight, nCardHeight, SHEIGHT;
    public final Coord[] playerPositions;
    public Bitmap frameBitmap;

    // ==================== Draw Methods ====================

    public void Draw3D(Canvas canvas) {
        // Background is centred on the screen. Most positions below are design coordinates scaled
        // by Utils.changePix_X/Y, plus this offset so they follow the centred background.
        int offsetX = LayoutUtil.centerBitmapX(gameBgrnd, nWeight, 2);
        int offsetY = (nHeight - gameBgrnd.getHeight()) / 2;
        int x, y;
        String name;

        canvas.drawColor(Color.BLACK);
        JoyDraw(canvas, gameUp, Utils.changePix_X(230), 0, null);

        // The three bottom cards are drawn only while bHasBottomCards is set, and only in states
        // 0, 3 and 4 or when autoPlayEnabled is on.
        if ((dealState == 4 || dealState == 3 || 
             autoPlayEnabled || dealState == 0) && bHasBottomCards) {
            for (int i = 0; i < 3; i++)
                DrawSmallCardDp(canvas, bottomCards[i], Utils.changePix_X(435 - i * 50), Utils.changePix_Y(0), true);
        }

        DrawNum(canvas, animStep, Utils.changePix_X(275), Utils.changePix_Y(35));
        DrawNum(canvas, multiple, Utils.changePix_X(505), Utils.changePix_Y(35));

        // On screens 480 wide or narrower, the side avatars sit 50 px down, unscaled. On wider
        // screens they use the scaled 100.
        int avatarSize = (nWeight <= 480) ? 50 : 60;
        int dy = (nWeight > 480) ? Utils.changePix_X(100) : avatarSize;

        DrawShuzi(canvas, SPlayer.Score, offsetX, Utils.changePix_Y(305) + offsetY);
        if (!engine.bLoggedIn || EPlayer.flagB)
            DrawShuzi(canvas, EPlayer.Score, Utils.changePix_X(580) + offsetX, Utils.changePix_Y(146) + offsetY);
        if (!engine.bLoggedIn || WPlayer.flagB)
            DrawShuzi(canvas, WPlayer.Score, Utils.changePix_X(163) + offsetX, Utils.changePix_Y(146) + offsetY);

        // The call/double marker is shown only in states 3, 4 and 5. The owner seat gets
        // gameDaoGold. A seat whose preceding seat also has bDao gets cardBitmap. Any other bDao
        // seat gets gameCallBg.
        if (dealState == 4 || dealState == 5 || dealState == 3) {
            int temp = Utils.changePix_X(30);
            if (SPlayer.bDao) {
                JoyDraw(canvas, (owner == 1) ? gameDaoGold : 
                        ((owner == 2 && WPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(160) + offsetX, Utils.changePix_Y(300) + offsetY, null);
            }
            if (EPlayer.bDao) {
                JoyDraw(canvas, (owner == 2) ? gameDaoGold : 
                        ((owner == 3 && SPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(660), Utils.changePix_Y(90), null);
            }
            if (WPlayer.bDao) {
                JoyDraw(canvas, (owner == 3) ? gameDaoGold : 
                        ((owner == 1 && EPlayer.bDao) ? cardBitmap : gameCallBg), 
                        Utils.changePix_X(120), Utils.changePix_Y(90), null);
            }
        }

        // 头像
        if (!engine.bLoggedIn || SPlayer.flagB) {
            // avatarIdx holds the picture index per seat in S, E, W order, so index 2 is the west
            // seat and index 1 is the east seat.
            JoyDraw(canvas, gameAvatar[avatarIdx[0]], 0, nHeight - SHEIGHT - Utils.changePix_Y(60), null);
        }
        if (!engine.bLoggedIn || WPlayer.flagB) {
            JoyDraw(canvas, gameAvatar[avatarIdx[2]], 0, dy, null);
        }
        if (!engine.bLoggedIn || EPlayer.flagB) {
            JoyDraw(canvas, gameAvatar[avatarIdx[1]], nWeight - gameAvatar[0].getWidth(), dy, null);
        }

        Paint paint = new Paint();
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        Utils.changePix_X(300);
        if (engine.bLoggedIn) {
            if (EPlayer.flagB) {
                name = EPlayer.Name;
                canvas.drawText(name, Utils.changePix_X(580) + offsetX,
                        dy + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
            }
            if (WPlayer.flagB) {
                name = WPlayer.Name;
                canvas.drawText(name, 0,
                        dy + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
            }
            // gameCard[54] is the last card image; here it backs the remaining-card counters on
            // both sides.
            JoyDraw(canvas, gameCard[54], nWeight - gameCard[54].getWidth(),
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(29), null);
            JoyDraw(canvas, gameCard[54], 0,
                    dy + gameAvatar[0].getHeight() + Utils.changePix_Y(29), null);
            DrawNum(canvas, EPlayer.CardNum,
                    (nWeight - Utils.changePix_X(48)),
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
                canvas.clipRect(cardCounts[i], cardYs[i],
                        LayoutUtil.frameRight(gameRightCardBk, 20, cardCounts[i]),
                        gameRightCardBk.getHeight() + cardYs[i]);
                JoyDraw(canvas, gameRightCardBk,
                        cardCounts[i] - gameRightCardBk.getWidth() / 20 * (19 - i), cardYs[i], null);
                canvas.restore();
            }
            for (int i = 0; i < WPlayer.CardNum; i++) {
                canvas.save();
                canvas.clipRect(backXs[i], backYs[i],
                        LayoutUtil.frameRight(gameLeftCardBk, 20, backXs[i]),
                        gameLeftCardBk.getHeight() + backYs[i]);
                JoyDraw(canvas, gameLeftCardBk,
                        backXs[i] - gameLeftCardBk.getWidth() / 20 * (19 - i), backYs[i], null);
                canvas.restore();
            }
        }
        DrawPlayer(canvas);

        DrawPlayed3D(canvas);

        // 出牌警告动画
        if (SPlayer.CardNum <= 2 && dealState == 4) {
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
        if (EPlayer.CardNum <= 2 && dealState == 4) {
            x = Utils.changePix_X(548) + offsetX;
            y = Utils.changePix_Y(188) + offsetY;
            canvas.save();
            canvas.clipRect(x, y, LayoutUtil.frameRight(gameAlert, 4, x),
                    y + gameAlert.getHeight());
            JoyDraw(canvas, gameAlert, x - gameAlert.getWidth() / 4 * m_nAlertIdx, y, null);
            canvas.restore();
        }
        if (WPlayer.CardNum <= 2 && dealState == 4) {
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
        if (dealState == 2) {
            y = Utils.changePix_Y(140);
            for (byte i = 1; i <= 3; i++) {
                if (bCallFlags[i]) {
                    switch (i) {
                        case 1:
                            x = LayoutUtil.centerX(58, nWeight, 2);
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
                    JoyDraw(canvas, frameBitmap, x - frameBitmap.getWidth() / 4 * aniOffsets[i], y, null);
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
                    x = (nWeight - gameAni1.getWidth() / 7) / 2;
                    y = nHeight - gameAni1.getHeight() - nCardHeight;
                    canvas.save();
                    canvas.clipRect(x, y, LayoutUtil.frameRight(gameAni1, 7, x),
                            y + gameAni1.getHeight() - Utils.changePix_Y(15) * engine.m_nAniIdx);
                    JoyDraw(canvas, gameAni1, x - gameAni1.getWidth() * engine.m_nAniIdx / 7,
                            y - Utils.changePix_Y(15) * engine.m_nAniIdx, null);
                    canvas.restore();
                    break;
                case 2:
                    x = (nWeight - flagBitmap.getWidth() / 5) / 2;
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
                    JoyDraw(canvas, gameAni3, nWeight - gameAni3.getWidth() - nWeight / 10 * engine.m_nAniIdx,
                            (nHeight - gameAni3.getHeight()) / 2, null);
                    break;
                case 4:
                    x = (nWeight - gameAni4.getWidth() / 10) / 2;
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
        if (engine.bLoggedIn && (dealState == 0 || dealState == 5))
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
     * The result screen is drawn only in state 5 while autoPlayEnabled and bPlayerTurn are both
     * set.
     */
    public void DrawChengji(Canvas canvas) {
        if ((dealState != 5) || !autoPlayEnabled || !bPlayerTurn) return;
        GameEngine engine = this.engine;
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
        int left = LayoutUtil.centerBitmapX(gameChengji, nWeight, 2);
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
            JoyDraw(canvas, gameWinBanner, LayoutUtil.centerBitmapX(gameWinBanner, engine.screenWidth, 2), Utils.changePix_Y(120), null);
        }
        else {
            JoyDraw(canvas, gameLoseBanner, LayoutUtil.centerBitmapX(gameWinBanner, engine.screenWidth, 2), Utils.changePix_Y(120), null);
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

}
