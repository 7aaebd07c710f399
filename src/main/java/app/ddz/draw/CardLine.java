package app.ddz.draw;

/**
 * A run of cards in an OwnerPlayer's hand analysis; created there, never read.
 */
public final class CardLine {
}
