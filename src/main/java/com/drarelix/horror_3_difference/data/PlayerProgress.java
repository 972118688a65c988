/*
 * Keeps the player's coin balance and current level in memory and persists them in default shared
 * preferences under USER_COINS and USER_LVL. The constructor loads both values, defaulting to
 * GameSettings.startCoins coins and level 1. Each change updates the field, writes it with
 * apply(), which saves asynchronously, and then notifies the single ChangeListener.
 */
package com.drarelix.horror_3_difference.data;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drarelix.horror_3_difference.GameSettings;
import com.drarelix.horror_3_difference.game.SoundManager;

public final class PlayerProgress {
    private int coins;
    private Context context;
    private int level;

    public PlayerProgress(Context context) {
        this.context = context;
        coins = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("USER_COINS", GameSettings.startCoins);
        level = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("USER_LVL", 1);
    }

    public int getCoins() {
        return coins;
    }

    public void addCoins(int coinsToAdd) {
        // The sound plays before the balance changes. spendCoins works the same way with the spend
        // sound and a subtraction.
        SoundManager.playEffect(SoundManager.addMoneySound);
        coins += coinsToAdd;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("USER_COINS", coins).apply();
        notifyChanged();
    }

    public void spendCoins(int amount) {
        SoundManager.playEffect(SoundManager.spendMoneySound);
        coins -= amount;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("USER_COINS", coins).apply();
        notifyChanged();
    }

    public void setLevel(int lvl) {
        level = lvl;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("USER_LVL", level).apply();
        notifyChanged();
    }

    public int getLevel() {
        Log.e("LVL", "" + level);
        return level;
    }

    private ChangeListener listener;

    /**
     * Replaces any previous listener and notifies it at once, so it can show the current values
     * before any change happens.
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    private void notifyChanged() {
        // No listener is required; changes are still saved without one.
        if (listener == null) return;
        listener.onChanged();
    }

    public interface ChangeListener {
        void onChanged();
    }
}
