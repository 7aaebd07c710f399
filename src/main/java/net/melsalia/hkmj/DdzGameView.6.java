package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Canvas;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ddz.draw.DdzExitListener;
import app.ddz.draw.DdzSaveListener;
import app.ddz.draw.NoopDialogListenerC;
import app.ddz.draw.TileInfo;

import util.CardLayout;
import java.util.Timer;

@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {

    public final GestureDetector gestureDetector;
    public final int[] backYs;
    public final GameEngine engine;
    public Timer timer;
    public BitButtonArray buttons;
    public int nType;
    public boolean bAdPending;
    public int adState;
    public boolean bneedredraw;
    public boolean bPlayerTurn;
    public int dealState;
    public int hintState;
    public int PlayTurn;
    public int animFrame;
    public boolean loading = true;
    public String resultstring;
    public OwnerPlayer WPlayer;
    public OwnerPlayer EPlayer;
    public OwnerPlayer SPlayer;
    public boolean autoPlayEnabled;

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
            // In dealState 5, a press that hits no button clears bPlayerTurn (see the ACTION_DOWN
            // branch), and the matching release sets it back here and ends handling. OnMouseUp
            // above has already run for this release.
            if (dealState == 5 && !bPlayerTurn) {
                bneedredraw = true;
                bPlayerTurn = true;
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
                    String shengli = "";
                    boolean needspe = false;
                    // This collects every player whose Score is 0 or below. needspe records
                    // whether a name is already in the text, so later names get the joining word
                    // instead of starting fresh.
                    if (SPlayer.Score <= 0) {
                        needspe = true;
                        shengli += "\u4f60";
                    }
                    if (EPlayer.Score <= 0) {
                        if (needspe) {
                            shengli += "\u548c\u4e0b\u5bb6";
                        } else {
                            shengli += "\u4e0b\u5bb6";
                        }
                        needspe = true;

                    }
                    if (WPlayer.Score <= 0) {
                        if (needspe) {
                            shengli = CardLayout.concat(shengli, "\u548c\u4e0a\u5bb6");
                        } else {
                            shengli += "\u4e0a\u5bb6";
                        }
                        needspe = true;
                    }
                    // No player has run out, so deal again. The auto-play path calls ddznewplay,
                    // the other calls ddznewgame and then reloads the scores.
                    if (!needspe) {
                        if (autoPlayEnabled) {
                            Log.e("123", "newplay");
                            NewPlay();
                            char[] playerid = engine.context.getPackageName().toCharArray();
                            int ddzresult = engine.ddznewplay(playerid);
                            if (ddzresult == 0) {

                                try {
                                    Exception e = new Exception("something wrong");
                                    throw e;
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
                                    Exception e = new Exception("something wrong");
                                    throw e;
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
                        dealState = 2;
                    } else {
                        // This is reached only when at least one player's Score is 0 or below. The
                        // dialog cannot be cancelled, so the game only goes on through its
                        // positive button.
                        resultstring = CardLayout.concat(shengli,
                                "\u7684\u8cc7\u91d1\u5df2\u7d93\u8f38\u5b8c\uff0c\u904a\u6232\u7d50\u675f\u3002");

                        String message = resultstring + "\n\u7e3d\u5171\u9032\u884c\u4e86" + Integer.toString(PlayTurn) + "\u5c40\u904a\u6232";


                        AlertDialog.Builder alert = new AlertDialog.Builder(engine.context).setIcon(2131099902).setTitle("\u5bcc\u8c6a\u9b25\u5730\u4e3b").setMessage(message).setCancelable(false);
                        alert.setPositiveButton("\u78ba\u5b9a", new DdzSaveListener(this)).show();
                    }
                }
            } else if (n >= 1 && n <= 2) {
                // Buttons 1 and 2 act only in dealState 6. Presses in other states are ignored
                // apart from the redraw.
                if (dealState == 6) {
                    for (int i = 1; i <= 2; i++) {
                        buttons.GetButton(i).Visibled = false;
                    }
                    // Button 1 grabs the landlord, button 2 declines
                    int num2 = 0;
                    if (n == 1) {
                        num2 = 1;
                    }
                    if (engine.bLoggedIn) {
                        char[] msg = new char[129];
                        for (int i = 0; i < 129; i++) {
                            msg[i] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = (char) num2;
                        engine.ddzsendmsg(msg);
                    } else {
                        engine.ddzpushqiang(num2);
                        GetGameStatus();
                    }
                }
            } else if (n >= 3 && n <= 4) {
                if (dealState == 2) {
                    for (int i = 1; i <= 4; i++) {
                        buttons.GetButton(i).Visibled = false;
                    }
                    // Button 3 sends the value 3 and button 4 sends 0. The same value goes to the
                    // network message or to ddzpushaskscore.
                    int num2 = n;
                    if (n == 4) {
                        num2 = 0;
                    }
                    if (engine.bLoggedIn) {
                        char[] msg = new char[129];
                        for (int i = 0; i < 129; i++) {
                            msg[i] = 0;
                        }
                        msg[0] = 1;
                        msg[3] = (char) num2;
                        engine.ddzsendmsg(msg);
                    } else {
                        engine.ddzpushaskscore(num2);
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
                // A hint is given only when hintState is 1.
                if (animFrame >= 2 || hintState != 1) {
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
                if (engine.bLoggedIn && (dealState == 0 || dealState == 5)) {
                    char[] msg = new char[129];
                    for (int i = 0; i < 129; i++) {
                        msg[i] = 0;
                    }
                    msg[0] = 'f';
                    engine.ddzsendmsg(msg);
                    engine.handler.sendEmptyMessage(4);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(engine.context);
                    alert.setIcon(2131099902).setTitle("\u9b25\u5730\u4e3b").setMessage("\u78ba\u5b9a\u8981\u8fd4\u56de\u4e3b\u83dc\u55ae\u55ce?").setNegativeButton("\u53d6\u6d88", new NoopDialogListenerC()).setPositiveButton("\u78ba\u5b9a", new DdzExitListener(this)).show();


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

                    // The sound plays only after loading and while bActive is set.
                    if (!loading) {
                        MelsaliaApplication app = MelsaliaApplication.getInstance();
                        if (null != app.ddzsoundPool) {
                            if (engine.bActive) {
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

                // Buttons 11 and 12 swap visibility with each other and set bActive. Button 12
                // also toggles nType between 1 and 2 and re-sorts the hand.
                engine.bActive = false;
                buttons.GetButton(11).Visibled = false;
                buttons.GetButton(12).Visibled = true;
            } else if (n == 12) {
                engine.bActive = true;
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
            boolean loggedIn = engine.bLoggedIn;
            int n = buttons.OnClick((int) event.getX(), (int) event.getY());
            // A press in dealState 5 that hits no button clears bPlayerTurn. The release above
            // sets it back.
            if (n == -1 && dealState == 5) {
                bneedredraw = true;
                bPlayerTurn = false;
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
    public void SwapCard(TileInfo[] dst, int src, int dest) {
        TileInfo TempTile = new TileInfo();
        CopyCard(TempTile, dst[src]);
        CopyCard(dst[src], dst[dest]);
        CopyCard(dst[dest], TempTile);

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

}
