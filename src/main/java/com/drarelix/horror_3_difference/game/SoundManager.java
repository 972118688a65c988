/*
 * Holds app-wide sound playback in static state. load reads the sound preference and queues each
 * sample into one of two SoundPools, and every play method checks the enabled flag first. Short
 * effects share a ten-stream pool, while the scream and right-answer sounds share a one-stream
 * pool, so only one of those plays at a time. The sample IDs used by the play methods are assigned
 * in load.
 */
package com.drarelix.horror_3_difference.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.io.IOException;

public final class SoundManager {
    private static SoundPool effectPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    private static SoundPool alertPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

    private static boolean soundEnabled;

    public static int
        buttonClickSound,
        wrongAnswerSound,
        coinSound,
        spendMoneySound,
        removeCharSound,
        addMoneySound;

    private static int
        rightAnswerSound,
        screamSound;


    public static void load(Context context) throws IOException {
        // With no stored preference, sound defaults to on.
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SOUND_ON", true);
        AssetManager am = context.getAssets();

        buttonClickSound = effectPool.load(am.openFd("sounds/button_click.mp3"), 1);
        wrongAnswerSound = effectPool.load(am.openFd("sounds/wrong_answer.mp3"), 1);
        coinSound = effectPool.load(am.openFd("sounds/single_coin.mp3"), 1);
        spendMoneySound = effectPool.load(am.openFd("sounds/spend_money.mp3"), 1);
        removeCharSound = effectPool.load(am.openFd("sounds/remove_char.mp3"), 1);
        addMoneySound = effectPool.load(am.openFd("sounds/add_money.mp3"), 1);
        effectPool.load(am.openFd("sounds/image_zoom.mp3"), 1);
        effectPool.load(am.openFd("sounds/image_reduction.mp3"), 1);

        screamSound = alertPool.load(am.openFd("sounds/screem.mp3"), 1);
        rightAnswerSound = alertPool.load(am.openFd("sounds/right_answer.mp3"), 1);
    }

    public static void setSoundEnabled(Context context, boolean value) {
        soundEnabled = value;
        // The in-memory flag changes at once, while apply writes the preference in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("SOUND_ON", value).apply();
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * soundId must be a sample ID returned by effectPool; IDs from alertPool are not valid in this
     * pool.
     */
    public static void playEffect(int soundId) {
        // Plays at full volume on both channels with priority 1, no looping and normal rate.
        if (soundEnabled)
            effectPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public static void playScreamer() {
        // The scream shares the single alert stream, so starting it stops a right-answer sound
        // that is still playing, and the reverse.
        if (soundEnabled)
            alertPool.play(screamSound, 1, 1, 1, 0, 1);
    }

    public static void playRightAnswer() {
        if (soundEnabled)
            alertPool.play(rightAnswerSound, 1, 1, 1, 0, 1);
    }
}
