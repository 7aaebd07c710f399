/*
 * Defines integer sound codes and three static tables that map them to raw sound resource ids,
 * filled once by the static initializer when the class loads. ddzsoundMap is keyed by codes 1 to
 * 12, ddzwomanSoundMap by 30 to 79 and ddzmanSoundMap by 91 to 136, so the three key ranges never
 * overlap. Each table fits DdzSoundPool.loadSfxs, which casts every key and value to Integer, and
 * the codes then serve as the indices later passed to DdzSoundPool.play. Because keys do not
 * collide, all three tables can be loaded into one pool without one entry replacing another.
 */
package com.melsalia.sounds;

import java.util.HashMap;

public class DdzSound {

	/**
	 * Codes 1 to 4 and 7 to 12 are the keys of ddzsoundMap; no constant in the class uses 5 or 6.
	 */
	public static final int STARTSOUND = 1;

	public static final int WINSOUND = 2;

	public static final int LOSESOUND = 3;

	public static final int COINSOUND = 4;
	// 炸弹
	public static final int BOMBSOUND = 7;
	// 翻倍
	public static final int FANBEISOUND = 8;
	
	/**
	 * Keys are plain ints, so two constants with the same value would share one map entry; every
	 * value declared in this class is distinct.
	 */
	public static final int DANISOUND = 9;
	//不要
	public static final int BUYAOSOUND = 10;
	
	/**
	 * BAOJINGSOUND and BAOJINGSOUND1 are two separate keys with their own resource ids, so a
	 * caller picks one explicitly.
	 */
	public static final int BAOJINGSOUND = 11;
	
	public static final int BAOJINGSOUND1 = 12;

	// role1
	public static final int WOMAN1 = 30;

	public static final int WOMAN2 = 31;

	public static final int WOMAN3 = 32;

	public static final int WOMAN4 = 33;

	public static final int WOMAN5 = 34;

	public static final int WOMAN6 = 35;

	public static final int WOMAN7 = 36;

	public static final int WOMAN8 = 37;

	public static final int WOMAN9 = 38;

	public static final int WOMAN10 = 39;

	public static final int WOMAN11 = 40;

	public static final int WOMAN12 = 41;

	public static final int WOMAN13 = 42;

	public static final int WOMAN14 = 43;

	public static final int WOMAN15 = 44;

	/**
	 * Pair codes follow the single codes directly: the label in position r, from 1 to 13, maps to
	 * 44 + r, so the J pair is 44 + 11 = 55.
	 */
	public static final int WOMANDUI1 = 45;// a

	public static final int WOMANDUI2 = 46;// 2

	public static final int WOMANDUI3 = 47;// 3

	public static final int WOMANDUI4 = 48;// 4

	public static final int WOMANDUI5 = 49;// 5

	public static final int WOMANDUI6 = 50;// 6

	public static final int WOMANDUI7 = 51;// 7

	public static final int WOMANDUI8 = 52;// 8

	public static final int WOMANDUI9 = 53;// 9

	public static final int WOMANDUI10 = 54;// 10

	public static final int WOMANDUI11 = 55;// J

	public static final int WOMANDUI12 = 56;// Q

	public static final int WOMANDUI13 = 57;// K

	/**
	 * Codes 58 to 67 are consecutive; the man codes mirror them at 119 to 128.
	 */
	public static final int WOMANSANDAIYI = 58;

	public static final int WOMANSANDAIYIDUI = 59;

	public static final int WOMANSANGE = 60;

	public static final int WOMANSHUNZI = 61;

	public static final int WOMANLIANDUI = 62;

	public static final int WOMANSIDAIER = 63;

	public static final int WOMANSIDAILIANGDUI = 64;

	public static final int WOMANFEIJI = 65;

	public static final int WOMANZHADAN = 66;

	public static final int WOMANWANGZHA = 67;

	/**
	 * Declared out of numeric order: WOMANJIAODIZHU is 69 while WOMANBUJIAO below it is 68, and
	 * WOMANBUQIANG (77) sits before WOMANBAOJING1 (70); only the values matter to the maps.
	 */
	public static final int WOMANJIAODIZHU = 69;

	public static final int WOMANJIABEI = 78;

	public static final int WOMANBUJIAO = 68;

	public static final int WOMANBUQIANG = 77;

	public static final int WOMANBAOJING1 = 70;

	public static final int WOMANBAOJING2 = 71;
	
	public static final int WOMANBUYAO1 = 72;
	
	public static final int WOMANBUYAO2 = 73;
	
	public static final int WOMANBUYAO3 = 74;
	
	public static final int WOMANBUYAO4 = 75;
	
	public static final int WOMANQIANG = 76;
	
	public static final int WOMANBUJIABEI = 79;

	/**
	 * Raw HashMap, so get returns Object and every reader must cast to Integer; the field is
	 * public, static and not final, so any code can replace or change the table shared by all
	 * users.
	 */
	public static HashMap ddzsoundMap = new HashMap();

	public static HashMap ddzwomanSoundMap = new HashMap();

	public static HashMap ddzmanSoundMap = new HashMap();

	// role2
	public static final int MAN1 = 91;

	/**
	 * Each MAN constant equals the WOMAN constant with the same suffix plus 61, e.g. MAN1 = 30 +
	 * 61 = 91 and MANBUYAO4 = 75 + 61 = 136.
	 */
	public static final int MAN2 = 92;

	public static final int MAN3 = 93;

	public static final int MAN4 = 94;

	public static final int MAN5 = 95;

	public static final int MAN6 = 96;

	public static final int MAN7 = 97;

	public static final int MAN8 = 98;

	public static final int MAN9 = 99;

	public static final int MAN10 = 100;

	public static final int MAN11 = 101;

	public static final int MAN12 = 102;

	public static final int MAN13 = 103;

	public static final int MAN14 = 104;

	public static final int MAN15 = 105;

	public static final int MANDUI1 = 106;

	public static final int MANDUI2 = 107;

	public static final int MANDUI3 = 108;

	public static final int MANDUI4 = 109;

	public static final int MANDUI5 = 110;

	public static final int MANDUI6 = 111;

	public static final int MANDUI7 = 112;

	public static final int MANDUI8 = 113;

	public static final int MANDUI9 = 114;

	public static final int MANDUI10 = 115;

	public static final int MANDUI11 = 116;

	public static final int MANDUI12 = 117;

	public static final int MANDUI13 = 118;

	public static final int MANSANDAIYI = 119;

	public static final int MANSANDAIYIDUI = 120;

	public static final int MANSANGE = 121;

	public static final int MANSHUNZI = 122;

	public static final int MANLIANDUI = 123;

	public static final int MANSIDAIER = 124;

	public static final int MANSIDAILIANGDUI = 125;

	public static final int MANFEIJI = 126;

	public static final int MANZHADAN = 127;

	public static final int MANWANGZHA = 128;

	public static final int MANJIAODIZHU = 130;

	public static final int MANBAOJING1 = 131;

	public static final int MANBAOJING2 = 132;
	
	public static final int MANBUJIAO = 129;
	
	public static final int MANBUYAO1 = 133;
	
		public static final int MANBUYAO2 = 134;
	
			public static final int MANBUYAO3 = 135;
	
				public static final int MANBUYAO4 = 136;

	// values are raw sound resource ids
	static {
		// Each put autoboxes both the code and the resource id into Integer objects, which is what
		// the casts in DdzSoundPool.loadSfxs expect.
		ddzsoundMap.put(STARTSOUND, 2131427509);
		ddzsoundMap.put(WINSOUND, 2131427511);
		ddzsoundMap.put(LOSESOUND, 2131427346);
		ddzsoundMap.put(COINSOUND, 2131427343);

		ddzsoundMap.put(BOMBSOUND, 2131427332);
		ddzsoundMap.put(FANBEISOUND, 2131427347);
		ddzsoundMap.put(DANISOUND, 2131427344);
		ddzsoundMap.put(BUYAOSOUND, 2131427335);
		ddzsoundMap.put(BAOJINGSOUND, 2131427330);
		ddzsoundMap.put(BAOJINGSOUND1, 2131427331);

		// Resource ids do not follow key order: WOMAN1 maps to 2131427512, WOMAN10 to 2131427513
		// and WOMAN2 to 2131427519, so no id can be computed from its code; each one must be
		// looked up.
		ddzwomanSoundMap.put(WOMAN1, 2131427512);
		ddzwomanSoundMap.put(WOMAN2, 2131427519);
		ddzwomanSoundMap.put(WOMAN3, 2131427520);
		ddzwomanSoundMap.put(WOMAN4, 2131427521);
		ddzwomanSoundMap.put(WOMAN5, 2131427522);
		ddzwomanSoundMap.put(WOMAN6, 2131427523);
		ddzwomanSoundMap.put(WOMAN7, 2131427524);
		ddzwomanSoundMap.put(WOMAN8, 2131427525);
		ddzwomanSoundMap.put(WOMAN9, 2131427526);

		ddzwomanSoundMap.put(WOMAN10, 2131427513);
		ddzwomanSoundMap.put(WOMAN11, 2131427514);
		ddzwomanSoundMap.put(WOMAN12, 2131427515);
		ddzwomanSoundMap.put(WOMAN13, 2131427516);
		ddzwomanSoundMap.put(WOMAN14, 2131427517);
		ddzwomanSoundMap.put(WOMAN15, 2131427518);
		// Same pattern for pairs: WOMANDUI1 and WOMANDUI10 to WOMANDUI13 take the lower ids,
		// WOMANDUI2 to WOMANDUI9 the higher ones.
		ddzwomanSoundMap.put(WOMANDUI1, 2131427539);
		ddzwomanSoundMap.put(WOMANDUI2, 2131427544);
		ddzwomanSoundMap.put(WOMANDUI3, 2131427545);
		ddzwomanSoundMap.put(WOMANDUI4, 2131427546);
		ddzwomanSoundMap.put(WOMANDUI5, 2131427547);
		ddzwomanSoundMap.put(WOMANDUI6, 2131427548);
		ddzwomanSoundMap.put(WOMANDUI7, 2131427549);
		ddzwomanSoundMap.put(WOMANDUI8, 2131427550);
		ddzwomanSoundMap.put(WOMANDUI9, 2131427551);

		ddzwomanSoundMap.put(WOMANDUI10, 2131427540);
		ddzwomanSoundMap.put(WOMANDUI11, 2131427541);
		ddzwomanSoundMap.put(WOMANDUI12, 2131427542);
		ddzwomanSoundMap.put(WOMANDUI13, 2131427543);

		ddzwomanSoundMap.put(WOMANSANDAIYI, 2131427560);
		ddzwomanSoundMap.put(WOMANSANDAIYIDUI, 2131427561);
		ddzwomanSoundMap.put(WOMANSANGE, 2131427562);
		ddzwomanSoundMap.put(WOMANSHUNZI, 2131427563);
		ddzwomanSoundMap.put(WOMANLIANDUI, 2131427555);
		ddzwomanSoundMap.put(WOMANSIDAIER, 2131427564);
		ddzwomanSoundMap.put(WOMANSIDAILIANGDUI, 2131427565);
		 ddzwomanSoundMap.put(WOMANFEIJI, 2131427552);

		 ddzwomanSoundMap.put(WOMANZHADAN, 2131427567);

		 ddzwomanSoundMap.put(WOMANWANGZHA, 2131427566);

		 // Insertion order here has no effect, since HashMap iteration, and so the load order in
		 // loadSfxs, does not follow it.
		 ddzwomanSoundMap.put(WOMANBUJIAO, 2131427530);

		ddzwomanSoundMap.put(WOMANJIAODIZHU, 2131427554);

		ddzwomanSoundMap.put(WOMANJIABEI, 2131427553);

		ddzwomanSoundMap.put(WOMANBAOJING1, 2131427527);
		ddzwomanSoundMap.put(WOMANBAOJING2, 2131427528);
		ddzwomanSoundMap.put(WOMANBUYAO1, 2131427532);
		ddzwomanSoundMap.put(WOMANBUYAO2, 2131427533);
		ddzwomanSoundMap.put(WOMANBUYAO3, 2131427534);
		ddzwomanSoundMap.put(WOMANBUYAO4, 2131427535);
		ddzwomanSoundMap.put(WOMANQIANG, 2131427557);
		ddzwomanSoundMap.put(WOMANBUQIANG, 2131427531);
		ddzwomanSoundMap.put(WOMANBUJIABEI, 2131427529);

		// The man table repeats the woman table's layout, keys shifted by 61, with its own
		// resource ids.
		ddzmanSoundMap.put(MAN1, 2131427437);
		ddzmanSoundMap.put(MAN2, 2131427444);
		ddzmanSoundMap.put(MAN3, 2131427445);
		ddzmanSoundMap.put(MAN4, 2131427446);
		ddzmanSoundMap.put(MAN5, 2131427447);
		ddzmanSoundMap.put(MAN6, 2131427448);
		ddzmanSoundMap.put(MAN7, 2131427449);
		ddzmanSoundMap.put(MAN8, 2131427450);
		ddzmanSoundMap.put(MAN9, 2131427451);

		ddzmanSoundMap.put(MAN10, 2131427438);
		ddzmanSoundMap.put(MAN11, 2131427439);
		ddzmanSoundMap.put(MAN12, 2131427440);
		ddzmanSoundMap.put(MAN13, 2131427441);
		ddzmanSoundMap.put(MAN14, 2131427442);
		ddzmanSoundMap.put(MAN15, 2131427443);

		ddzmanSoundMap.put(MANDUI1, 2131427464);
		ddzmanSoundMap.put(MANDUI2, 2131427469);
		ddzmanSoundMap.put(MANDUI3, 2131427470);
		ddzmanSoundMap.put(MANDUI4, 2131427471);
		ddzmanSoundMap.put(MANDUI5, 2131427472);
		ddzmanSoundMap.put(MANDUI6, 2131427473);
		ddzmanSoundMap.put(MANDUI7, 2131427474);
		ddzmanSoundMap.put(MANDUI8, 2131427475);
		ddzmanSoundMap.put(MANDUI9, 2131427476);
		ddzmanSoundMap.put(MANDUI10, 2131427465);
		ddzmanSoundMap.put(MANDUI11, 2131427466);
		ddzmanSoundMap.put(MANDUI12, 2131427467);
		ddzmanSoundMap.put(MANDUI13, 2131427468);

		ddzmanSoundMap.put(MANSANDAIYI, 2131427485);
		ddzmanSoundMap.put(MANSANDAIYIDUI, 2131427486);
		ddzmanSoundMap.put(MANSANGE, 2131427487);
		ddzmanSoundMap.put(MANSHUNZI, 2131427488);
		ddzmanSoundMap.put(MANLIANDUI, 2131427480);
		ddzmanSoundMap.put(MANSIDAIER, 2131427489);
		ddzmanSoundMap.put(MANSIDAILIANGDUI, 2131427490);
		 ddzmanSoundMap.put(MANFEIJI, 2131427477);

		ddzmanSoundMap.put(MANZHADAN, 2131427492);

		 ddzmanSoundMap.put(MANWANGZHA, 2131427491);

		 ddzmanSoundMap.put(MANBUJIAO, 2131427455);

		 ddzmanSoundMap.put(MANJIAODIZHU, 2131427479);

		// Last entries; the man table ends at key 136, the highest code in the class.
		ddzmanSoundMap.put(MANBAOJING1, 2131427452);
		ddzmanSoundMap.put(MANBAOJING2, 2131427453);
		ddzmanSoundMap.put(MANBUYAO1, 2131427457);
		ddzmanSoundMap.put(MANBUYAO2, 2131427458);
		ddzmanSoundMap.put(MANBUYAO3, 2131427459);
		ddzmanSoundMap.put(MANBUYAO4, 2131427460);
	}
}
