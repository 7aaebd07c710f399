/*
 * Dialog choice that saves the Hk game through gameEngine.save, then posts message 1, so the save
 * is done before the message is queued.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.HkGameView;

public final class SaveGameListener implements DialogInterface.OnClickListener {
    public final HkGameView view;

    public SaveGameListener(HkGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        view.gameEngine.save();
        view.gameEngine.handler.sendEmptyMessage(1);
    }
}
