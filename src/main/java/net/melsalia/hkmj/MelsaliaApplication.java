/*
 * Holds process-wide state for the games: screen size and density, a shared background bitmap, and
 * one sound pool per game. The constructor stores itself in sharedInstance, so getInstance returns
 * the framework-made application rather than building another. Each pool is created and filled by
 * its init method and released by its destroy method. From1280 picks a decoder by comparing the
 * stored screen size with exactly 1280x720.
 */
package net.melsalia.hkmj;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melsalia.sounds.CddSound;
import com.melsalia.sounds.CddSoundPool;
import com.melsalia.sounds.ChinaMjSound;
import com.melsalia.sounds.ChinaMjSoundPool;
import com.melsalia.sounds.DdzSound;
import com.melsalia.sounds.DdzSoundPool;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

public class MelsaliaApplication extends Application {
	/**
	 * Stays -1 until SplashActivity stores the longer display side here, and the shorter side in
	 * screenHeight.
	 */
	public int screenWidth = -1;
	public int screenHeight = -1;
	public int density = DisplayMetrics.DENSITY_DEFAULT;
	public Bitmap background = null;

	public ChinaMjSoundPool soundPool;
	public CddSoundPool cddsoundPool;

	public DdzSoundPool ddzsoundPool;

	public void initGameSound() {
		try {
			soundPool = new ChinaMjSoundPool();
			// All three init methods call initSounds before any loadSfxs call, and keep that
			// order.
			soundPool.initSounds(this);
			soundPool.loadSfxs(ChinaMjSound.soundMap);
			String brand = Build.BRAND;
			String device = Build.DEVICE;
			String idString = Build.BOARD;
			TLog.e("IORY", "BRAND:" + brand + ",DEVICE" + device
					+ ",Model" + idString);
			// The woman sound map is skipped only when Build.DEVICE contains "mx3"; the base and
			// man maps are loaded on every device.
			if (!device.contains("mx3"))
				soundPool.loadSfxs(ChinaMjSound.womanSoundMap);
			soundPool.loadSfxs(ChinaMjSound.manSoundMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initCddGameSound() {
		try {
			cddsoundPool = new CddSoundPool();
			cddsoundPool.initSounds(this);
			cddsoundPool.loadSfxs(CddSound.soundMap);
			cddsoundPool.loadSfxs(CddSound.womanSoundMap);
			cddsoundPool.loadSfxs(CddSound.manSoundMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initDdzGameSound() {
		try {
			// The pool is published only once it holds its SoundPool, so a screen left meanwhile
			// (destroyddzSound on the main thread) never finds it half made.
			DdzSoundPool pool = new DdzSoundPool();
			pool.initSounds(this);
			ddzsoundPool = pool;
			ddzsoundPool.loadSfxs(DdzSound.ddzsoundMap);
			ddzsoundPool.loadSfxs(DdzSound.ddzwomanSoundMap);
			ddzsoundPool.loadSfxs(DdzSound.ddzmanSoundMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the cdd and ddz variants, this does not set the field to null after destroy.
	 */
	public void destroySound() {
		if (soundPool != null)
			soundPool.destroy();
	}

	public void destroycddSound() {
		if (cddsoundPool != null) {
			cddsoundPool.destroy();
			cddsoundPool = null;
		}
	}

	public void destroyddzSound() {
		if (ddzsoundPool != null) {
			ddzsoundPool.destroy();
			ddzsoundPool = null;
		}
	}

	public MelsaliaApplication() {
		super();
		// Runs when the framework builds the application, so later getInstance calls return this
		// object.
		sharedInstance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		new AppOpenManager(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static MelsaliaApplication sharedInstance;

	/**
	 * Falls back to constructing an instance only if none exists, and that constructor also
	 * assigns sharedInstance.
	 */
	public static synchronized MelsaliaApplication getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new MelsaliaApplication();
		}
		return sharedInstance;
	}

	/**
	 * Reads the size from the shared instance, not from this. For example, 1280x720 goes to
	 * decodeBgResource123, while 1920x1080 or 720x1280 goes to decode1280.
	 */
	public Bitmap From1280(Resources resources, int id) {
		if (getInstance().screenWidth == 1280
				&& getInstance().screenHeight == 720) {
			return Utils.decodeBgResource123(resources, id);
		} else {
			return Utils.decode1280(resources, id);
		}

	}

	public void InitBmp() {

		// The background is decoded only once; later calls reuse it while the field is non-null.
		if (background == null) {

			background = Utils.From1280Strech(getResources(),
					R.drawable.mainbackgd);

		}

	}

	/**
	 * The bitmap is recycled but the field stays set, so a later InitBmp will not decode it again.
	 */
	public void FreeBmp() {
		if (background != null)
			background.recycle();
	}

}
