/*
 * Handles a dialog button click by pausing the engine and queueing empty message 2 on the engine's
 * handler; the dialog and the button index are not read.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class HkContinueListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public HkContinueListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.view.engine.bPaused = true;
        this.view.engine.handler.sendEmptyMessage(2);
    }
}
