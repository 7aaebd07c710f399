package app.ddz.draw;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.melsalia.hkmj.GameEngine;
import net.melsalia.hkmj.hkmjActivity;

/**
 * Both closing and failing to show restore the game state and reload an ad.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
  public final InterstitialLoadCallback loadCallback;

  public AdFullScreenCallback(InterstitialLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onAdClicked() {
    // Called when a click is recorded for an ad.
    Log.d("123", "Ad was clicked.");
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Called when ad is dismissed.
    Log.v("123", "Ad dismissed fullscreen content.");
    // A shown interstitial cannot be reused, so it is dropped before a new one is requested.
    this.loadCallback.activity.interstitialAd = null;

    GameEngine engine = this.loadCallback.activity.engine;
    engine.bneedgameredraw = true;
    // Clearing bshowingad and setting bcpclose makes the draw loop redraw the game once.
    engine.bshowingad = false;
    engine.bcpclose = true;

    // Called last, after the old ad is cleared and game flags reset.
    this.loadCallback.activity.newgdt();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // Called when ad fails to show.
    Log.e("123", "Ad failed to show fullscreen content.");
    // Same reset as a dismissal, so a failed show does not leave the game stuck in ad mode.
    this.loadCallback.activity.interstitialAd = null;

    GameEngine engine = this.loadCallback.activity.engine;
    engine.bneedgameredraw = true;
    engine.bshowingad = false;
    engine.bcpclose = true;

    this.loadCallback.activity.newgdt();
  }

  @Override
  public void onAdImpression() {
    // Called when an impression is recorded for an ad.
    Log.v("123", "Ad recorded an impression.");
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // Called when ad is shown.
    Log.v("123", "Ad showed fullscreen content.");
  }
}
