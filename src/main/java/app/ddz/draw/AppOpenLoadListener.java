/*
 * Load callback for an app open ad. On success it stores the loaded ad on the given manager
 * together with the current time in epoch milliseconds, then logs. On failure it only logs,
 * leaving whatever ad and time the manager already held.
 */
package app.ddz.draw;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.melsalia.hkmj.AppOpenManager;

/**
 * 启动页广告加载回调实现。
 */
public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback
{
    public final AppOpenManager manager;

    public AppOpenLoadListener(AppOpenManager appOpenManager)
    {
        super();
        this.manager = appOpenManager;
    }

    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad)
    {
        manager.appOpenAd = ad;
        manager.loadTime = new Date().getTime();
        Log.i("AppOpenManager", "onAppOpenAdLoaded:success============== ");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Log.i("AppOpenManager", "onAppOpenAdLoaded:failed============== ");
    }
}
