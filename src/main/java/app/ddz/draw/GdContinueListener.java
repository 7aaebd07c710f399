/*
 * Handles a dialog button click by pausing the engine and queueing empty message 15 on the
 * engine's handler.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class GdContinueListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public GdContinueListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // bPaused is set before the message is queued, so whatever handles message 15 already
        // finds the engine paused.
        this.view.engine.bPaused = true;
        this.view.engine.handler.sendEmptyMessage(15);
    }
}
