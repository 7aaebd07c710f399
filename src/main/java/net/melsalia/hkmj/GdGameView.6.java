package net.melsalia.hkmj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.ddz.draw.CancelDialogListener;
import app.ddz.draw.CharPair;
import app.ddz.draw.GdExitDialogListener;
import app.ddz.draw.GdSaveClickListener;
import app.ddz.draw.PlayerHand;

import util.CardLayout;

/**
 * Touch-driven game view for four seats; seat 0 is the local player, and input is routed either to
 * a network message (when engine.bLoggedIn) or to a local engine action.
 */
public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {

    public Bitmap[] bitmaps;
    public BitButtonArray buttons;
    public BitButton chiButton;
    public BitButton pengButton;
    public BitButtonArray secondaryButtons;
    public Bitmap bitmap;
    public final boolean[] playerDone = new boolean[4];
    public boolean drawEnabled = true;
    public boolean confirmPending;
    public boolean dragging;
    public boolean isPaused;
    public boolean draggingTile;
    public final GameEngine engine;
    public final GdGame game;
    public String[] talkstr;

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
            // With nLastDiscard == 2 a miss only turns drawing off until the matching up event
            // turns it back on, and no tile can be selected.
            if (clicked == -1 && game.nLastDiscard == 2) {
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
                // active, the hand is not in ting, and nLastDiscard is not 2.
                if ((gdPlayer.bDiscardHint || gdPlayer.bSameColorFlag) && !gdPlayer.bting && game.nLastDiscard != 2) {
                    gdPlayer.SelectIndex = GetChoose((int) motionEvent.getX(), (int) motionEvent.getY());
                    Log.v("123", Integer.toString(game.players[0].SelectIndex));
                    PlayerHand gdPlayer2 = game.players[0];
                    int selected = gdPlayer2.SelectIndex;
                    // Out-of-range or disabled tiles clear the selection. The upper bound allows
                    // SelectIndex == CardNum, so m_bEnabled must have at least CardNum + 1
                    // entries.
                    if (selected < 0 || selected > gdPlayer2.CardNum || !gdPlayer2.m_bEnabled[selected]) {
                        gdPlayer2.SelectIndex = -1;
                    }
                    if (gdPlayer2.bSameColorFlag) {
                        if (engine.bLoggedIn) {
                            // Online, the message goes out only if gdchimj returns 2 for this
                            // tile; the same-colour path expects 2 and the discard-hint path
                            // expects 1.
                            if (this.engine.gdchimj(gdPlayer2.SelectIndex) != 2) {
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
                            action[2] = (char) gdPlayer2.SelectIndex;
                            this.engine.gdchooseaction(action);
                        }

                        this.GetGameInfo();
                        return false;
                    }

                    // Reached only when bSameColorFlag is false, because that branch returns
                    // first.
                    if (gdPlayer2.bDiscardHint) {
                        if (engine.bLoggedIn) {
                            if (this.engine.gdchimj(gdPlayer2.SelectIndex) != 1) {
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
                            action[2] = (char) gdPlayer2.SelectIndex;
                            engine.gdchooseaction(action);
                        }

                        this.GetGameInfo();
                    }
                    return false;
                }
                this.isPaused = false;
                // isPaused records a ting-only state (button 3 shown on our turn while button 2 is
                // disabled); the up handler uses it to block online discards while pengButton is
                // visible.
                if (this.buttons.GetButton(3).Visibled && game.nCurrentTurn == 0 && !this.buttons.GetButton(2).Enabled) {
                    Log.v("123", "bonlyting = true");
                    this.isPaused = true;
                }

                // Dragging a tile to discard starts only on our discard turn (nLastDiscard == 1)
                // after the hand is initialised and the touch lands on a tile.
                if (game.nLastDiscard == 1 && game.bInitialized && game.players[0].bHand && this.ChooseMj((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    this.draggingTile = true;
                    game.players[0].SelectIndex = GetChoose((int) motionEvent.getX(), (int) motionEvent.getY());
                    boolean active = engine.bActive;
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
                    boolean active = engine.bActive;
                }
            }
        } else if (motionEvent.getAction() == 1) {
            engine.bneedgameredraw = true;
            if (game.nLastDiscard == 2) {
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
                    if (game.nLastDiscard == 2) {
                        engine.gdnewplay(engine.context.getPackageName().toCharArray());
                    } else {
                        PlayerHand player0 = game.players[0];
                        PlayerHand player1 = game.players[1];
                        PlayerHand player2 = game.players[2];
                        // A new game resets every seat to 18888. A continued play (nLastDiscard ==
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.engine.context).setIcon(2131099902).setTitle(2131492866).setMessage(message).setCancelable(false);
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
                // Online exit sends command 102 straight away only between hands (nLastDiscard 0
                // or 2). Otherwise a confirmation dialog is shown.
                if (engine.bLoggedIn && (game.nLastDiscard == 0 || game.nLastDiscard == 2)) {
                    char[] msg = new char[129];

                    for (int n = 0; n < 129; ++n) {
                        msg[n] = 0;
                    }

                    msg[0] = 102;
                    engine.gdsendmsg(msg);
                    engine.handler.sendEmptyMessage(8);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.engine.context).setIcon(2131099902).setTitle(2131492866).setMessage("要結束遊戲返回主菜單嗎?").setNegativeButton("取消", new CancelDialogListener());
                    DialogInterface.OnClickListener listener = new GdExitDialogListener(this);
                    builder.setPositiveButton("確定", listener).show();
                }
            } else if (clicked == 9) {
                engine.handler.sendEmptyMessage(105);
            } else if (clicked == 10) {
                this.buttons.GetButton(10).Visibled = false;
                this.buttons.GetButton(9).Visibled = true;
                engine.bActive = true;
            } else if (clicked == 11) {
                // Buttons 11, 12 and 13 choose which two tiles form the chi around blankTile, at
                // offsets -2, -1 and +1 from its rank in blankTile.first.
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.blankTile;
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
                    CharPair blank = game.blankTile;
                    action[2] = (char) player.GetMjIdx(blank.second, blank.first - 2);
                    engine.gdchooseaction(action);
                    this.GetGameInfo();
                }
            } else if (clicked == 12) {
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.blankTile;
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
                    CharPair blank = game.blankTile;
                    action[2] = (char) player.GetMjIdx(blank.second, blank.first - 1);
                    engine.gdchooseaction(action);
                    this.GetGameInfo();
                }
            } else if (clicked == 13) {
                if (engine.bLoggedIn) {
                    PlayerHand player = game.players[0];
                    CharPair blank = game.blankTile;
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
                    CharPair blank = game.blankTile;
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
                // Button 16 opens the 17/18 prompt and sets dragging. No branch shown here clears
                // dragging, so later 17/18 presses send 30/31 instead of 32/33.
                this.dragging = true;
                this.buttons.GetButton(18).Visibled = true;
                this.buttons.GetButton(17).Visibled = true;
            } else if (clicked == 17) {
                Handler handler;
                int what;
                if (this.dragging) {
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
                if (this.dragging) {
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
                    if (this.buttons.GetButton(1).Visibled) {
                        boolean chiEnabled = this.chiButton.Enabled;
                    }

                    if (engine.bLoggedIn) {
                        if (this.pengButton.Visibled && !this.isPaused) {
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
                        CharPair played = game.players[0].PlayedMj;
                        char first = played.first;
                        char second = played.second;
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
}
