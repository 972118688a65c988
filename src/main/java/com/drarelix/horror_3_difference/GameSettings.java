package com.drarelix.horror_3_difference;

/**
 * The game's settings. MainActivity fills them from resources at start, before any fragment reads
 * them.
 */
public final class GameSettings {
    /** Flight time of a letter from key to slot, in ms. */
    public static int addCharDuration;
    /** Count-up time of the coins in the win popup, in ms. */
    public static int addCoinsDuration;
    /** Coins of a new player. */
    public static int startCoins;
    /** Coins for a right answer. */
    public static int coinsReward;
    /**
     * Spread of that reward: it runs from coinsReward - coinsRewardSpread to coinsReward +
     * coinsRewardSpread.
     */
    public static int coinsRewardSpread;
    /** Number of levels. */
    public static int levelCount;
}
