/*
 * TimerTask that calls OnTimer on its CddGameView each time the timer fires.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.CddGameView;

public final class CddTimerTask extends TimerTask
{
    public final CddGameView view;

    public CddTimerTask(CddGameView view)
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
