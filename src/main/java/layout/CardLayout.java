package layout;

/**
 * Positions in a row of cards, and the strings the result screens build.
 */
public final class CardLayout {
    // (a - b) * step + base: e.g. the left edge of a hand of b tiles shifted for 13 - b missing ones
    public static int offsetBySteps(int a, int b, int step, int base) { return (a - b) * step + base; }

    public static String concat(String a, String b) { return a + b; }

    /**
     * Returns the builder's whole text, not only the part appended; the builder keeps what was
     * appended.
     */
    public static String appendSpaced(StringBuilder sb, String s, String sep) { return sb.append(s).append(sep).toString(); }

    public static String appendCount(StringBuilder sb, int n, String s) { return sb.append(n).append(s).toString(); }
}
