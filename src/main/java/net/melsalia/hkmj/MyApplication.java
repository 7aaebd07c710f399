/*
 * An Application subclass whose onCreate only calls the framework's onCreate.
 */
package net.melsalia.hkmj;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
