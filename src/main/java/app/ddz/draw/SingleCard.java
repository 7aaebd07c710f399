package app.ddz.draw;

/**
 * A single card in an OwnerPlayer's hand analysis; created there, never read.
 */
public final class SingleCard {
}
