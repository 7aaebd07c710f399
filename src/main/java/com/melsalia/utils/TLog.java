/*
 * Passes error and verbose messages to android.util.Log only while the shared debug flag is true,
 * and swallows any exception the call throws.
 */
package com.melsalia.utils;

import android.util.Log;

public class TLog {
	public static boolean debug = true;

	public static void e(String tagStr, String Obj) {
		try {
			if (debug) {
				Log.e(tagStr, Obj);
			}
		} catch (Exception e) {
		}

	}

	public static void v(String tagStr, String Obj) {
		try {
			if (debug) {
				Log.v(tagStr, Obj);
			}
		} catch (Exception e) {
		}

	}
}
