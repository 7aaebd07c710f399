/*
 * Dialog choice that restarts a Cdd game: it applies cddsetgamerull(2) and clears bPaused before
 * posting message 14, so the handler sees both.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class CddRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public CddRestartListener(ChooseGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        view.engine.cddsetgamerull(2);
        view.engine.bPaused = false;
        view.engine.handler.sendEmptyMessage(14);
    }
}
