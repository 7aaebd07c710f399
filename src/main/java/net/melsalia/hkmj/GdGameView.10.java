package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ddz.draw.CharPair;
import app.ddz.draw.GameDrawThread;
import app.ddz.draw.GdTimerTask;

import com.melsalia.utils.Utils;

import java.util.Timer;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
    public final GdGame game;
    public final GameEngine engine;
    public final char[] charBuffer;

    public Bitmap backgroundBitmap;

    public Bitmap background;
    public Bitmap[] tileBitmaps;
    public Bitmap[] cornerBitmaps;
    public Bitmap[] bottomBitmaps;
    public Bitmap iconBitmap;
    public Bitmap eastBitmap;
    public Bitmap arrowBitmap2;
    public Bitmap tileBitmap;
    public Bitmap[] boardBitmaps;
    public Bitmap bubbleLeft;
    public Bitmap bubbleRight;

    public Bitmap[] actionBitmaps;
    public Bitmap frameBitmap;
    public Bitmap[] buttonBitmaps;
    public Bitmap cursorBitmap;
    public BitButtonArray buttons;
    public BitButtonArray secondaryButtons;
    public GameDrawThread engineListener;
    public Timer frameTimer;

    public final boolean[] playerDone = new boolean[4];

    public int dragStartY;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft;
    public int nAllTop;
    public boolean dragging;  // set while seats are being reassigned
    public String[] talkstr;
    public boolean handAnimating;  // set while resource files are loading

    public void myDraw() {}

    /**
     * When logged in, seats 0 and 1 get fixed images and seats 2 and 3 get roles 3 and 4. Offline,
     * each seat's role is its cardIds value plus one.
     */
    public void newavatar() {

        actionBitmaps = new Bitmap[4];
        if (engine.bLoggedIn) {
            actionBitmaps[0] = From1280(getResources(), 2131099654);
            actionBitmaps[1] = From1280(getResources(), 2131099663);
            actionBitmaps[2] = InitRole(3);
            actionBitmaps[3] = InitRole(4);

        } else {
            actionBitmaps[0] = InitRole(engine.cardIds[0] + 1);
            actionBitmaps[1] = InitRole(engine.cardIds[1] + 1);
            actionBitmaps[2] = InitRole(engine.cardIds[2] + 1);
            actionBitmaps[3] = InitRole(engine.cardIds[3] + 1);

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
    public void onDraw(Canvas SunDraw) {
        int t;
        // With no canvas, nothing is drawn. Instead, a redraw is requested so the next frame tries
        // again.
        if (SunDraw == null) {

            engine.bneedgameredraw = true;

            return;
        }
        nAllLeft = 0;
        nAllTop = 0;
        try {
            // While this flag is set, only the background and a seat-reassignment notice are
            // drawn, and the frame ends there.
            if (dragging) {
                if (MelsaliaApplication.getInstance().background != null)
                    JoyDraw(SunDraw, MelsaliaApplication.getInstance().background, 0, 0, null);

                Paint mTextPen = new Paint();
                mTextPen.setColor(Color.GRAY);
                mTextPen.setTextSize(Utils.changePix_Y(22));
                mTextPen.setAntiAlias(true);
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);

                SunDraw.drawText("正在重新分配座位，请稍后...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mTextPen);
                return;
            }

            // While this flag is set, only the background and a resource-loading notice are drawn,
            // and the frame ends there.
            if (handAnimating) {
                if (MelsaliaApplication.getInstance().background != null)
                    JoyDraw(SunDraw, MelsaliaApplication.getInstance().background, 0, 0, null);

                Paint mTextPen = new Paint();
                mTextPen.setColor(Color.GRAY);
                mTextPen.setTextSize(Utils.changePix_Y(22));
                mTextPen.setAntiAlias(true);
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);
                SunDraw.drawText("正在加載資源文件，請稍後...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mTextPen);
                return;
            }
            // The frame is cleared to black first, so any area the background does not cover shows
            // black.
            SunDraw.drawColor(Color.BLACK);
            JoyDraw(SunDraw, background, 0, 0, null);
            // The board is centred using boardBitmaps[1]'s size even though boardBitmaps[0] is
            // drawn. Both must therefore be loaded, and they should match in size.
            JoyDraw(SunDraw, boardBitmaps[0], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, null);
            if (engine.bLoggedIn && game.nLastDiscard == 1) {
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
                drawRotateBitmap(SunDraw, boardBitmaps[5], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                // The logged-in branch also hides the turn marker while m_bThinKing is set; the
                // offline branch below does not check it.
                if (game.nLastDiscard == 1 && game.nCurrentTurn >= 0 && game.nCurrentTurn < 4 && !game.m_bThinKing) {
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
                    drawRotateBitmap(SunDraw, boardBitmaps[game.players[turn].m_nMenFeng], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                }
                DrawNum(SunDraw, dragStartY, (nWidth - boardBitmaps[1].getWidth()) / 2 + Utils.changePix_X(27), (nHeight - boardBitmaps[1].getHeight()) / 2 + Utils.changePix_Y(27));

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
                drawRotateBitmap(SunDraw, boardBitmaps[5], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                if (game.nLastDiscard == 1 && game.nCurrentTurn >= 0 && game.nCurrentTurn < 4) {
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
                    drawRotateBitmap(SunDraw, boardBitmaps[game.players[turn].m_nMenFeng], (nWidth - boardBitmaps[1].getWidth()) / 2, (nHeight - boardBitmaps[1].getHeight()) / 2, jiaodu);
                }

            }
            DrawFlatAvatar(SunDraw);
            DrawText(SunDraw);
            int n;
            int x;
            for (n = 0; n < 68; n++) {
                x = game.tileBuf[n];
            }
            if (game.g_bTuiDaoHu)
                x = game.m_nMaMj;

            // Outside the deal animation, the remaining count is 135 minus nWinner.
            n = 135 - game.nWinner;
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

            SunDraw.drawText("剩余張數:" + String.valueOf(n), nWidth / 2 - changePix_X_1280(85), nHeight / 2 + changePix_Y_1280(75), mTextPen);
            DrawFlatPS(SunDraw);
            DrawFlatPE(SunDraw);
            DrawFlatPN(SunDraw);
            DrawFlatPW(SunDraw);
            DrawFlatGived(SunDraw);
            DrawFlatAction(SunDraw);
            DrawPlayCurrMj(SunDraw);
            DrawTing(SunDraw);
            DrawScore(SunDraw);
            drawSezi(SunDraw);
            // Buttons 14 to 16 are hidden on every frame. When logged in, button 14 is shown again
            // if button 5 is visible or nLastDiscard is 0 or 2.
            buttons.GetButton(14).Visibled = false;
            buttons.GetButton(15).Visibled = false;
            buttons.GetButton(16).Visibled = false;
            if (engine.bLoggedIn) {
                if (buttons.GetButton(5).Visibled)
                    buttons.GetButton(14).Visibled = true;
                t = game.nLastDiscard;
                if (t == 0 || t == 2) {

                    buttons.GetButton(14).Visibled = true;

                }
            } else {
                if (buttons.GetButton(5).Visibled) {
                }
            }
            if (buttons.GetButton(3).Visibled) {
            }
            DrawJuShou(SunDraw);
            DrawPSSelect(SunDraw);
            buttons.Draw(SunDraw);
            // n counts only the visible choices, so they pack leftward from x = 685 - n*120. The
            // first visible choice sits at 565, the second at 445 and the third at 325, whichever
            // buttons they are.
            n = 1;
            // Buttons 11 to 13 are the three sequence choices around blankTile. Button 11 shows
            // ranks r-2, r-1 and r; button 12 shows r-1, r and r+1; button 13 shows r, r+1 and
            // r+2.
            for (x = 11; x <= 13; x++) {
                if (buttons.GetButton(x).Visibled) {
                    int wdX = 0;
                    int wdY = 0;
                    CharPair pd = new CharPair();
                    int nWid = 0;
                    if (x == 11) {
                        pd.suit = game.blankTile.suit;
                        pd.rank = (char) (game.blankTile.rank - 2);
                        nWid = 685 - n * 120;
                        DrawCCMj(SunDraw, pd, changePix_X(nWid), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank - 1);
                        DrawCCMj(SunDraw, pd, changePix_X(nWid) + tileBitmap.getWidth(), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank);
                        wdX = changePix_X(nWid) + tileBitmap.getWidth() * 2;
                        wdY = changePix_Y(347);
                    } else if (x == 12) {
                        pd.suit = game.blankTile.suit;
                        pd.rank = (char) (game.blankTile.rank - 1);
                        nWid = 685 - n * 120;
                        DrawCCMj(SunDraw, pd, changePix_X(nWid), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank);
                        DrawCCMj(SunDraw, pd, changePix_X(nWid) + tileBitmap.getWidth(), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank + 1);
                        wdX = changePix_X(nWid) + tileBitmap.getWidth() * 2;
                        wdY = changePix_Y(347);
                    } else {
                        pd.suit = game.blankTile.suit;
                        pd.rank = (char) (game.blankTile.rank);
                        nWid = 685 - n * 120;
                        DrawCCMj(SunDraw, pd, changePix_X(nWid), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank + 1);
                        DrawCCMj(SunDraw, pd, changePix_X(nWid) + tileBitmap.getWidth(), changePix_Y(347), 0);
                        pd.rank = (char) (game.blankTile.rank + 2);
                        // The third tile is set up here but drawn after the branch, at wdX and
                        // wdY, two tile widths right of the first.
                        wdX = changePix_X(nWid) + tileBitmap.getWidth() * 2;
                        wdY = changePix_Y(347);
                    }

                    DrawCCMj(SunDraw, pd, wdX, wdY, 0);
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
                JoyDraw(SunDraw, backgroundBitmap, x, wdY, null);

                mTextPen = new Paint();
                mTextPen.setColor(Color.WHITE);
                mTextPen.setTextSize(Utils.changePix_Y(18));
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.CENTER);
                SunDraw.drawText("分享之后本日将不会再出现广告", Utils.changePix_X(400), Utils.changePix_Y(170), mTextPen);

                buttons.GetButton(17).Draw(SunDraw);
                buttons.GetButton(18).Draw(SunDraw);
            }
            if (engine.bLoggedIn) {
                if (secondaryButtons.GetButton(1).Visibled) {
                    JoyDraw(SunDraw, cursorBitmap, Utils.changePix_X(255), Utils.changePix_Y(113), null);
                }
                secondaryButtons.Draw(SunDraw);
                mTextPen = new Paint();
                mTextPen.setColor(Color.rgb(255, 244, 216));
                mTextPen.setTextSize(Utils.changePix_Y(18));
                mTextPen.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTextPen.setTextAlign(Paint.Align.LEFT);
                if (secondaryButtons.GetButton(1).Visibled) {
                    // Buttons 1 to 4 of secondaryButtons carry talkstr[0] to talkstr[3], so
                    // talkstr needs at least four entries.
                    for (n = 1; n <= 4; n++)
                        SunDraw.drawText(talkstr[n - 1], secondaryButtons.GetButton(n).x + Utils.changePix_X(3), secondaryButtons.GetButton(n).y + Utils.changePix_Y(23), mTextPen);
                }
                mTextPen.setColor(Color.rgb(143, 92, 32));
                {
                    // A seat's speech bubble is drawn only while its nshuohuatime is above zero.
                    // Seat 1 uses the right-facing bubble; the others use the left one.
                    if (engine.nshuohuatime[0] > 0) {
                        int bubbleX = Utils.changePix_X(0);
                        int bubbleY = Utils.changePix_Y(252);
                        JoyDraw(SunDraw, bubbleLeft, bubbleX, bubbleY, null);
                        SunDraw.drawText(engine.shuohuastr[0], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[1] > 0) {
                        int bubbleX = Utils.changePix_X(500);
                        int bubbleY = Utils.changePix_Y(130);
                        JoyDraw(SunDraw, bubbleRight, bubbleX, bubbleY, null);
                        SunDraw.drawText(engine.shuohuastr[1], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[2] > 0) {
                        int bubbleX = Utils.changePix_X(350);
                        int bubbleY = Utils.changePix_Y(55);
                        JoyDraw(SunDraw, bubbleLeft, bubbleX, bubbleY, null);
                        SunDraw.drawText(engine.shuohuastr[2], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                    if (engine.nshuohuatime[3] > 0) {
                        int bubbleX = Utils.changePix_X(55);
                        int bubbleY = Utils.changePix_Y(130);
                        JoyDraw(SunDraw, bubbleLeft, bubbleX, bubbleY, null);
                        SunDraw.drawText(engine.shuohuastr[3], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mTextPen);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Old bitmaps are recycled before reloading. The set loaded depends on engine.bRunning, and
     * the redraw flag ensures the new theme appears.
     */
    public void reloadTheme() {
        Utils.recycle(background);
        Utils.recycle(frameBitmap);
        Utils.recycle(tileBitmaps[42]);
        Utils.recycle(cornerBitmaps);
        Utils.recycle(bottomBitmaps);
        Utils.recycle(iconBitmap);
        Utils.recycle(eastBitmap);
        Utils.recycle(tileBitmap);
        Utils.recycle(arrowBitmap2);
        Utils.recycle(boardBitmaps[0]);
        if (engine.bRunning) {
            background = Utils.From1280Strech(getResources(), 2131100103);
            frameBitmap = From1280(getResources(), 2131099821);
            tileBitmaps[42] = From1280(getResources(), 2131100021);
            cornerBitmaps[0] = From1280(getResources(), 2131099757);


            cornerBitmaps[1] = From1280(getResources(), 2131099755);
            // Slots 0 and 1 of bottomBitmaps load the same resource in both themes.
            bottomBitmaps[0] = From1280(getResources(), 2131099763);
            bottomBitmaps[1] = From1280(getResources(), 2131099763);
            bottomBitmaps[2] = From1280(getResources(), 2131099765);
            bottomBitmaps[3] = From1280(getResources(), 2131099767);

            iconBitmap = From1280(getResources(), 2131100109);
            eastBitmap = From1280(getResources(), 2131100112);
            arrowBitmap2 = From1280(getResources(), 2131100114);
            tileBitmap = From1280(getResources(), 2131100110);
            boardBitmaps[0] = From1280(getResources(), 2131099771);
        } else {
            background = Utils.From1280Strech(getResources(), 2131100104);
            frameBitmap = From1280(getResources(), 2131099822);
            tileBitmaps[42] = From1280(getResources(), 2131100022);
            cornerBitmaps[0] = From1280(getResources(), 2131099758);
            cornerBitmaps[1] = From1280(getResources(), 2131099756);
            bottomBitmaps[0] = From1280(getResources(), 2131099764);
            bottomBitmaps[1] = From1280(getResources(), 2131099764);
            bottomBitmaps[2] = From1280(getResources(), 2131099766);
            bottomBitmaps[3] = From1280(getResources(), 2131099768);
            iconBitmap = From1280(getResources(), 2131100108);
            eastBitmap = From1280(getResources(), 2131100111);
            arrowBitmap2 = From1280(getResources(), 2131100113);
            tileBitmap = From1280(getResources(), 2131100107);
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
        engineListener = new GameDrawThread(this.getHolder(), this);
        engineListener.setFlag(true);
        engineListener.start();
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
        engineListener.setFlag(false);
        boolean retry = true;
        // The join is retried after an interrupt until the thread has actually ended.
        while (retry) {
            try {
                engineListener.join();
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
        if (handAnimating) return;
        if (!engine.bActive) return;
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


}
