package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class MahjongRestartListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public MahjongRestartListener(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    /**
     * The HK and GD mahjong restart button: queues message 3 (the role choice) to the engine
     * handler without pausing first.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The pause flag is left as it was, so a value set by an earlier continue click still
        // holds.
        this.view.engine.handler.sendEmptyMessage(3);
    }
}
