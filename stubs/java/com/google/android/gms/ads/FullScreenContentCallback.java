/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
 * It keeps only the members this app calls and never serves an ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
