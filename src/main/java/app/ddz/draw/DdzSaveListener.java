/*
 * Dialog choice that leaves a Ddz game: offline it first saves with ddzsave, and in both cases it
 * posts message 1; a logged-in game is never saved here.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.DdzGameView;
import net.melsalia.hkmj.GameEngine;

public final class DdzSaveListener implements DialogInterface.OnClickListener {
    public final DdzGameView view;

    public DdzSaveListener(DdzGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if(!view.engine.bLoggedIn) view.engine.ddzsave();
        view.engine.handler.sendEmptyMessage(1);
    }
}
