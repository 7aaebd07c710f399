/*
 * Checks the app's resources on the Robolectric application. The first test runs the three
 * sound-pool initialisers, then requires every key of each game's sound maps to have a loaded id
 * and a non-empty raw resource. The second requires every existing id in a numeric range to decode
 * to a bitmap. The third sets the screen to 800x480 and requires each bitmap decoder to return a
 * bitmap that is not recycled.
 */
package net.melsalia.hkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.melsalia.sounds.CddSound;
import com.melsalia.utils.Utils;
import com.melsalia.sounds.ChinaMjSound;
import com.melsalia.sounds.DdzSound;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	@Test
	public void applicationIsMelsaliaAndItsSoundPoolsLoadEveryEntry() throws Exception {
		MelsaliaApplication app = (MelsaliaApplication) RuntimeEnvironment.getApplication();
		// Because the singleton is the same object Robolectric built, the init calls below fill
		// the pools that the rest of the app reads.
		assertSame(app, MelsaliaApplication.getInstance());
		// These must run before assertLoaded, which reads the soundIds map that each pool fills.
		app.initGameSound();
		app.initCddGameSound();
		app.initDdzGameSound();
		assertLoaded(app, app.soundPool.soundIds, ChinaMjSound.soundMap, ChinaMjSound.womanSoundMap,
				ChinaMjSound.manSoundMap);
		assertLoaded(app, app.cddsoundPool.soundIds, CddSound.soundMap, CddSound.womanSoundMap,
				CddSound.manSoundMap);
		assertLoaded(app, app.ddzsoundPool.soundIds, DdzSound.ddzsoundMap, DdzSound.ddzwomanSoundMap,
				DdzSound.ddzmanSoundMap);
	}

	/**
	 * Every key of every map must also be a key of the pool's soundIds. Each value is cast to
	 * Integer and opened as a raw resource id, so any other value type fails with a
	 * ClassCastException.
	 */
	private static void assertLoaded(MelsaliaApplication app, HashMap soundIds, Map... maps)
			throws Exception {
		assertTrue(soundIds.size() > 0);
		for (Map map : maps) {
			for (Object key : map.keySet()) {
				assertTrue("sound key " + key, soundIds.containsKey(key));
				// try-with-resources closes each descriptor before the next key is opened.
				try (AssetFileDescriptor fd = app.getResources().openRawResourceFd((Integer) map.get(key))) {
					assertTrue(fd.getLength() > 0);
				}
			}
		}
	}

	@Test
	public void numericDrawableAndStringIdsResolve() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int decoded = 0;
		// This scans the 512 ids from 0x7f060000 to 0x7f0601ff. An id with no entry name throws
		// NotFoundException and is skipped, so only ids that exist must decode.
		for (int id = 0x7f060000; id < 0x7f060200; id++) {
			try {
				res.getResourceEntryName(id);
			} catch (Resources.NotFoundException e) {
				continue;
			}
			assertNotNull(Integer.toHexString(id), BitmapFactory.decodeResource(res, id));
			decoded++;
		}
		assertTrue(decoded >= 233);
		// Decoding 0x7f0601e6 again outside the loop also fails the test if that id is missing,
		// which the loop would have skipped.
		assertNotNull(BitmapFactory.decodeResource(res, 0x7f0601e6));
		assertEquals("app_name", res.getResourceEntryName(0x7f0c0002));
	}

	/** At the design width the scale is 1 and createScaledBitmap hands back the decoded bitmap itself. */
	@Test
	public void decodersAtScaleOneReturnABitmapThatIsNotRecycled() {
		MelsaliaApplication app = (MelsaliaApplication) RuntimeEnvironment.getApplication();
		// The decoders read these fields to scale, so they are set on the same application object
		// before decoding.
		app.screenWidth = 800;
		app.screenHeight = 480;
		// The three overloads are the 800-wide path, an explicit design width of 800, and plain
		// Resources. A recycled result means the source was recycled even though the scaled bitmap
		// is that same object.
		assertFalse(Utils.decode800(app, R.drawable.back).isRecycled());
		assertFalse(Utils.decodeResource(app, R.drawable.back, 800).isRecycled());
		assertFalse(Utils.decodeResource(app.getResources(), R.drawable.back).isRecycled());
	}
}
