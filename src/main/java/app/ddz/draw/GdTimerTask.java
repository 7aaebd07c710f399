/*
 * TimerTask that calls OnTimer on its GdGameView each time the timer fires.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.GdGameView;

public final class GdTimerTask extends TimerTask
{
    public final GdGameView view;

    public GdTimerTask(GdGameView view)
    {
        super();
        this.view = view;
    }

    @Override
    public void run()
    {
        view.OnTimer();
    }
}
