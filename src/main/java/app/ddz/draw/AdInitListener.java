/*
 * Mobile Ads start-up callback that ignores the result, so start-up is neither awaited nor checked
 * here.
 */
package app.ddz.draw;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
