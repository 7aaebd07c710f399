/*
 * Plain mutable pair of chars; a new instance holds char zero in both fields.
 */
package app.ddz.draw;

public final class CharPair {
    public char first;
    public char second;

    public CharPair() {
    }

    public CharPair(int i) {
    }
}
