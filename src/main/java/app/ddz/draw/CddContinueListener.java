/*
 * Dialog choice that resumes a Cdd game: bPaused is set true before message 14 is posted, so the
 * flag is in place when the message is handled.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.ChooseGameView;

public final class CddContinueListener implements DialogInterface.OnClickListener {
    public final ChooseGameView view;

    public CddContinueListener(ChooseGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        view.engine.bPaused = true;
        view.engine.handler.sendEmptyMessage(14);
    }
}
