package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class GdRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public GdRestartListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    /**
     * Sends the same message 3 as HkRestartListener.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.view.engine.handler.sendEmptyMessage(3);
    }
}
