/*
 * Exit choice for a Ddz game: when logged in it sends the engine a 129-char message and posts 4;
 * otherwise it saves with ddzsave and posts 1.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.DdzGameView;

public final class DdzExitListener implements DialogInterface.OnClickListener {
    public final DdzGameView view;

    public DdzExitListener(DdzGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if(view.engine.bLoggedIn) {
            char[] msg = new char[129];

            for(int i = 0; i < 129; ++i) {
                msg[i] = 0;
            }

            // Every char is zero except the first, which carries code 102.
            msg[0] = 102;
            view.engine.ddzsendmsg(msg);
            view.engine.handler.sendEmptyMessage(4);
        } else {
            view.engine.ddzsave();
            view.engine.handler.sendEmptyMessage(1);
        }

    }
}
