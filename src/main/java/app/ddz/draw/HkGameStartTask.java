/*
 * Prepares an Hk game: it loads sounds, seeds four scores and starts a new engine game. It then
 * reads that fresh game, or, when bPaused is set and a record exists, loads and reads the saved
 * one. It ends by setting speed and clearing loading.
 */
package app.ddz.draw;

import net.melsalia.hkmj.HkGameView;
import net.melsalia.hkmj.MelsaliaApplication;

public final class HkGameStartTask implements Runnable {
    public final HkGameView view;

    public HkGameStartTask(HkGameView a) {
        view = a;
    }

    @Override
    public void run() {
        MelsaliaApplication.getInstance().initGameSound();
        PlayerHand[] players = view.game.players;
        // Each of the four seats starts at 18888; on the load path GetPlayerScore is called after
        // these are set.
        players[0].score = 18888;
        players[1].score = 18888;
        players[2].score = 18888;
        players[3].score = 18888;
        view.gameEngine.newgame(view.gameEngine.context.getPackageName().toCharArray());
        if(!view.gameEngine.bPaused) {
            view.GetGameInfo();
            players = view.game.players;
            players[0].name = "自家";
            players[1].name = "下家";
            players[2].name = "對家";
            players[3].name = "上家";
        } else {
            // When bPaused is set but haverec is not 1, nothing is loaded and the seat names are
            // not set here.
            if(view.gameEngine.haverec() == 1) {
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

        view.gameEngine.setspeed(4, 3);
        // loading is cleared and a redraw requested only after all setup above has run.
        view.loading = false;
        view.gameEngine.bneedgameredraw = true;
    }
}
