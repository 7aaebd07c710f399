/*
 * Holds one player's card-game state: scores, turn flags, counts, and fixed-size arrays of cards
 * and card groupings. The constructor preallocates every array and fills each object array with
 * fresh instances, so indexing code never meets a null slot. Counts start at zero and the base
 * score starts at 100.
 */
package net.melsalia.hkmj;

import app.ddz.draw.CardLine;
import app.ddz.draw.SingleCard;
import app.ddz.draw.TileInfo;

public class OwnerPlayer {
	// 玩家名字
	public String Name;
	public String m_sName;
	// 底分
	public int Score;
	// 当前分数
	public int CurrScore;
	public int Supper;
	public boolean Alert;
	public boolean AskMore;
	public boolean FightOwner;
	public boolean Pass;
	// 几张牌
	public int CardNum;
	// 这一轮出几张牌
	public int PlayCardNum;
	public int OverCardNum;// 上次出了几张牌
	public boolean bDao;
	public int JoinType;
	public int m_nLastType;
	public int m_nPassCount;
	public boolean bSelectDao;
	// at the online table: seated, and ready for the next hand
	public boolean bSeated;
	public boolean bReady;

	/**
	 * Card, OverCard, PlayedCard, SendedCard and GiveCard all have 21 slots, each holding its own
	 * TileInfo.
	 */
	public TileInfo Card[];
	public TileInfo OverCard[];// 上次出的牌
	public TileInfo PlayedCard[];
	public boolean ShowPlayedCard[];// 打出的牌
	public TileInfo SendedCard[]; // 发出的牌
	public int SendCardNum;
	public boolean SendCard[];// 可以发出的牌
	public int GiveCardNum;// 给出几张牌
	public TileInfo GiveCard[];

	public boolean ShowCard[];
	public SingleCard Single[];
	// 单独牌的数目
	public int SingleNum;
	public boolean PlayCard[];
	// 现有对子
	public int Pair[];
	// 对子的个数
	public int PairNum;
	public int ThreeNum;
	// 炸弹个数
	public int BombNum;
	public int ThreeType;
	public int BigType;
	public int ThreeLineNum;
	public int PairLineNum;
	public int SingleLineNum;
	public int[] Three;
	public int[] Bomb;
	// 王
	public boolean Joker[];
	public CardLine SingleLine[];
	public CardLine PairLine[];
	public CardLine ThreeLine[];
	public boolean[] DrawCard;
	public int HandOutNum;
	public int PlayType;
	public int leftnum;
	public int BestNum;
	public int PlayMin;
	public int PlayNum;
	public int FaceId;
	public int QuitNum;
	// 已经发出的牌的个数
	public int SendedCardNum;

	/**
	 * Link to another player; the constructor leaves it null.
	 */
	public OwnerPlayer next;

	public boolean dealFinished = false;
	public boolean playFinished = false;

	public OwnerPlayer() {
		CardNum = 0;
		PlayCardNum = 0;
		OverCardNum = 0;
		Card = new TileInfo[21];
		OverCard = new TileInfo[21];
		PlayedCard = new TileInfo[21];
		SendedCard = new TileInfo[21];
		GiveCard = new TileInfo[21];
		ShowPlayedCard = new boolean[21];
		Score = 100;
		CurrScore = 0;

		int i;
		for (i = 0; i < 21; i++) {
			Card[i] = new TileInfo();
			OverCard[i] = new TileInfo();
			PlayedCard[i] = new TileInfo();
			SendedCard[i] = new TileInfo();
			GiveCard[i] = new TileInfo();
		}
		ShowCard = new boolean[21];
		DrawCard = new boolean[21];
		PlayCard = new boolean[21];
		// Fixed capacities: Pair holds 11 entries, Three holds 7 and Bomb holds 6. Their counts
		// start at 0.
		Pair = new int[11];
		PairNum = 0;
		Three = new int[7];
		ThreeNum = 0;
		Bomb = new int[6];
		BombNum = 0;
		// 单张
		Single = new SingleCard[21];
		for (i = 0; i < 21; i++) {
			Single[i] = new SingleCard();
		}
		SingleNum = 0;
		// 王
		Joker = new boolean[3];
		// SingleLine has 5 slots while PairLine and ThreeLine have 4. The loop fills the first 4
		// of each, and the fifth SingleLine slot is filled separately below.
		SingleLine = new CardLine[5];
		PairLine = new CardLine[4];
		ThreeLine = new CardLine[4];
		for (i = 0; i < 4; i++) {
			SingleLine[i] = new CardLine();
			PairLine[i] = new CardLine();
			ThreeLine[i] = new CardLine();
		}

		SingleLine[4] = new CardLine();

		SendCard = new boolean[21];
	}

}
