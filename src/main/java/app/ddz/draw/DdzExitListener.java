package app.ddz.draw;

import android.content.DialogInterface;
import android.os.Handler;

import net.melsalia.hkmj.DdzGameView;
import net.melsalia.hkmj.GameEngine;

/**
 * Logged in, it sends a 102 message to the network and posts 4. Offline, it saves and posts 1.
 */
public final class DdzExitListener implements DialogInterface.OnClickListener {
    public final DdzGameView view;

    public DdzExitListener(DdzGameView a) {
        view = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        GameEngine g;
        Handler h;
        if(view.engine.bLoggedIn) {
            // A fixed 129-char zeroed buffer; only the first char is set.
            char[] msg = new char[129];

            for(int i = 0; i < 129; ++i) {
                msg[i] = 0;
            }

            msg[0] = 102;
            view.engine.ddzsendmsg(msg);
            h = view.engine.handler;
            h.sendEmptyMessage(4);
        } else {
            g = view.engine;
            g.ddzsave();
            h = view.engine.handler;
            h.sendEmptyMessage(1);
        }

    }
}
