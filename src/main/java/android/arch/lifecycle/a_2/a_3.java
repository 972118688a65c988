package android.arch.lifecycle.a_2;

/**
 * The game's settings. MainActivity fills them from resources at start, before any fragment reads
 * them.
 */
public final class a_3 {
    /** Flight time of a letter from key to slot, in ms. */
    public static int a;
    /** Count-up time of the coins in the win popup, in ms. */
    public static int b;
    /** Coins of a new player. */
    public static int c_3;
    /** Coins for a right answer. */
    public static int d;
    /** Spread of that reward: it runs from d - e_2 to d + e_2. */
    public static int e_2;
    /** Number of levels. */
    public static int f;
}
