/*
 * Records the result of an interstitial ad load on the activity. On failure it sets
 * interstitialLoadStatus to 2 and clears the ad; on success it stores the ad, sets status 1 and
 * attaches an AdFullScreenCallback.
 */
package app.ddz.draw;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.melsalia.hkmj.hkmjActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final hkmjActivity activity;

  public InterstitialLoadCallback(hkmjActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    // Handle the error
    this.activity.interstitialLoadStatus = 2;
    Log.i("123", "InterstitialAd" + adError.getMessage());
    this.activity.interstitialAd = null;
  }

  public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    this.activity.interstitialAd = interstitialAd;
    this.activity.interstitialLoadStatus = 1;
    Log.i("123", "InterstitialAd onAdLoaded");
    // The callback reaches the activity through this object, so it has to be attached after
    // interstitialAd has been assigned.
    this.activity.interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this));
  }
}
