package app.ddz.draw;

import net.melsalia.hkmj.hkmjActivity;

/**
 * Replaces the bottom banner with a newly loaded one.
 */
public final class ReloadBannerTask implements Runnable
{
    public final hkmjActivity activity;

    public ReloadBannerTask(hkmjActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // newBanner builds, loads and adds the new banner hidden.
        activity.contentLayout.removeView(activity.NewAd);
        activity.newBanner();
    }
}
