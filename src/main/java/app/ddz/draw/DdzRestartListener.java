/*
 * Dialog choice that starts a Ddz game: it clears bPaused before posting message 13, so the flag
 * is in place when the message is handled.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class DdzRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public DdzRestartListener(ChooseGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        view.engine.bPaused = false;
        view.engine.handler.sendEmptyMessage(13);
    }
}
