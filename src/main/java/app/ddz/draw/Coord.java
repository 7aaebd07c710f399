/*
 * Mutable pair of ints holding a column and a row.
 */
package app.ddz.draw;

public final class Coord
{
    public int column;

    public int row;
}
