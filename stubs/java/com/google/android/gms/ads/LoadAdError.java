/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service, not rebuilt.
 * It keeps only the members this app calls and never serves an ad.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError() {
        super("No ad service is available");
    }
}
