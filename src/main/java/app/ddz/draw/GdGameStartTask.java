/*
 * Runnable that finishes setting up a Gd game. It initializes game sound and fills the four
 * players from either the logged-in seat names or offline defaults. It then clears the view's
 * loading flag, requests a redraw, sets the engine speed and reads game info again.
 */
package app.ddz.draw;

import net.melsalia.hkmj.GdGameView;
import net.melsalia.hkmj.MelsaliaApplication;

public final class GdGameStartTask implements Runnable
{
    public final GdGameView view;

    public GdGameStartTask(GdGameView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        MelsaliaApplication.getInstance().initGameSound();

        if (view.engine.bLoggedIn)
        {
            // Copies engine.seatNames for indexes 0 to 3, so seatNames must hold at least four
            // entries; button 5 is then made visible.
            for (int i = 0; i < 4; i++)
            {
                view.game.players[i].name = view.engine.seatNames[i];
            }
            view.buttons.GetButton(5).Visibled = true;
        }
        else
        {
            // Offline, every seat starts at 18888 before gdnewgame is called with the package name
            // as a char array.
            view.game.players[0].score = 18888;
            view.game.players[1].score = 18888;
            view.game.players[2].score = 18888;
            view.game.players[3].score = 18888;

            view.engine.gdnewgame(view.engine.context.getPackageName().toCharArray());

            if (view.engine.bPaused)
            {
                // Only when paused with a saved record (gdhaverec returns 1) is the game loaded
                // and its info and scores read back; without a record, only the default names are
                // set.
                if (view.engine.gdhaverec() == 1)
                {
                    view.engine.gdloadgame();
                    view.GetGameInfo();
                    view.GetPlayerScore();
                }

                view.game.players[0].name = "自家";
                view.game.players[1].name = "下家";
                view.game.players[2].name = "對家";
                view.game.players[3].name = "上家";
            }
            else
            {
                view.GetGameInfo();

                view.game.players[0].name = "自家";
                view.game.players[1].name = "下家";
                view.game.players[2].name = "對家";
                view.game.players[3].name = "上家";
            }
        }

        // Set only after every player has been filled in.
        view.loading = false;
        view.engine.bneedgameredraw = true;

        //设置游戏速度
        view.engine.gdsetspeed(4, 3);
        // Runs after the speed change, so the unpaused offline path reads game info twice.
        view.GetGameInfo();
    }
}
