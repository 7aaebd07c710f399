/*
 * Forwards each timer tick to the help view's OnTimer, which runs on the java.util.Timer thread,
 * not the UI thread.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.HelpView;

public final class HelpTimerTask extends TimerTask {
    public final HelpView view;

    public HelpTimerTask(HelpView helpView) {
        this.view = helpView;
    }

    @Override
    public void run() {
        this.view.OnTimer();
    }
}
