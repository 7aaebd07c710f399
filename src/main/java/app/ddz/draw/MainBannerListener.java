/*
 * Ad listener that writes the main banner's load result into hkmjActivity fields.
 */
package app.ddz.draw;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.melsalia.hkmj.hkmjActivity;

/**
 * Records the top (main) banner's load result: 1 when loaded, 2 when it failed.
 */
public final class MainBannerListener extends AdListener {
    public final hkmjActivity activity;

    public MainBannerListener(hkmjActivity a) {
        activity = a;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load leaves bannerLoaded as it was, so an earlier success still reads true.
        activity.loadmainbannerstatus = 2;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLoaded() {
        // Success sets both fields; loadmainbannerstatus stays 1 until a later failure sets it to
        // 2.
        activity.bannerLoaded = true;
        activity.loadmainbannerstatus = 1;
    }

    @Override
    public void onAdOpened() {
    }
}
