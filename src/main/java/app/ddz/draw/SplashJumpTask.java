/*
 * Runnable that calls jump on the SplashActivity it was given, on whichever thread runs it.
 */
package app.ddz.draw;

import net.melsalia.hkmj.SplashActivity;

/**
 * {@link SplashActivity} 的启动页跳转接口实现。
 */
public final class SplashJumpTask implements Runnable
{
    public final SplashActivity activity;

    public SplashJumpTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.jump();
    }
}
