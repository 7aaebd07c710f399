/*
 * Defines integer sound keys and fills soundMap, once at class load, with resource ids for six of
 * them. The raw maps hold Integer keys and values, the form that CddSoundPool.loadSfxs unboxes.
 */
package com.melsalia.sounds;

import java.util.HashMap;

public class CddSound {

	public static final int STARTSOUND = 1;	// 游戏开始
	public static final int WINSOUND = 2;	// 赢音效
	public static final int LOSESOUND = 3;	// 输声音
	public static final int OUTCARDSOUND = 5;	// 出牌声音
	public static final int PASSSOUND = 6;	// pass声音
	public static final int BUTTONSOUND = 4;	// 点击ui声音
	public static final int BAOJINGSOUND = 11;	// 爆警声音
	public static final int BAOJINGSOUND1 = 12;	// 爆警声音
	
	/**
	 * Look entries up with int keys; a Long key never equals these autoboxed Integers.
	 */
	public static HashMap soundMap = new HashMap();
	public static HashMap womanSoundMap = new HashMap();
	public static HashMap manSoundMap = new HashMap();
	
	static{
		soundMap.put(STARTSOUND, 2131427509);
		soundMap.put(WINSOUND, 2131427511);
		soundMap.put(LOSESOUND, 2131427346);
		soundMap.put(OUTCARDSOUND, 2131427499);
		soundMap.put(PASSSOUND, 2131427502);
		soundMap.put(BUTTONSOUND, 2131427333);
	}
}
