/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
 * It keeps only the members this app calls and never serves an ad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
