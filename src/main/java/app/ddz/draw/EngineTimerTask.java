/*
 * TimerTask that forwards each scheduled run to the GameEngine's OnTimer1 method.
 */
package app.ddz.draw;

import java.util.TimerTask;

import net.melsalia.hkmj.GameEngine;

public final class EngineTimerTask extends TimerTask
{
    public final GameEngine engine;

    public EngineTimerTask(GameEngine engine)
    {
        super();
        this.engine = engine;
    }

    @Override
    public void run()
    {
        engine.OnTimer1();
    }
}
