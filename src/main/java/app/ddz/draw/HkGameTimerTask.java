/*
 * Timer task that calls HkGameView.OnTimer on each run, on the Timer's thread, not the UI thread.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.HkGameView;

public final class HkGameTimerTask extends TimerTask {
    public final HkGameView view;

    public HkGameTimerTask(HkGameView a) {
        super();
        view = a;
    }

    @Override
    public void run() {
        view.OnTimer();
    }
}
