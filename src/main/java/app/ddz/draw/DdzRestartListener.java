package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;
import net.melsalia.hkmj.GameEngine;

/**
 * Clears the engine's pause flag before posting message 13, so the screen built next sees an
 * unpaused engine.
 */
public final class DdzRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public DdzRestartListener(ChooseGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Reads the engine from the view once, then sets its pause flag.
        GameEngine g = view.engine;
        g.bPaused = false;
        view.engine.handler.sendEmptyMessage(13);
    }
}
