/*
 * Holds four-player mahjong state, namely phase constants 0 to 3, the banker index, the m_CaiShen
 * pair and sezipoint; the constructor fills all four player slots and gives sezipoint three
 * values.
 */
package net.melsalia.hkmj;

import app.ddz.draw.MahjongPlayer;
import app.ddz.draw.CharPair;

public class Game {

	public static final int gsNoStart = 0;
	public static final int gsPlay = 1;
	public static final int gsScore = 2;

	public static final int gssezi = 3;
	public int m_nMiniFan = 0;
	public boolean g_bUseCaiShen = false;
	public int CurrMjIndex = 0;
	public int m_nwhoisbanker = 0;
	public final MahjongPlayer[] players = new MahjongPlayer[4];
	public CharPair m_CaiShen;

	public Game() {
		for (int i = 0; i < 4; i++)
			players[i] = new MahjongPlayer();
		m_CaiShen = new CharPair(0);
		sezipoint = new int[3];
	}

	public int[] sezipoint;
}
