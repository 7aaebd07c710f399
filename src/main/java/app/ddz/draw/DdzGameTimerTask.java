/*
 * Timer task that calls DdzGameView.OnTimer on each run, on the Timer's thread, not the UI thread.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.DdzGameView;

public final class DdzGameTimerTask extends TimerTask {
    public final DdzGameView view;

    public DdzGameTimerTask(DdzGameView a) {
        super();
        view = a;
    }

    @Override
    public void run() {
        view.OnTimer();
    }
}
