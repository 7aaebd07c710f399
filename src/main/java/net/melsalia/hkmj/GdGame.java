package net.melsalia.hkmj;

import app.ddz.draw.PlayerHand;
import app.ddz.draw.CharPair;

/**
 * Holds the state of one gd game: four hands, the tile buffer, dice, banker and ranking.
 */
public class GdGame
{
	// game state (is it scoring or playing, etc)
	public static final int gsNoStart=0;
	/**
	 * These are the values of nGameState: 0 not started, 1 play, 2 score, 3 sezi.
	 */
	public static final int gsPlay=1;
	public static final int gsScore=2;
    public static final int gssezi=3;
    
	public final PlayerHand[] players=new PlayerHand[4];
	public int m_nMiniFan=0;
	public int m_nMaMj;
	/**
	 * Fixed at 72 chars.
	 */
	public final char[] tileBuf=new char[72];

    //=====================================================
    // dice
    //=====================================================

    public boolean g_bUseCaiShen=false;
    public boolean g_bTuiDaoHu=false;
    public CharPair m_CaiShen=new CharPair(0);
    public int nDiceTotal=0;		// dice total value
	
    public int[] sezipoint=new int[3];	

	// game settings
	//-----------------------------------------------------------------------------
	// runtime game settings variables
	public boolean bHuaPai = true;
	
	// new card animation
	public boolean m_bFapaiAni = false;
	public int m_nFapaiAni = 0;
	
	public boolean m_bRanking = false;
	public int m_nGameMode = 0;

	public int WhoIsFirstBanker = 0; // 開始是誰先當莊
	
	public int nLastCard = 0; // 承上一記錄對家上家下家出的牌
	
    public int nLastDiscard2 = 0; // 記錄暗槓是多少
    public int nGameState = 0; // game state, one of gs*
    public int nCurrentTurn = 0; // seat to move
	
    public int CurrMjIndex=0;		// index of the last tile taken from the wall
	public int WhoIsBanker= 0;
	public boolean m_bThinKing =false;
	public int nRound = 1; //記錄局數
	
	public CharPair[] m_MaMj;
	public final CharPair lastPlayed;
	
    public int[] rankidx={0,0,0,0};
    public int[] rank={0,0,0,0};					// player rank
    public boolean bInitialized;

	// constructor
	public GdGame()
	{
		int i;
		// All four hands exist once the constructor finishes, so none of the players entries is
		// null.
		for (i=0; i<players.length; i++)
			players[i] = new PlayerHand();
		m_CaiShen = new CharPair(0);
		rankidx = new int[4];
		rank = new int[4];	

        // Ten slots, each holding its own CharPair(0).
        m_MaMj =new CharPair[10];
        for(i=0;i<10;i++)
        {
            m_MaMj[i]=new CharPair(0);
        }
        // Final, so lastPlayed always refers to this one object.
        lastPlayed=new CharPair(0);

        // After construction, all four rankidx and rank entries are 0.
        for (i=0;i<4;i++)
        {
           rankidx[i] = 0;
           rank[i] = 0;
        }

	}
}
