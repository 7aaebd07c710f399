/*
 * Assigns integer keys to sound cues and, in a static block run once at class load, maps them to
 * resource ids in three tables: soundMap for keys from 1 to 24 plus FEMALE_TING, womanSoundMap for
 * the other FEMALE_ keys and manSoundMap for MALE_ keys. The key ranges 1 to 24, 33 to 73 and 74
 * to 114 never overlap. Loading all three maps into one ChinaMjSoundPool therefore cannot make one
 * key overwrite another in its soundIds. Every MALE_ key equals its FEMALE_ namesake plus 41.
 */
package com.melsalia.sounds;

import java.util.HashMap;

public class ChinaMjSound {

	/**
	 * The 24 effect keys are numbered 1 to 24 in alphabetical order of their names; soundMap below
	 * uses them, and loadSfxs copies each key into the pool's soundIds unchanged.
	 */
	public static final int ACTION = 1;
	public static final int BUTTON123 = 2;
	public static final int CHANGEMJ = 3;
	public static final int CHECK = 4;
	public static final int CHOUMA = 5;
	public static final int CLICK = 6;
	public static final int CLICK_UP = 7;
	public static final int DAPAI = 8;
	public static final int GIVEMJ = 9;
	public static final int HIDEMJ = 10;
	public static final int MENUMOVE = 11;
	public static final int MOPAI = 12;
	public static final int MOVE = 13;
	public static final int MSG = 14;
	public static final int PASS1 = 15;
	public static final int PUNCH = 16;
	public static final int RING = 17;
	public static final int SELECT = 18;
	public static final int SENDMJ = 19;
	public static final int SEZI = 20;
	public static final int SHOWMJ = 21;
	public static final int START = 22;
	public static final int TA = 23;
	public static final int WIN = 24;
	
	// 女声
	public static final int FEMALE_FACAI = 65;
	/**
	 * The FEMALE_ keys from DONG to BAIBAN take 60 to 66; adding 41 gives the male key, for
	 * example FEMALE_BAIBAN 66 becomes MALE_BAIBAN 107.
	 */
	public static final int FEMALE_BAIBAN = 66;
	public static final int FEMALE_HONGZHONG = 64;
	public static final int FEMALE_BEI = 63;
	public static final int FEMALE_XI = 62;
	public static final int FEMALE_NAN = 61;
	public static final int FEMALE_DONG = 60;
	
	/**
	 * Each nine-key run is a base plus the suffix n: FEMALE_WAN_n is 50 plus n, so FEMALE_WAN_9 is
	 * 59; TIAO below uses base 41 and BING uses base 32.
	 */
	public static final int FEMALE_WAN_9 = 59;
	public static final int FEMALE_WAN_8 = 58;
	public static final int FEMALE_WAN_7 = 57;
	public static final int FEMALE_WAN_6 = 56;
	public static final int FEMALE_WAN_5 = 55;
	public static final int FEMALE_WAN_4 = 54;
	public static final int FEMALE_WAN_3 = 53;
	public static final int FEMALE_WAN_2 = 52;
	public static final int FEMALE_WAN_1 = 51;
	
	public static final int FEMALE_TIAO_9 = 50;
	public static final int FEMALE_TIAO_8 = 49;
	public static final int FEMALE_TIAO_7 = 48;
	public static final int FEMALE_TIAO_6 = 47;
	public static final int FEMALE_TIAO_5 = 46;
	public static final int FEMALE_TIAO_4 = 45;
	public static final int FEMALE_TIAO_3 = 44;
	public static final int FEMALE_TIAO_2 = 43;
	public static final int FEMALE_TIAO_1 = 42;
	
	/**
	 * BING takes the lowest female block, 33 to 41, so no key falls between 25 and 32.
	 */
	public static final int FEMALE_BING_9 = 41;
	public static final int FEMALE_BING_8 = 40;
	public static final int FEMALE_BING_7 = 39;
	public static final int FEMALE_BING_6 = 38;
	public static final int FEMALE_BING_5 = 37;
	public static final int FEMALE_BING_4 = 36;
	public static final int FEMALE_BING_3 = 35;
	public static final int FEMALE_BING_2 = 34;
	public static final int FEMALE_BING_1 = 33;
	
	// 语音
	public static final int FEMALE_TING = 68;
	/**
	 * FEMALE_PENG to FEMALE_ZIMO take 67 to 73, right after the 60 to 66 block; only FEMALE_TING
	 * of these goes into soundMap, and the rest go into womanSoundMap.
	 */
	public static final int FEMALE_PENG = 67;
	public static final int FEMALE_GANG = 69;
	public static final int FEMALE_HU = 70;
	public static final int FEMALE_CHI = 72;
	public static final int FEMALE_BUHUA = 71;
	public static final int FEMALE_ZIMO = 73;
	
	
	// 男声
	public static final int MALE_TING = 109;
	/**
	 * Offset check: FEMALE_PENG 67 plus 41 gives MALE_PENG 108, and FEMALE_ZIMO 73 gives MALE_ZIMO
	 * 114, the highest key in the class.
	 */
	public static final int MALE_PENG = 108;
	public static final int MALE_GANG = 110;
	public static final int MALE_HU = 111;
	public static final int MALE_CHI = 113;
	public static final int MALE_BUHUA = 112;
	public static final int MALE_ZIMO = 114;
		
	public static final int MALE_BEI = 104;
	public static final int MALE_XI = 103;
	public static final int MALE_NAN = 102;
	public static final int MALE_DONG = 101;
	
	public static final int MALE_HONGZHONG = 105;
	public static final int MALE_BAIBAN = 107;
	public static final int MALE_FACAI = 106;
	
	/**
	 * MALE_WAN_n is 91 plus n, declared in ascending order unlike the other nine-key runs, so
	 * MALE_WAN_1 is 92 and MALE_WAN_9 is 100.
	 */
	public static final int MALE_WAN_1 = 92;
	public static final int MALE_WAN_2 = 93;
	public static final int MALE_WAN_3 = 94;
	public static final int MALE_WAN_4 = 95;
	public static final int MALE_WAN_5 = 96;
	public static final int MALE_WAN_6 = 97;
	public static final int MALE_WAN_7 = 98;
	public static final int MALE_WAN_8 = 99;
	public static final int MALE_WAN_9 = 100;
	
	/**
	 * MALE_TIAO_n is 82 plus n, for example MALE_TIAO_9 at 91, right below MALE_WAN_1 at 92.
	 */
	public static final int MALE_TIAO_9 = 91;
	public static final int MALE_TIAO_8 = 90;
	public static final int MALE_TIAO_7 = 89;
	public static final int MALE_TIAO_6 = 88;
	public static final int MALE_TIAO_5 = 87;
	public static final int MALE_TIAO_4 = 86;
	public static final int MALE_TIAO_3 = 85;
	public static final int MALE_TIAO_2 = 84;
	public static final int MALE_TIAO_1 = 83;
	
	/**
	 * MALE_BING_n is 73 plus n, starting the male range at 74 right after FEMALE_ZIMO at 73.
	 */
	public static final int MALE_BING_9 = 82;
	public static final int MALE_BING_8 = 81;
	public static final int MALE_BING_7 = 80;
	public static final int MALE_BING_6 = 79;
	public static final int MALE_BING_5 = 78;
	public static final int MALE_BING_4 = 77;
	public static final int MALE_BING_3 = 76;
	public static final int MALE_BING_2 = 75;
	public static final int MALE_BING_1 = 74;
	

	/** 音效的map <br>
	 *  key ——音效编号 value ——音乐资源
	 * */
	public static HashMap soundMap = new HashMap();

	/**
	 * 女声的map <br>
	 * key ——音效编号  value ——音乐资源
	 *  */
	public static HashMap womanSoundMap = new HashMap();
	/**
	 * Same layout as womanSoundMap, but for MALE_ keys. The three maps are public and mutable, so
	 * a put made later changes what the next loadSfxs call loads.
	 */
	public static HashMap manSoundMap = new HashMap();

	static {
		// Values are autoboxed Integer resource ids; loadSfxs casts both key and value back with
		// (Integer), so storing any other type in these maps makes that cast throw
		// ClassCastException.
		soundMap.put(ACTION, 2131427328);
		soundMap.put(ChinaMjSound.CHANGEMJ, 2131427338);
		
		soundMap.put(ChinaMjSound.CHECK, 2131427339);
		soundMap.put(ChinaMjSound.CHOUMA, 2131427340);
		soundMap.put(ChinaMjSound.CLICK, 2131427341);
		soundMap.put(ChinaMjSound.CLICK_UP, 2131427494);
		
		soundMap.put(ChinaMjSound.DAPAI, 2131427345);
		soundMap.put(ChinaMjSound.GIVEMJ, 2131427391);
		soundMap.put(ChinaMjSound.HIDEMJ, 2131427392);
		soundMap.put(ChinaMjSound.MENUMOVE, 2131427493);

		soundMap.put(ChinaMjSound.MOPAI, 2131427496);
		soundMap.put(ChinaMjSound.MOVE, 2131427497);
		soundMap.put(ChinaMjSound.MSG, 2131427498);
		soundMap.put(ChinaMjSound.PASS1, 2131427496);
		
		soundMap.put(ChinaMjSound.PUNCH, 2131427503);
		soundMap.put(ChinaMjSound.RING, 2131427504);
		soundMap.put(ChinaMjSound.SELECT, 2131427505);
		soundMap.put(ChinaMjSound.SENDMJ, 2131427506);

		soundMap.put(ChinaMjSound.SEZI, 2131427507);
		soundMap.put(ChinaMjSound.SHOWMJ, 2131427508);
		soundMap.put(ChinaMjSound.START, 2131427509);
		soundMap.put(ChinaMjSound.TA, 2131427510);

		soundMap.put(ChinaMjSound.WIN, 2131427495);

		// 语音资源
		soundMap.put(ChinaMjSound.FEMALE_TING, 2131427379);
		
		// 女声
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_1, 2131427351);
		// HashMap keeps no insertion order, so loadSfxs walks these entries in the map's own
		// order, not in the order they are put here.
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_2, 2131427352);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_3, 2131427353);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_4, 2131427354);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_5, 2131427355);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_6, 2131427356);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_7, 2131427357);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_8, 2131427358);
		womanSoundMap.put(ChinaMjSound.FEMALE_BING_9, 2131427359);
		
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_1, 2131427370);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_2, 2131427371);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_3, 2131427372);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_4, 2131427373);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_5, 2131427374);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_6, 2131427375);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_7, 2131427376);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_8, 2131427377);
		womanSoundMap.put(ChinaMjSound.FEMALE_TIAO_9, 2131427378);
		
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_1, 2131427380);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_2, 2131427381);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_3, 2131427382);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_4, 2131427383);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_5, 2131427384);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_6, 2131427385);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_7, 2131427386);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_8, 2131427387);
		womanSoundMap.put(ChinaMjSound.FEMALE_WAN_9, 2131427388);
		
		// Each key is put once; a second put on the same key would silently replace the earlier
		// resource id.
		womanSoundMap.put(ChinaMjSound.FEMALE_DONG, 2131427363);
		womanSoundMap.put(ChinaMjSound.FEMALE_XI, 2131427389);
		womanSoundMap.put(ChinaMjSound.FEMALE_NAN, 2131427368);
		womanSoundMap.put(ChinaMjSound.FEMALE_BEI, 2131427350);
		womanSoundMap.put(ChinaMjSound.FEMALE_HONGZHONG, 2131427366);
		womanSoundMap.put(ChinaMjSound.FEMALE_FACAI, 2131427364);
		womanSoundMap.put(ChinaMjSound.FEMALE_BAIBAN, 2131427349);
		// Six of the keys from 67 to 73 are stored here; FEMALE_TING, 68, sits in soundMap above,
		// so it is loaded along with the effect keys.
		womanSoundMap.put(ChinaMjSound.FEMALE_BUHUA, 2131427360);
		womanSoundMap.put(ChinaMjSound.FEMALE_CHI, 2131427361);
		womanSoundMap.put(ChinaMjSound.FEMALE_GANG, 2131427365);
		womanSoundMap.put(ChinaMjSound.FEMALE_HU, 2131427367);
		womanSoundMap.put(ChinaMjSound.FEMALE_PENG, 2131427369);
		// 女声的自摸
		womanSoundMap.put(ChinaMjSound.FEMALE_ZIMO, 2131427390);
		
		// 男声
		manSoundMap.put(ChinaMjSound.MALE_BING_1, 2131427396);
		// Male entries mirror the female ones at key plus 41: MALE_BING_1 is 74, where
		// FEMALE_BING_1 is 33.
		manSoundMap.put(ChinaMjSound.MALE_BING_2, 2131427397);
		manSoundMap.put(ChinaMjSound.MALE_BING_3, 2131427398);
		manSoundMap.put(ChinaMjSound.MALE_BING_4, 2131427399);
		manSoundMap.put(ChinaMjSound.MALE_BING_5, 2131427400);
		manSoundMap.put(ChinaMjSound.MALE_BING_6, 2131427401);
		manSoundMap.put(ChinaMjSound.MALE_BING_7, 2131427402);
		manSoundMap.put(ChinaMjSound.MALE_BING_8, 2131427403);
		manSoundMap.put(ChinaMjSound.MALE_BING_9, 2131427404);
		
		manSoundMap.put(ChinaMjSound.MALE_TIAO_1, 2131427416);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_2, 2131427417);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_3, 2131427418);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_4, 2131427419);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_5, 2131427420);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_6, 2131427421);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_7, 2131427422);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_8, 2131427423);
		manSoundMap.put(ChinaMjSound.MALE_TIAO_9, 2131427424);
		
		manSoundMap.put(ChinaMjSound.MALE_WAN_1, 2131427426);
		manSoundMap.put(ChinaMjSound.MALE_WAN_2, 2131427427);
		manSoundMap.put(ChinaMjSound.MALE_WAN_3, 2131427428);
		manSoundMap.put(ChinaMjSound.MALE_WAN_4, 2131427429);
		manSoundMap.put(ChinaMjSound.MALE_WAN_5, 2131427430);
		manSoundMap.put(ChinaMjSound.MALE_WAN_6, 2131427431);
		manSoundMap.put(ChinaMjSound.MALE_WAN_7, 2131427432);
		manSoundMap.put(ChinaMjSound.MALE_WAN_8, 2131427433);
		manSoundMap.put(ChinaMjSound.MALE_WAN_9, 2131427434);
		
		// The keys 101 to 104 are put here in DONG, NAN, XI, BEI order; the key numbers, not this
		// order, decide how they are looked up.
		manSoundMap.put(ChinaMjSound.MALE_DONG, 2131427408);
		manSoundMap.put(ChinaMjSound.MALE_NAN, 2131427413);
		manSoundMap.put(ChinaMjSound.MALE_XI, 2131427435);
		manSoundMap.put(ChinaMjSound.MALE_BEI, 2131427395);
		
		manSoundMap.put(ChinaMjSound.MALE_HONGZHONG, 2131427411);
		manSoundMap.put(ChinaMjSound.MALE_FACAI, 2131427409);
		manSoundMap.put(ChinaMjSound.MALE_BAIBAN, 2131427394);
		
		manSoundMap.put(ChinaMjSound.MALE_BUHUA, 2131427405);
		manSoundMap.put(ChinaMjSound.MALE_CHI, 2131427406);
		manSoundMap.put(ChinaMjSound.MALE_GANG, 2131427410);
		manSoundMap.put(ChinaMjSound.MALE_HU, 2131427412);
		
		// MALE_ZIMO, 114, is the largest key stored in any of the three maps.
		manSoundMap.put(ChinaMjSound.MALE_PENG, 2131427414);
		manSoundMap.put(ChinaMjSound.MALE_ZIMO, 2131427436);
	}

}
