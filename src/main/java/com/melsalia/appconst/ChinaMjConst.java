/*
 * Holds static settings: an update XML address, an APK file name, and channel, version and ad-type
 * integers.
 */
package com.melsalia.appconst;

public class ChinaMjConst {

	public static final String URL = "https://updates.example/hkmj/update.xml";
	public static final String FILE_NAME = "hkmj.apk";
	
	public static final int channel = 0;
	
	public static final int version = 1;

	/**
	 * 广告类型
	 */
	public static final int adType = 34;
}
