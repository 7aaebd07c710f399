package app.ddz.draw;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.melsalia.hkmj.hkmjActivity;

/**
 * 横幅广告事件监听实现。
 */
public final class BottomBannerListener extends AdListener
{
    /**
     * The activity whose banner fields these callbacks write; the listener keeps no state of its
     * own.
     */
    public final hkmjActivity activity;

    public BottomBannerListener(hkmjActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Failure sets state 2, so the banner is not shown; newBannerReady is left unchanged.
     */
    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError)
    {
        // Called when an ad request failed.
        Log.i("1234", "banner onAdFailedToLoad");

        activity.loadNewBannerStatus = 2;
    }

    @Override
    public void onAdLoaded()
    {
        // Both fields are set together; BottomBannerVisibilityTask will only show the banner once
        // newBannerReady is true.
        activity.newBannerReady = true;
        activity.loadNewBannerStatus = 1;
        Log.v("1234", "banner onAdLoaded");
    }

    /**
     * Impression, open, click and close events change no state; only load success and failure are
     * recorded.
     */
    @Override
    public void onAdImpression()
    {
    }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdClosed() {}
}
