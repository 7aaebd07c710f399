package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class HkRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public HkRestartListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    /**
     * Queues message 3 to the engine handler without pausing first.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.view.engine.handler.sendEmptyMessage(3);
    }
}
