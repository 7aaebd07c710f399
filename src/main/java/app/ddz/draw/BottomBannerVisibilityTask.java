/*
 * Runnable that shows or hides the activity's NewAd banner view. A request to show is ignored
 * while newBannerReady is false, and hiding uses INVISIBLE, which keeps the view's layout space.
 */
package app.ddz.draw;

import android.view.View;

import net.melsalia.hkmj.hkmjActivity;

/**
 * 广告条可见性切换接口实现。
 */
public final class BottomBannerVisibilityTask implements Runnable
{
    public final hkmjActivity activity;

    public final boolean visible;

    public BottomBannerVisibilityTask(hkmjActivity activity, boolean visible)
    {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run()
    {
        if (visible)
        {
            if (!activity.newBannerReady)
            {
                return;
            }
            // Going through GONE first makes a real visibility change even when the banner is
            // already VISIBLE.
            activity.NewAd.setVisibility(View.GONE);
            activity.NewAd.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.NewAd.setVisibility(View.INVISIBLE);
        }
    }
}
