/*
 * Keeps the state of one mahjong player. It holds up to 15 hand tiles as CharPairs, where first is
 * compared as the value and second as the suit, along with 52 discard slots, five meld slots and
 * many per-round flags and scores. The constructor allocates every array and tile object once and
 * then calls InitBeforeNewPlay, which resets counters and flags between rounds without
 * reallocating anything. GetMjIdx, TheMjCount and Sort scan only the first CardNum slots, so
 * CardNum must match the filled tiles.
 */
package app.ddz.draw;

import java.lang.reflect.Array;

public final class PlayerHand {
    public static final int ITEM_CHANGEMJ = 2;
    public static final int ITEM_HIDE_MJ = 1;
    public static final int MAX_MJ_NUM = 14;
    public static final int MAX_NUM = 108;
    public static final int PE = 1;
    public static final int PN = 2;
    public static final int PS = 0;
    public static final int PW = 3;
    /**
     * Suit codes run from 0 to 3. DefaultColor is reset to 3, the same value as ZI.
     */
    public static final int TIAO = 1;
    public static final int TONG = 2;
    public static final int WAN = 0;
    public static final int ZI = 3;
    public static final int actcommon = 0;
    public static final int actcry1 = 9;
    public static final int actcry2 = 10;
    public static final int actcry3 = 11;
    public static final int actgang1 = 5;
    public static final int actgang2 = 6;
    public static final int acthu1 = 7;
    public static final int acthu2 = 8;
    public static final int actlook1 = 12;
    public static final int actlook2 = 13;
    public static final int actlook3 = 14;
    public static final int actpeng1 = 3;
    public static final int actpeng2 = 4;
    public static final int actplay1 = 1;
    public static final int actplay2 = 2;
    public static final int atchi = 5;
    public static final int atdianpao = 4;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atnothing = 0;
    public static final int atpeng = 1;
    public static final int common = 1;
    public static final int man = 1;
    public static final int sichuan = 0;
    public static final int singleroom = 3;
    public static final int song = 1;
    public static final int tiaowu = 2;
    public static final int untingpai = 0;
    public static final int woman = 0;
    /**
     * Has 15 slots, one more than MAX_MJ_NUM; the lookup and sort methods read only indexes below
     * CardNum.
     */
    public CharPair[] Mj = new CharPair[15];
    public int CardNum;
    public char DefaultColor;
    public char DingZhangColor;
    public int DrawGivedMjNum;
    public int GivedMjNum;
    public int SelectIndex;
    /**
     * Runs parallel to Mj, index for index. Sort moves flagged tiles to the front, and Swap
     * carries each flag along with its tile.
     */
    public boolean[] IsTingYong = null;
    /**
     * GivedMjNum is reset to 0 between rounds, while these 52 tile objects keep their old chars.
     */
    public CharPair[] GivedMj = null;
    public int gMjNum = 0;
    /**
     * Five meld slots. gMjNum says how many are in use, and replaceMeldTile ignores any index at
     * or beyond it. gMjPos, gMjMing, m_nGangType, m_MaxGetMj and m_nUseTy are all sized 5 to
     * match.
     */
    public Meld[] gMj = null;
    public int[] gMjPos = null;
    public CharPair[] gMjMing = null;
    public int[] m_nGangType = null;
    public Meld[] m_MaxGetMj = null;
    public int[] m_nUseTy = null;
    public boolean bHand;
    public boolean bThinkDefaultColor;
    public boolean bhu;
    public int currscore;
    public int action;
    public boolean bgang;
    public boolean bpeng;
    public int prevfan;
    public boolean bzimo;
    public boolean bhuazhu;
    public char useitem;
    public int m_nHandTurn;
    public boolean m_bDecideSameColor;
    public char m_chSameColor;
    public boolean m_bWantSameColor;
    public boolean m_bWantBigPair;
    public boolean m_bWant7Pair;
    public int act;
    public boolean prevhu;
    public int rainnum;
    public char[] Wan = new char[14];
    public char[] Tiao = new char[14];
    public char[] Tong = new char[14];
    public int[] Num = new int[3];
    public int[] raintype = new int[4];
    /**
     * Array.newInstance with dimensions 4 and 4 builds an ordinary rectangular boolean[4][4], all
     * false.
     */
    public boolean[][] rainpay = (boolean[][]) Array.newInstance(boolean.class, 4, 4);
    public boolean[] hutype = new boolean[8];
    public boolean bDrawPlay = false;
    public boolean[] m_bSelected = new boolean[15];
    /**
     * Per-slot flags like Mj. TheMjCount skips disabled slots, and InitBeforeNewPlay re-enables
     * all 15; m_bSelected is never reset here.
     */
    public boolean[] m_bEnabled = new boolean[15];
    public boolean bRoundFlag = false;
    public int nTimer = 0;
    public int nTimerMax = 1;
    public boolean bExtraFlag = false;
    public int m_nBuhua = 0;
    public CharPair HandMj = new CharPair(0);
    public int nExtraCount = 0;
    public int m_nQuanFeng = 1;
    public int m_nMenFeng = 1;
    public CharPair PlayedMj = new CharPair(0);
    public CharPair humj = new CharPair(0);
    public int m_nTingPai = 0;
    public int angang = 0;
    public int minggang = 0;
    public int fanggang = 0;
    public int gangscore = 0;
    public boolean bMark = false;
    public boolean bdahu = false;
    public int nColor = 0;
    public int m_nJianke = 0;
    public int m_nHuapai = 0;
    public int diangang = 0;
    public int humoney = 0;
    public int fan = 0;
    public boolean m_bStart = false;
    public final CharPair[] tempTiles = new CharPair[5];
    public final CharPair[] extraTiles = new CharPair[15];
    public final CharPair[] flowerTiles = new CharPair[4];
    public final CharPair[] fanTiles = new CharPair[8];
    public String name = "";
    public int sex = 1;
    public int gen = 0;
    public int language = 1;
    public int score = 0;
    public boolean m_bWantBig;
    public boolean bting = false;
    public boolean seated;
    public int userid = 0;
    public boolean m_bStartSameColor = false;
    public final boolean[] seenTiles = new boolean[90];
    public CharPair mHandGang;
    public String hustring = "";
    public int gangpos;
    public int nLastAction = 0;
    public boolean bSameColorFlag = false;
    public boolean bDiscardHint = false;
    public final CharPair tempTile = new CharPair(0);

    /**
     * Allocates every tile object in advance. Swap and replaceMeldTile then copy first and second
     * into the existing objects instead of replacing them, so the arrays keep the same objects.
     */
    public PlayerHand() {
        for (int i = 0; i < 15; i++) {
            this.Mj[i] = new CharPair(0);
        }
        this.IsTingYong = new boolean[15];
        this.GivedMj = new CharPair[52];
        for (int i = 0; i < 52; i++) {
            this.GivedMj[i] = new CharPair(0);
        }
        this.gMj = new Meld[5];
        this.gMjPos = new int[5];
        this.gMjMing = new CharPair[5];
        for (int i = 0; i < 5; i++) {
            this.gMj[i] = new Meld();
            this.gMjMing[i] = new CharPair(0);
            this.gMjPos[i] = 0;
        }
        this.m_nGangType = new int[5];
        this.m_MaxGetMj = new Meld[5];
        for (int i = 0; i < 5; i++) {
            this.m_MaxGetMj[i] = new Meld();
        }
        this.m_nUseTy = new int[5];
        for (int i = 0; i < 5; i++) {
            this.tempTiles[i] = new CharPair(0);
        }
        for (int i = 0; i < 15; i++) {
            this.extraTiles[i] = new CharPair(0);
        }
        for (int i = 0; i < 4; i++) {
            this.flowerTiles[i] = new CharPair(0);
        }
        for (int i = 0; i < 8; i++) {
            this.fanTiles[i] = new CharPair(0);
        }
        // This call must come after the allocations above, because InitBeforeNewPlay writes into
        // m_nUseTy and IsTingYong.
        InitBeforeNewPlay();
        this.m_bWantBig = true;
        this.userid = 0;
        this.mHandGang = new CharPair(0);
        this.hustring = "";
    }

    /**
     * Equal only when both chars match; a null argument throws NullPointerException on the field
     * access.
     */
    public static boolean sameTile(CharPair left, CharPair right) {
        return left.first == right.first && left.second == right.second;
    }

    // For a meld of type 2, moves newTile into the middle slot, swapping out the matching end tile.
    public final void replaceMeldTile(CharPair newTile, int meldIndex) {
        // Ignores negative indexes, unused slots at or beyond gMjNum, and any meld type other than
        // 2.
        if (meldIndex < 0 || meldIndex >= this.gMjNum || this.gMj[meldIndex].meldType != 2) {
            return;
        }
        // If the tile is already in the middle, nothing changes.
        if (sameTile(this.gMj[meldIndex].tiles[1], newTile)) {
            return;
        }
        // Example: a meld with tiles 3, 4, 5 and newTile 3. Slot 0 takes the old middle 4, then
        // slot 1 becomes 3, giving 4, 3, 5; the same three tiles remain, only the order changes.
        if (sameTile(this.gMj[meldIndex].tiles[0], newTile)) {
            CharPair[] tiles = this.gMj[meldIndex].tiles;
            tiles[0].first = tiles[1].first;
            tiles[0].second = tiles[1].second;
        } else if (sameTile(this.gMj[meldIndex].tiles[2], newTile)) {
            CharPair[] tiles = this.gMj[meldIndex].tiles;
            tiles[2].first = tiles[1].first;
            tiles[2].second = tiles[1].second;
        } else {
            // If newTile is not in the meld, the meld is left unchanged.
            return;
        }
        this.gMj[meldIndex].tiles[1].first = newTile.first;
        this.gMj[meldIndex].tiles[1].second = newTile.second;
    }

    /**
     * Returns the first index below CardNum whose tile has this value and suit, ignoring
     * m_bEnabled. When nothing matches it also returns 0, the same result as a match in slot 0.
     */
    public int GetMjIdx(int nColor, int nValue) {
        for (int i = 0; i < this.CardNum; i++) {
            if (this.Mj[i].first == nValue && this.Mj[i].second == nColor) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resets per-round counters and flags. Tile contents, meld contents, name, score, seat and sex
     * fields, m_bSelected and hutype are left as they were.
     */
    public void InitBeforeNewPlay() {
        this.GivedMjNum = 0;
        this.CardNum = 0;
        this.bDrawPlay = false;
        this.SelectIndex = -1;
        this.gMjNum = 0;
        for (int i = 0; i < 5; i++) {
            this.m_nUseTy[i] = 0;
        }
        this.bHand = false;
        this.bThinkDefaultColor = false;
        this.bhu = false;
        this.currscore = 0;
        this.action = 0;
        this.bgang = false;
        this.prevfan = 0;
        this.bzimo = false;
        this.bting = false;
        this.bhuazhu = false;
        this.useitem = (char) 0;
        this.m_nHandTurn = 0;
        this.m_bDecideSameColor = false;
        this.m_bWantSameColor = false;
        this.m_bWantBigPair = false;
        this.m_bWant7Pair = false;
        this.DefaultColor = (char) 3;
        this.act = 0;
        this.prevhu = false;
        this.rainnum = 0;
        this.m_nTingPai = 0;
        // Re-enables all 15 slots and clears every IsTingYong flag, so the next Sort gives no tile
        // priority.
        for (int i = 0; i < 15; i++) {
            this.m_bEnabled[i] = true;
            this.IsTingYong[i] = false;
        }
        this.GivedMjNum = 0;
        this.humoney = 0;
        this.fan = 0;
        this.bRoundFlag = false;
        this.m_bStartSameColor = false;
    }

    /**
     * Exchange sort over the first CardNum tiles. Flagged tiles are pulled to the front, and their
     * order among themselves follows the swaps, not the key; the rest end up ascending by suit,
     * then value. Example with no flags, written as (value, suit): [(5,0),(2,1),(3,0)]. At i=0,
     * (3,0) is swapped in, giving [(3,0),(2,1),(5,0)]. At i=1, suit 1 is greater than suit 0, so
     * swap, giving [(3,0),(5,0),(2,1)].
     */
    public void Sort() {
        for (int i = 0; i < this.CardNum - 1; i++) {
            for (int k = i; k < this.CardNum; k++) {
                // Swaps when slot k is flagged, or when slot i is unflagged and orders after slot
                // k. Once slot i holds a flagged tile, no unflagged tile can displace it.
                if (this.IsTingYong[k] || (!this.IsTingYong[i] && (this.Mj[i].second > this.Mj[k].second || (this.Mj[i].second == this.Mj[k].second && this.Mj[i].first > this.Mj[k].first)))) {
                    Swap(i, k);
                }
            }
        }
    }

    /**
     * Moves the IsTingYong flag together with the tile chars; m_bEnabled and m_bSelected stay with
     * their slot indexes.
     */
    public void Swap(int i, int j) {
        char b = this.Mj[i].first;
        char c = this.Mj[i].second;
        this.Mj[i].first = this.Mj[j].first;
        this.Mj[i].second = this.Mj[j].second;
        this.Mj[j].first = b;
        this.Mj[j].second = c;
        boolean bTemp = this.IsTingYong[i];
        this.IsTingYong[i] = this.IsTingYong[j];
        this.IsTingYong[j] = bTemp;
    }

    /**
     * Counts enabled tiles below CardNum with this value and suit. For example, two copies of a
     * tile with one slot disabled gives 1.
     */
    public int TheMjCount(int nColor, int nValue) {
        int cnt = 0;
        for (int i = 0; i < this.CardNum; i++) {
            if (this.m_bEnabled[i] && this.Mj[i].first == nValue && this.Mj[i].second == nColor) {
                cnt++;
            }
        }
        return cnt;
    }
}
