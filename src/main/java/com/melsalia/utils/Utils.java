/*
 * Static helpers for a screen-size-dependent Android app: uppercase hex MD5 of strings and files,
 * scaling of coordinates and drawable resources from 800x480 or 1280x720 reference layouts,
 * null-tolerant bitmap recycling, opening URLs, the files-dir path and classifying the active
 * connection into NetType constants. The scaling and decoding helpers read screenWidth and
 * screenHeight from MelsaliaApplication.getInstance() on every call, so their results follow
 * whatever values that instance holds at that moment. Each decode helper decodes at native pixel
 * size, scales with createScaledBitmap, then recycles the intermediate bitmap when a new one was
 * produced.
 */
package com.melsalia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.melsalia.hkmj.MelsaliaApplication;

public class Utils {

	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Hashes s.getBytes() in the platform default charset and returns 32 uppercase hex characters
	 * via toHex; a null s throws, and a missing MD5 algorithm yields the empty string.
	 */
	public static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			return toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Each byte becomes two characters, high nibble first; masking with 0xf0 before the unsigned
	 * shift keeps a negative byte in range, so byte -1 (0xFF) gives "FF". An empty array gives "".
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 转换像素 参考的是 800*480的大小
	 * 
	 * @param posx
	 * @return
	 */
	public static int changePix_X(int posx) {

		// Multiplies before dividing so the integer result truncates only once: screenWidth 1280
		// and posx 400 give 1280*400/800 = 640.
		return MelsaliaApplication.getInstance().screenWidth * posx / 800;
	}

	public static int changePix_Y(int posy) {
		// Same integer scaling against 480 rows: screenHeight 720 and posy 240 give 360.
		return MelsaliaApplication.getInstance().screenHeight * posy / 480;
	}

	/**
	 * Instance overloads take the screen size as an argument instead of reading it from the
	 * application.
	 */
	public int changePix_X(int posx, int screenWidth) {
		return screenWidth * posx / 800;
	}

	public int changePix_Y(int posy, int screenHeight) {
		return screenHeight * posy / 480;
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * A null or empty array does nothing, and null entries are skipped.
	 */
	public static void recycle(Bitmap[] bitmaps) {
		if (bitmaps != null && bitmaps.length > 0) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null)
					bitmaps[i].recycle();
			}
		}
	}

	/**
	 * Stretches a resource laid out for 800x480 to the screen, scaling each axis independently.
	 */
	public static Bitmap decode800(Context context, int id) {
		return decodeBgResource(context, id, 800, 480);
	}

	public static Bitmap decodeBgResource(Context context, int id,
			int backgroundWidth, int backgroundHeight) {
		float scaleX = MelsaliaApplication.getInstance().screenWidth
				/ (float) backgroundWidth; // 适应宽度
		float scaleY = MelsaliaApplication.getInstance().screenHeight
				/ (float) backgroundHeight; // 适应高度

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Equal source and target densities keep the decoder from density-scaling, so the bitmap
		// has the image's own pixel size and only the explicit scale applies: on a 1280x720 screen
		// an 800x480 image gets scaleX 1.6 and scaleY 1.5, becoming 1280x720.
		opts.inDensity = opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		TLog.v("iory","opts.inTargetDensity:"+opts.inTargetDensity);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
		// The intermediate bitmap is recycled after scaling unless the scale is 1, when
		// createScaledBitmap hands back the source itself.
		Bitmap ret = Bitmap.createScaledBitmap(bitmap,
				(int) (scaleX * bitmap.getWidth()),
				(int) (scaleY * bitmap.getHeight()), true);
		if (ret != bitmap)
			bitmap.recycle();
		return ret;
	}

	/**
	 * Uses one scale, screenWidth/pix_x, on both axes so the aspect ratio holds: screen 1280,
	 * pix_x 800 and a 400x300 image give 640x480.
	 */
	public static Bitmap decodeResource(Context context, int id, int pix_x) {
		float scaleX = MelsaliaApplication.getInstance().screenWidth
				/ (float) pix_x; // 适应宽度

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		TLog.v("iory","opts.inTargetDensity:"+opts.inTargetDensity);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
		Bitmap ret = Bitmap.createScaledBitmap(bitmap,
				(int) (scaleX * bitmap.getWidth()),
				(int) (scaleX * bitmap.getHeight()), true);
		if (ret != bitmap)
			bitmap.recycle();
		return ret;
	}

	public static Bitmap decodeResource(Resources res, int id) {
		// Delegates with an 800-pixel reference width.
		return decodeResource(res, id, 800);
	}

	/**
	 * 1280x720 reference with aspect ratio kept, whereas decode800 below stretches each axis.
	 */
	public static Bitmap decode1280(Resources res, int id) {
		return decodeBgResource(res, id, 1280, 720, true);
	}

	public static Bitmap decode800(Resources res, int id) {
		return decodeBgResource(res, id, 800, 480, false);
	}

	/**
	 * 不AspextRatio 快的解码方式
	 * 
	 * @param res
	 * @param id
	 * @return
	 */
	public static Bitmap decodeBgResource123(Resources res, int id) {
		// Decodes at the image's native pixel size with no screen scaling.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
		TLog.v("iory","opts.inTargetDensity:"+opts.inTargetDensity);
		Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
		return bitmap;
	}

	public static Bitmap decodeBgResource(Resources res, int id,
			int backgroundWidth, int backgroundHeight, boolean aspectRatio) {
		
		// When the screen equals the reference size exactly, scaling is skipped and the native
		// decode is returned.
		if (MelsaliaApplication.getInstance().screenWidth == backgroundWidth
				&& MelsaliaApplication.getInstance().screenHeight == backgroundHeight) {
			return decodeBgResource123(res, id);
		}
		// Load the bitmap.
		// 适应宽度
		float scaleX = MelsaliaApplication.getInstance().screenWidth
				/ (float) backgroundWidth;
		float scaleY = MelsaliaApplication.getInstance().screenHeight
				/ (float) backgroundHeight; // 适应高度

		if (aspectRatio) {
			// keep the aspect ratio by using the smaller scale on both axes
			if (scaleX > scaleY) {
				// Example: screen 1280x800, reference 1280x720 gives scaleX 1.0 and scaleY about
				// 1.11, so both become 1.0.
				scaleX = scaleY;
			} else {
				scaleY = scaleX;
			}
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
		TLog.v("iory","opts.inTargetDensity:"+opts.inTargetDensity);
		Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);

		// The float products are truncated toward zero.
		int sw = (int) (scaleX * bitmap.getWidth());
		int sh = (int) (scaleY * bitmap.getHeight());

		// A non-positive target size falls back to one pixel less than the source dimension.
		if (sw <= 0)
			sw = bitmap.getWidth() - 1;

		if (sh <= 0)
			sh = bitmap.getHeight() - 1;

		// Afterwards neither target dimension equals the matching source dimension; in the example
		// above the 1280-wide image becomes 1279 wide.
		if (sw == bitmap.getWidth()) {
			sw = sw - 1;
		}
		if (sh == bitmap.getHeight()) {
			sh = sh - 1;
		}

		Bitmap ret = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
		if (ret != bitmap) {
			bitmap.recycle();
		}

		return ret;

	}

	/**
	 * Resources-based counterpart of the Context variant: one width-derived scale on both axes.
	 */
	public static Bitmap decodeResource(Resources res, int id, int pix_x) {
		float width = pix_x;

		float scaleX = MelsaliaApplication.getInstance().screenWidth / width; // 适应宽度

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
		TLog.v("iory","opts.inTargetDensity:"+opts.inTargetDensity);
		Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
		Bitmap ret = Bitmap.createScaledBitmap(bitmap,
				(int) (scaleX * bitmap.getWidth()),
				(int) (scaleX * bitmap.getHeight()), true);
		if (ret != bitmap)
			bitmap.recycle();
		return ret;
	}

	/**
	 * Returns the native decode on a 1280x720 screen, otherwise stretches each axis independently
	 * from 1280x720.
	 */
	public static Bitmap From1280Strech(Resources res, int id) {
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720) {
			return decodeBgResource123(res, id);
		}
		return decodeBgResource(res, id, 1280, 720, false);
	}

	public static int changePix_X_1280(int posx) {
		float scaleX = MelsaliaApplication.getInstance().screenWidth / 1280f; // 适应宽度
		float scaleY = MelsaliaApplication.getInstance().screenHeight / 720f; // 适应高度
		float scale = 1.0f;
		// The ratio exceeds 0.5625 (720/1280) exactly when scaleY > scaleX, so this always picks
		// the smaller of the two scales and the layout fits the screen: 1280x800 gives 1.0 and
		// posx 100 stays 100, while 1920x1080 gives 1.5 and posx 100 becomes 150.
		if ((float) MelsaliaApplication.getInstance().screenHeight
				/ MelsaliaApplication.getInstance().screenWidth > 0.5625f) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}

		return (int) (posx * scale);
	}

	/**
	 * Uses the same uniform scale as changePix_X_1280, so x and y positions keep their
	 * proportions.
	 */
	public static int changePix_Y_1280(int posy) {
		float scaleX = MelsaliaApplication.getInstance().screenWidth / 1280f; // 适应宽度
		float scaleY = MelsaliaApplication.getInstance().screenHeight / 720f; // 适应高度
		float scale = 1.0f;
		if ((float) MelsaliaApplication.getInstance().screenHeight
				/ MelsaliaApplication.getInstance().screenWidth > 0.5625f) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}

		return (int) (posy * scale);
	}

	/**
	 * Scales by height alone, ignoring width: 1080 rows give 1.5, so posy 100 becomes 150.
	 */
	public static int changePix_Y_1280_strech(int posy) {
		float scaleY = MelsaliaApplication.getInstance().screenHeight / 720f; // 适应高度
		return (int) (posy * scaleY);
	}

	public static final String SYSTEM_BROWSER_PACKAGENAME = "com.android.browser";
	public static final String SYSTEM_BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";

	/**
	 * Null arguments do nothing; otherwise the VIEW intent is wrapped in a chooser with an empty
	 * title.
	 */
	public static void openUrl(Context c, String u) {
		if (u == null || c == null) {
			return;
		}
		Uri uri = Uri.parse(u);
		// lets the user pick an app to open the url
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent = Intent.createChooser(intent, "");
		if (intent != null) {
			c.startActivity(intent);
		}
	}

	/**
	 * If getPackageInfo finds the package named by SYSTEM_BROWSER_PACKAGENAME, the URL goes
	 * straight to that package's activity. Any exception there leaves info null, and the URL goes
	 * through openUrl's chooser instead.
	 */
	public static void donwloadAction(String url, Context context) {
		if (url == null || context == null) {
			return;
		}

		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					SYSTEM_BROWSER_PACKAGENAME, 0);
		} catch (Exception e) {
		}
		if (info != null) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.setClassName(SYSTEM_BROWSER_PACKAGENAME,
					SYSTEM_BROWSER_ACTIVITY);
			context.startActivity(i);
			return;
		}

		openUrl(context, url);
	}

	/**
	 * 获取数据路径
	 * 
	 * @param c
	 * @return
	 */
	public static String getDataPath(Context c) {
		// A null context is logged with an empty message and yields "".
		if (null == c) {
			TLog.v("Utils","");
			return "";
		}
		String cacheDir = "";
		File f = c.getFilesDir();
		cacheDir = f.getAbsolutePath();
		TLog.v("Utils","data file path:"+cacheDir);
		
		// Strips one trailing '/' from the absolute files-dir path.
		if (cacheDir.endsWith("/")) {// 过滤/
			return cacheDir.substring(0, cacheDir.length() - 1);
		} else {
			return cacheDir;
		}
	}

	/**
	 * Missing paths are a no-op, and the delete result is ignored.
	 */
	public static void deleteFile(String path) {
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * 获取网络类型
	 * 
	 * @param c
	 * @return NetType
	 */
	public static int getNetType(Context c) {

		// Returns UNKNOWN when there is no active network and WIFI for Wi-Fi. Other connection
		// types need non-null extra info and a TelephonyManager, and are then classified by
		// telephony network type.
		ConnectivityManager connManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connInfo = connManager.getActiveNetworkInfo();
		if (connInfo == null) {
			return NetType._UNKNOWN;
		}

		if (connInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetType._WIFI;
		} else {
			String extraInfo = connInfo.getExtraInfo();
			if (extraInfo == null) {
				return NetType._UNKNOWN;
			}
			extraInfo.toLowerCase();

			TelephonyManager Tel = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (Tel == null)
				return NetType._UNKNOWN;

			// GPRS, EDGE and CDMA map to 2G. UMTS, HSDPA, HSUPA, HSPA, EVDO_0, EVDO_A and 1xRTT
			// map to 3G. Every other type, such as LTE, falls through to UNKNOWN.
			switch (Tel.getNetworkType()) {
			// 2G网络
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return NetType._N2G;
			// 3G网络
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return NetType._N3G;
			}
		}

		return NetType._UNKNOWN;
	}

	/**
	 * 获取本地文件的MD5
	 * 
	 * @param file
	 * @return
	 */
	public static String getLocalFileMd5(File file) {
		// A null or nonexistent file returns null. Any exception while hashing also returns null
		// after the stream is closed in finally. The result uses the same uppercase hex form as
		// md5(String).
		if (null == file) {
			return null;
		}
		if (!file.exists()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			in = new FileInputStream(file);
			// Reads 1024-byte chunks until read returns -1, hashing only the len bytes actually
			// filled.
			while ((len = in.read(buffer, 0, 1024)) > 0) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The digest is non-null here, since every failure before this point has already returned.
		return toHex(digest.digest());
		
	}
}
