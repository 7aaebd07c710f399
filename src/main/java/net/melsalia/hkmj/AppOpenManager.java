package net.melsalia.hkmj;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ddz.draw.AppOpenLoadListener;

/**
 * Starts one app-open ad load for the application; AppOpenLoadListener keeps the result.
 */
public class AppOpenManager {
	public final MelsaliaApplication myApplication;
	public AppOpenAd appOpenAd = null;
	public long loadTime = 0;

	public AppOpenManager(MelsaliaApplication application) {
		myApplication = application;
		// The load starts as soon as the manager is built; the listener receives this manager so
		// it can keep the result.
		AppOpenAd.load(myApplication, "ca-app-pub-0000000000000000/0000000008",
				new AdRequest.Builder().build(), new AppOpenLoadListener(this));
	}
}
