/*
 * Puts each word letter back to its saved text color when the wrong-answer swing ends; colors is
 * indexed by each letter's position in getLetters(), as GameFragment fills it.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;

import com.drarelix.horror_3_difference.view.word.WordLetter;
import com.daimajia.androidanimations.library.YoYo;

final class ColorRestoreCallback implements YoYo.AnimatorCallback {
    private GameFragment fragment;
    private int[] colors;

    ColorRestoreCallback(GameFragment fragment, int[] colors) {
        this.fragment = fragment;
        this.colors = colors;
    }

    @Override
    public void call(Animator animator) {
        for (WordLetter letter : fragment.wordContainer.getLetters()) {
            letter.getTextView().setTextColor(colors[fragment.wordContainer.getLetters().indexOf(letter)]);
        }
    }
}
