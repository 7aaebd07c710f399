package app.ddz.draw;

import net.melsalia.hkmj.GameEngine;
import net.melsalia.hkmj.HkGameView;
import net.melsalia.hkmj.MelsaliaApplication;

/**
 * Builds a new game on a worker thread. When bPaused is set, it restores a saved record if one
 * exists.
 */
public final class HkGameStartTask implements Runnable {
    public final HkGameView view;

    public HkGameStartTask(HkGameView a) {
        view = a;
    }

    @Override
    public void run() {
        MelsaliaApplication.getInstance().initGameSound();
        PlayerHand[] players = view.game.players;
        // Every seat starts at 18888. A loaded save replaces these through GetPlayerScore.
        players[0].score = 18888;
        players[1].score = 18888;
        players[2].score = 18888;
        players[3].score = 18888;
        GameEngine n = view.gameEngine;
        // The engine is given the package name as a char array.
        n.newgame(n.context.getPackageName().toCharArray());
        GameEngine g;
        if(!view.gameEngine.bPaused) {
            view.GetGameInfo();
            players = view.game.players;
            players[0].name = "自家";
            players[1].name = "下家";
            players[2].name = "對家";
            players[3].name = "上家";
        } else {
            g = view.gameEngine;
            // When paused with no saved record, the game stays as newgame left it and the seat
            // names are not set.
            if(g.haverec() == 1) {
                view.gameEngine.loadgame();
                view.GetGameInfo();
                view.GetPlayerScore();
                players = view.game.players;
                players[0].name = "自家";
                players[1].name = "下家";
                players[2].name = "對家";
                players[3].name = "上家";
            }
        }

        g = view.gameEngine;
        g.setspeed(4, 3);
        // Loading is cleared and a redraw is requested last, so nothing draws a half-built game.
        view.loading = false;
        view.gameEngine.bneedgameredraw = true;
    }
}
