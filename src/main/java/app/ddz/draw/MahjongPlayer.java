/*
 * Holds the state of one mahjong player: code constants for sex, actions, suits and winds, the
 * hand in Mj, melds, discards, scoring values and many flags. The constructor allocates every
 * array, fills each CharPair and Meld slot with its own new object so no slot starts null, and
 * then runs InitBeforeNewPlay. Sort and Swap reorder the hand in place and keep IsTingYong aligned
 * with Mj.
 */
package app.ddz.draw;

public final class MahjongPlayer
{
    /**
     * Codes reuse values across groups: man, common and song are all 1, so a code should only be
     * compared with constants of its own group.
     */
    public static final int man = 1;

    public static final int woman = 0;

    public static final int common = 1;

    public static final int song = 1;

    public static final int tiaowu = 2;

    public static final int singleroom = 3;

    public static final int sichuan = 0;

    public static final int untingpai = 0;

    public static final int ITEM_HIDE_MJ = 1;

    public static final int ITEM_CHANGEMJ = 2;

    public static final int actcommon = 0;

    public static final int actplay1 = 1;

    public static final int actplay2 = 2;

    public static final int actpeng1 = 3;

    public static final int actpeng2 = 4;

    public static final int actgang1 = 5;

    public static final int actgang2 = 6;

    public static final int acthu1 = 7;

    public static final int acthu2 = 8;

    public static final int actcry1 = 9;

    public static final int actcry2 = 10;

    public static final int actcry3 = 11;

    public static final int actlook1 = 12;

    public static final int actlook2 = 13;

    public static final int actlook3 = 14;

    public static final int atnothing = 0;

    public static final int atpeng = 1;

    public static final int atgang = 2;

    public static final int athu = 3;

    public static final int atdianpao = 4;

    public static final int atchi = 5;

    public static final int MAX_NUM = 144;

    /**
     * Mj, handSlots, IsTingYong, m_bSelected and m_bEnabled get MAX_MJ_NUM + 1 = 18 slots, while
     * Wan, Tiao and Tong get 17.
     */
    public static final int MAX_MJ_NUM = 17;

    /**
     * In value order the suit codes are WAN 0, TIAO 1, TONG 2 and ZI 3.
     */
    public static final int TIAO = 1;

    public static final int WAN = 0;

    public static final int TONG = 2;

    public static final int ZI = 3;

    public static final int PS = 0;

    public static final int PE = 1;

    public static final int PN = 2;

    public static final int PW = 3;

    public boolean bting = false;

    public int nTimer = 0;

    public int nTimerMax = 1;

    public int m_nBuhua = 0;

    public int m_nQuanFeng = 1;

    public int m_nMenFeng = 1;

    public int nColor = 0;

    /**
     * Its field initializer runs before the constructor body, so the constructor's first loop can
     * fill it.
     */
    public CharPair[] Mj = new CharPair[MAX_MJ_NUM + 1];

    public int GivedMjNum;

    public int DrawGivedMjNum;

    /**
     * Count of valid tiles at the front of Mj; Sort reads indexes below it, so it must stay at
     * most 18.
     */
    public int CardNum;

    public boolean bDrawPlay;

    public int SelectIndex;

    public int gMjNum;

    public int[] gMjPos;

    public CharPair[] gMjMing;

    public CharPair HandMj;

    public CharPair PlayedMj;

    public boolean[] m_bSelected;

    public boolean[] m_bEnabled;

    public Meld[] m_MaxGetMj;

    public int[] m_nUseTy;

    public boolean bHand;

    public boolean bThinkDefaultColor;

    public boolean bhu;

    public int currscore;

    public boolean[] hutype;

    public int action;

    public boolean bgang;

    public int prevfan;

    public boolean bzimo;

    public boolean bhuazhu;

    public char useitem;

    public int m_nHandTurn;

    public boolean m_bStartSameColor;

    public boolean m_bDecideSameColor;

    public boolean m_bWantSameColor;

    public boolean m_bWantBigPair;

    public boolean m_bWant7Pair;

    public char m_chSameColor;

    public char DefaultColor;

    public int act;

    public boolean prevhu;

    public int rainnum;

    public char[] Wan;

    public char[] Tiao;

    public char[] Tong;

    public int[] Num;

    public int[] raintype;

    public boolean[][] rainpay;

    public int gen;

    public int m_nTingPai;

    /**
     * One flag per Mj slot; Swap moves the flag with its tile, and Sort gathers flagged slots at
     * the front.
     */
    public boolean[] IsTingYong;

    public boolean bpeng;

    public int sex;

    public char DingZhangColor;

    public int humoney;

    public int fan;

    public int gangpos;

    public CharPair mHandGang;

    public int score;

    public int language;

    public boolean m_bWantBig;

    public String name;

    public int userid;

    public Meld[] gMj;

    public CharPair[] GivedMj;

    public final CharPair[] handSlots;

    public final CharPair[] kongTiles;

    public final CharPair[] meldSlots;

    public CharPair humj;

    public String hustring;

    public final CharPair[] spareTiles;

    public MahjongPlayer()
    {
        for (int i = 0; i < MAX_MJ_NUM + 1; ++i)
        {
            Mj[i] = new CharPair(0);
        }

        spareTiles = new CharPair[8];
        for (int i = 0; i < 8; i++)
        {
            spareTiles[i] = new CharPair(0);
        }

        IsTingYong = new boolean[MAX_MJ_NUM + 1];
        GivedMj = new CharPair[4 * 13];
        for (int i = 0; i < 4 * 13; ++i)
        {
            GivedMj[i] = new CharPair(0);
        }

        gMj = new Meld[7];
        gMjPos = new int[7];
        gMjMing = new CharPair[7];
        for (int i = 0; i < 7; i++)
        {
            gMj[i] = new Meld();
            gMjMing[i] = new CharPair(0);
            gMjPos[i] = 0;
        }
        m_MaxGetMj = new Meld[7];
        for (int i = 0; i < 7; i++)
        {
            m_MaxGetMj[i] = new Meld();
        }
        m_nUseTy = new int[7];
        Wan = new char[MAX_MJ_NUM];
        Tiao = new char[MAX_MJ_NUM];
        Tong = new char[MAX_MJ_NUM];
        Num = new int[3];
        raintype = new int[4];
        rainpay = new boolean[4][4];
        hutype = new boolean[8];
        m_bSelected = new boolean[MAX_MJ_NUM + 1];
        m_bEnabled = new boolean[MAX_MJ_NUM + 1];
        HandMj = new CharPair(0);
        PlayedMj = new CharPair(0);

        humj = new CharPair(0);

        kongTiles = new CharPair[7];
        for (int i = 0; i < kongTiles.length; i++)
        {
            kongTiles[i] = new CharPair(0);
        }

        handSlots = new CharPair[MAX_MJ_NUM + 1];
        for (int i = 0; i < handSlots.length; i++)
        {
            handSlots[i] = new CharPair(0);
        }

        meldSlots = new CharPair[4 + 1];
        for (int i = 0; i < meldSlots.length; i++)
        {
            meldSlots[i] = new CharPair(0);
        }

        sex = man;
        language = common;
        score = 0;
        // Runs only after m_nUseTy, IsTingYong and m_bEnabled are allocated, because it writes
        // into all three.
        InitBeforeNewPlay();

        m_bWantBig = true;

        this.userid = 0;


        mHandGang = new CharPair(0);
        name = "";
        hustring = "";
    }


    /**
     * Resets per-round state. CardNum, GivedMjNum and gMjNum become 0, SelectIndex becomes -1 and
     * DefaultColor becomes 3. Every m_bEnabled slot is set true and every IsTingYong slot false.
     * Tile values in Mj, score, name, sex, language and m_bWantBig are left as they were.
     */
    public void InitBeforeNewPlay()
    {
        GivedMjNum = 0;
        CardNum = 0;
        bDrawPlay = false;
        SelectIndex = -1;
        gMjNum = 0;

        for (int i = 0; i < 7; i++)
        {
            m_nUseTy[i] = 0;
        }
        bHand = false;
        bThinkDefaultColor = false;
        bhu = false;
        currscore = 0;
        action = actcommon;
        bgang = false;
        prevfan = 0;

        bzimo = false;
        bhuazhu = false;
        useitem = 0;
        m_nHandTurn = 0;
        m_bDecideSameColor = false;
        m_bWantSameColor = false;
        m_bWantBigPair = false;
        m_bWant7Pair = false;
        DefaultColor = 3;

        act = actcommon;
        prevhu = false;


        rainnum = 0;

        m_nTingPai = untingpai;

        for (int i = 0; i < MAX_MJ_NUM + 1; ++i)
        {
            m_bEnabled[i] = true;
            IsTingYong[i] = false;
        }
        GivedMjNum = 0;
        bting = false;
        humoney = 0;
        fan = 0;


        m_bStartSameColor = false;
    }

    /**
     * Sorts the first CardNum tiles in place: flagged slots come first, and the rest ascend by
     * second, with ties broken by first. Example with no flags: pairs (2,5), (1,7), (1,3) become
     * (1,3), (1,7), (2,5). A CardNum of 0 or 1 changes nothing.
     */
    public void Sort()
    {
        for (int i = 0; i < CardNum - 1; i++)
        {
            for (int j = i; j < CardNum; j++)
            {
                // A flagged tile at j always moves to i. An unflagged tile at i is also replaced
                // by any smaller tile at j, but a flagged tile at i is only replaced by another
                // flagged one.
                if ((IsTingYong[j]) || ((!IsTingYong[i]) &&
                        (((Mj[i].second > Mj[j].second)) ||
                                ((Mj[i].second == Mj[j].second) && (Mj[i].first >
                                        Mj[j].first)))))
                {
                    Swap(i, j);
                }
            }
        }
    }

    /**
     * Copies the char values instead of exchanging CharPair references, so each Mj slot keeps its
     * own object; the IsTingYong flags are swapped along with them.
     */
    public void Swap(int i, int j)
    {
        char tmp1 = Mj[i].first;
        char tmp2 = Mj[i].second;
        Mj[i].first = Mj[j].first;
        Mj[i].second = Mj[j].second;
        Mj[j].first = tmp1;
        Mj[j].second = tmp2;

        boolean tmp = IsTingYong[i];
        IsTingYong[i] = IsTingYong[j];
        IsTingYong[j] = tmp;
    }
}
