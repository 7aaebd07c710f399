/*
 * Handles a dialog button click by marking the engine paused and then queueing empty message 13 on
 * the engine's handler. The dialog and the button index are ignored.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class DdzContinueListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public DdzContinueListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.view.engine.bPaused = true;
        this.view.engine.handler.sendEmptyMessage(13);
    }
}
