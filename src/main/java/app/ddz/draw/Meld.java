/*
 * Holds one meld's count and type code, with four tile slots, four copy slots and four suit chars;
 * the constructor fills both tile arrays with CharPair(0).
 */
package app.ddz.draw;

public final class Meld {
    public int meldCount;
    public char meldType;
    public final CharPair[] tiles = new CharPair[4];
    public final CharPair[] tileCopies = new CharPair[4];
    public final char[] suits = new char[4];

    public Meld() {
        for (int i = 0; i < 4; i++) {
            this.tiles[i] = new CharPair(0);
            this.tileCopies[i] = new CharPair(0);
        }
    }
}
