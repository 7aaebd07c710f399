/*
 * Mutable record of a tile's Color, suit and Point values.
 */
package app.ddz.draw;

public final class TileInfo
{
    public int Color;

    public char suit;

    public int Point;
}
