package net.melsalia.hkmj;

public final class R$raw {
  /**
   * The type byte 0b marks raw files. Each entry is an audio resource opened by this number, for
   * example through openRawResourceFd or a sound pool load.
   */
  public static final int action = 0x7f0b0000;
  
  public static final int alert = 0x7f0b0001;
  
  public static final int baojing1 = 0x7f0b0002;
  
  public static final int baojing2 = 0x7f0b0003;
  
  public static final int bomb = 0x7f0b0004;
  
  public static final int button = 0x7f0b0005;
  
  public static final int button123 = 0x7f0b0006;
  
  public static final int buyao1 = 0x7f0b0007;
  
  public static final int cddoutcard1 = 0x7f0b0008;
  
  public static final int cddpass = 0x7f0b0009;
  
  public static final int changemj = 0x7f0b000a;
  
  public static final int check = 0x7f0b000b;
  
  public static final int chouma = 0x7f0b000c;
  
  public static final int click = 0x7f0b000d;
  
  public static final int click_up = 0x7f0b000e;
  
  public static final int coin = 0x7f0b000f;
  
  public static final int dani1 = 0x7f0b0010;
  
  public static final int dapai = 0x7f0b0011;
  
  public static final int fail = 0x7f0b0012;
  
  public static final int fanbei = 0x7f0b0013;
  
  public static final int fapai = 0x7f0b0014;
  
  /**
   * The female_ and male_ sets are parallel, but they do not have equal counts. Only
   * male_qianggang exists, so code that builds a name from a voice prefix and a word must handle
   * that one-sided entry.
   */
  public static final int female_baiban = 0x7f0b0015;
  
  public static final int female_bei = 0x7f0b0016;
  
  /**
   * bing, tiao and wan each run from 1 to 9 for each voice. A tile index from 1 to 9 maps onto the
   * name suffix; index 0 or 10 has no entry.
   */
  public static final int female_bing_1 = 0x7f0b0017;
  
  public static final int female_bing_2 = 0x7f0b0018;
  
  public static final int female_bing_3 = 0x7f0b0019;
  
  public static final int female_bing_4 = 0x7f0b001a;
  
  public static final int female_bing_5 = 0x7f0b001b;
  
  public static final int female_bing_6 = 0x7f0b001c;
  
  public static final int female_bing_7 = 0x7f0b001d;
  
  public static final int female_bing_8 = 0x7f0b001e;
  
  public static final int female_bing_9 = 0x7f0b001f;
  
  public static final int female_buhua = 0x7f0b0020;
  
  public static final int female_chi = 0x7f0b0021;
  
  public static final int female_dianhu = 0x7f0b0022;
  
  public static final int female_dong = 0x7f0b0023;
  
  public static final int female_facai = 0x7f0b0024;
  
  public static final int female_gang = 0x7f0b0025;
  
  public static final int female_hongzhong = 0x7f0b0026;
  
  public static final int female_hu = 0x7f0b0027;
  
  public static final int female_nan = 0x7f0b0028;
  
  public static final int female_peng = 0x7f0b0029;
  
  public static final int female_tiao_1 = 0x7f0b002a;
  
  public static final int female_tiao_2 = 0x7f0b002b;
  
  public static final int female_tiao_3 = 0x7f0b002c;
  
  public static final int female_tiao_4 = 0x7f0b002d;
  
  public static final int female_tiao_5 = 0x7f0b002e;
  
  public static final int female_tiao_6 = 0x7f0b002f;
  
  public static final int female_tiao_7 = 0x7f0b0030;
  
  public static final int female_tiao_8 = 0x7f0b0031;
  
  public static final int female_tiao_9 = 0x7f0b0032;
  
  public static final int female_ting = 0x7f0b0033;
  
  public static final int female_wan_1 = 0x7f0b0034;
  
  public static final int female_wan_2 = 0x7f0b0035;
  
  public static final int female_wan_3 = 0x7f0b0036;
  
  public static final int female_wan_4 = 0x7f0b0037;
  
  public static final int female_wan_5 = 0x7f0b0038;
  
  public static final int female_wan_6 = 0x7f0b0039;
  
  public static final int female_wan_7 = 0x7f0b003a;
  
  public static final int female_wan_8 = 0x7f0b003b;
  
  /**
   * female_wan_9 ends the female tile voices. female_xi and female_zimo follow in string order,
   * not in play order.
   */
  public static final int female_wan_9 = 0x7f0b003c;
  
  public static final int female_xi = 0x7f0b003d;
  
  public static final int female_zimo = 0x7f0b003e;
  
  public static final int givemj = 0x7f0b003f;
  
  public static final int hidemj = 0x7f0b0040;
  
  public static final int keep = 0x7f0b0041;
  
  public static final int male_baiban = 0x7f0b0042;
  
  public static final int male_bei = 0x7f0b0043;
  
  public static final int male_bing_1 = 0x7f0b0044;
  
  public static final int male_bing_2 = 0x7f0b0045;
  
  public static final int male_bing_3 = 0x7f0b0046;
  
  public static final int male_bing_4 = 0x7f0b0047;
  
  public static final int male_bing_5 = 0x7f0b0048;
  
  public static final int male_bing_6 = 0x7f0b0049;
  
  public static final int male_bing_7 = 0x7f0b004a;
  
  public static final int male_bing_8 = 0x7f0b004b;
  
  public static final int male_bing_9 = 0x7f0b004c;
  
  public static final int male_buhua = 0x7f0b004d;
  
  public static final int male_chi = 0x7f0b004e;
  
  public static final int male_dianhu = 0x7f0b004f;
  
  public static final int male_dong = 0x7f0b0050;
  
  public static final int male_facai = 0x7f0b0051;
  
  public static final int male_gang = 0x7f0b0052;
  
  public static final int male_hongzhong = 0x7f0b0053;
  
  public static final int male_hu = 0x7f0b0054;
  
  public static final int male_nan = 0x7f0b0055;
  
  public static final int male_peng = 0x7f0b0056;
  
  /**
   * Because of this entry, every male_ index after it sits one higher than the female_ entry with
   * the same word. Offsets between the two sets are not constant.
   */
  public static final int male_qianggang = 0x7f0b0057;
  
  public static final int male_tiao_1 = 0x7f0b0058;
  
  public static final int male_tiao_2 = 0x7f0b0059;
  
  public static final int male_tiao_3 = 0x7f0b005a;
  
  public static final int male_tiao_4 = 0x7f0b005b;
  
  public static final int male_tiao_5 = 0x7f0b005c;
  
  public static final int male_tiao_6 = 0x7f0b005d;
  
  public static final int male_tiao_7 = 0x7f0b005e;
  
  public static final int male_tiao_8 = 0x7f0b005f;
  
  public static final int male_tiao_9 = 0x7f0b0060;
  
  public static final int male_ting = 0x7f0b0061;
  
  public static final int male_wan_1 = 0x7f0b0062;
  
  public static final int male_wan_2 = 0x7f0b0063;
  
  public static final int male_wan_3 = 0x7f0b0064;
  
  public static final int male_wan_4 = 0x7f0b0065;
  
  public static final int male_wan_5 = 0x7f0b0066;
  
  public static final int male_wan_6 = 0x7f0b0067;
  
  public static final int male_wan_7 = 0x7f0b0068;
  
  public static final int male_wan_8 = 0x7f0b0069;
  
  public static final int male_wan_9 = 0x7f0b006a;
  
  public static final int male_xi = 0x7f0b006b;
  
  public static final int male_zimo = 0x7f0b006c;
  
  /**
   * As in the id type, man10 to man15 sort before man2, so these numbers are not contiguous by
   * suffix.
   */
  public static final int man1 = 0x7f0b006d;
  
  public static final int man10 = 0x7f0b006e;
  
  public static final int man11 = 0x7f0b006f;
  
  public static final int man12 = 0x7f0b0070;
  
  public static final int man13 = 0x7f0b0071;
  
  public static final int man14 = 0x7f0b0072;
  
  public static final int man15 = 0x7f0b0073;
  
  public static final int man2 = 0x7f0b0074;
  
  public static final int man3 = 0x7f0b0075;
  
  public static final int man4 = 0x7f0b0076;
  
  public static final int man5 = 0x7f0b0077;
  
  public static final int man6 = 0x7f0b0078;
  
  public static final int man7 = 0x7f0b0079;
  
  public static final int man8 = 0x7f0b007a;
  
  public static final int man9 = 0x7f0b007b;
  
  public static final int manbaojing1 = 0x7f0b007c;
  
  public static final int manbaojing2 = 0x7f0b007d;
  
  public static final int manbujiabei = 0x7f0b007e;
  
  public static final int manbujiao = 0x7f0b007f;
  
  public static final int manbuqiang = 0x7f0b0080;
  
  public static final int manbuyao1 = 0x7f0b0081;
  
  public static final int manbuyao2 = 0x7f0b0082;
  
  public static final int manbuyao3 = 0x7f0b0083;
  
  public static final int manbuyao4 = 0x7f0b0084;
  
  public static final int mandani1 = 0x7f0b0085;
  
  public static final int mandani2 = 0x7f0b0086;
  
  public static final int mandani3 = 0x7f0b0087;
  
  /**
   * The mandui set runs 1 to 13 and the womandui set matches it. Suffix order is again string
   * order, so mandui10 comes before mandui2.
   */
  public static final int mandui1 = 0x7f0b0088;
  
  public static final int mandui10 = 0x7f0b0089;
  
  public static final int mandui11 = 0x7f0b008a;
  
  public static final int mandui12 = 0x7f0b008b;
  
  public static final int mandui13 = 0x7f0b008c;
  
  public static final int mandui2 = 0x7f0b008d;
  
  public static final int mandui3 = 0x7f0b008e;
  
  public static final int mandui4 = 0x7f0b008f;
  
  public static final int mandui5 = 0x7f0b0090;
  
  public static final int mandui6 = 0x7f0b0091;
  
  public static final int mandui7 = 0x7f0b0092;
  
  public static final int mandui8 = 0x7f0b0093;
  
  public static final int mandui9 = 0x7f0b0094;
  
  public static final int manfeiji = 0x7f0b0095;
  
  public static final int manjiabei = 0x7f0b0096;
  
  public static final int manjiaodizhu = 0x7f0b0097;
  
  public static final int manliandui = 0x7f0b0098;
  
  public static final int manmingpai = 0x7f0b0099;
  
  /**
   * The qiangdizhu set runs 0 to 2, starting at 0, unlike the other numbered sets, which start at
   * 1.
   */
  public static final int manqiangdizhu0 = 0x7f0b009a;
  
  public static final int manqiangdizhu1 = 0x7f0b009b;
  
  public static final int manqiangdizhu2 = 0x7f0b009c;
  
  public static final int mansandaiyi = 0x7f0b009d;
  
  public static final int mansandaiyidui = 0x7f0b009e;
  
  public static final int mansange = 0x7f0b009f;
  
  public static final int manshunzi = 0x7f0b00a0;
  
  public static final int mansidaier = 0x7f0b00a1;
  
  public static final int mansidailiangdui = 0x7f0b00a2;
  
  public static final int manwangzha = 0x7f0b00a3;
  
  public static final int manzhadan = 0x7f0b00a4;
  
  public static final int menumove = 0x7f0b00a5;
  
  public static final int mj_fail = 0x7f0b00a6;
  
  public static final int mj_win = 0x7f0b00a7;
  
  public static final int mopai = 0x7f0b00a8;
  
  public static final int move = 0x7f0b00a9;
  
  public static final int msg = 0x7f0b00aa;
  
  public static final int outcard1 = 0x7f0b00ab;
  
  public static final int outcard2 = 0x7f0b00ac;
  
  public static final int outmj = 0x7f0b00ad;
  
  public static final int pass = 0x7f0b00ae;
  
  public static final int punch = 0x7f0b00af;
  
  public static final int ring = 0x7f0b00b0;
  
  public static final int select = 0x7f0b00b1;
  
  public static final int sendmj = 0x7f0b00b2;
  
  public static final int sezi = 0x7f0b00b3;
  
  public static final int showmj = 0x7f0b00b4;
  
  public static final int start = 0x7f0b00b5;
  
  public static final int ta = 0x7f0b00b6;
  
  public static final int win = 0x7f0b00b7;
  
  /**
   * The woman numbered sets mirror the man sets, with 15 plain clips. The woman entries start at
   * index 0xb8, which is 184.
   */
  public static final int woman1 = 0x7f0b00b8;
  
  public static final int woman10 = 0x7f0b00b9;
  
  public static final int woman11 = 0x7f0b00ba;
  
  public static final int woman12 = 0x7f0b00bb;
  
  public static final int woman13 = 0x7f0b00bc;
  
  public static final int woman14 = 0x7f0b00bd;
  
  public static final int woman15 = 0x7f0b00be;
  
  public static final int woman2 = 0x7f0b00bf;
  
  public static final int woman3 = 0x7f0b00c0;
  
  public static final int woman4 = 0x7f0b00c1;
  
  public static final int woman5 = 0x7f0b00c2;
  
  public static final int woman6 = 0x7f0b00c3;
  
  public static final int woman7 = 0x7f0b00c4;
  
  public static final int woman8 = 0x7f0b00c5;
  
  public static final int woman9 = 0x7f0b00c6;
  
  public static final int womanbaojing1 = 0x7f0b00c7;
  
  public static final int womanbaojing2 = 0x7f0b00c8;
  
  public static final int womanbujiabei = 0x7f0b00c9;
  
  public static final int womanbujiao = 0x7f0b00ca;
  
  public static final int womanbuqiang = 0x7f0b00cb;
  
  public static final int womanbuyao1 = 0x7f0b00cc;
  
  public static final int womanbuyao2 = 0x7f0b00cd;
  
  public static final int womanbuyao3 = 0x7f0b00ce;
  
  public static final int womanbuyao4 = 0x7f0b00cf;
  
  public static final int womandani1 = 0x7f0b00d0;
  
  public static final int womandani2 = 0x7f0b00d1;
  
  public static final int womandani3 = 0x7f0b00d2;
  
  public static final int womandui1 = 0x7f0b00d3;
  
  public static final int womandui10 = 0x7f0b00d4;
  
  public static final int womandui11 = 0x7f0b00d5;
  
  public static final int womandui12 = 0x7f0b00d6;
  
  public static final int womandui13 = 0x7f0b00d7;
  
  public static final int womandui2 = 0x7f0b00d8;
  
  public static final int womandui3 = 0x7f0b00d9;
  
  public static final int womandui4 = 0x7f0b00da;
  
  public static final int womandui5 = 0x7f0b00db;
  
  public static final int womandui6 = 0x7f0b00dc;
  
  public static final int womandui7 = 0x7f0b00dd;
  
  public static final int womandui8 = 0x7f0b00de;
  
  public static final int womandui9 = 0x7f0b00df;
  
  public static final int womanfeiji = 0x7f0b00e0;
  
  public static final int womanjiabei = 0x7f0b00e1;
  
  public static final int womanjiaodizhu = 0x7f0b00e2;
  
  public static final int womanliandui = 0x7f0b00e3;
  
  public static final int womanmingpai = 0x7f0b00e4;
  
  public static final int womanqiangdizhu0 = 0x7f0b00e5;
  
  public static final int womanqiangdizhu1 = 0x7f0b00e6;
  
  public static final int womanqiangdizhu2 = 0x7f0b00e7;
  
  public static final int womansandaiyi = 0x7f0b00e8;
  
  public static final int womansandaiyidui = 0x7f0b00e9;
  
  public static final int womansange = 0x7f0b00ea;
  
  public static final int womanshunzi = 0x7f0b00eb;
  
  public static final int womansidaier = 0x7f0b00ec;
  
  public static final int womansidailiangdui = 0x7f0b00ed;
  
  public static final int womanwangzha = 0x7f0b00ee;
  
  public static final int womanzhadan = 0x7f0b00ef;
  
  /**
   * xuanpai is the last raw entry, at index 0xf0, which is 240, so the raw type holds 241 entries.
   */
  public static final int xuanpai = 0x7f0b00f0;
}
