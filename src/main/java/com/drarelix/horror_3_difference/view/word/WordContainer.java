/*
 * Holds one square slot view per character of the answer, laid out in a horizontal row. It reports
 * both the answer and the letters typed so far. setWord rebuilds the child views and the letters
 * list together, so list order always matches view order. setLetterSize resizes the slots already
 * built and also sets the size used for later ones.
 */
package com.drarelix.horror_3_difference.view.word;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer slots of a word, one WordLetter per letter, as direct children in a row.
 */
public class WordContainer extends LinearLayout {
    private String word;
    private List<WordLetter> letters = new ArrayList<>();
    private int letterSize;

    public WordContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The default slot side is 36 dp converted to pixels, for example 72 px at density 2.
        letterSize = (int) (36 * getResources().getDisplayMetrics().density);
    }

    public final void setWord(String word) {
        this.word = word;
        // Old slots are removed from both the view tree and the list before new ones are added, so
        // a shorter word leaves no stale slots.
        removeAllViews();
        letters.clear();
        for (int i = 0; i < word.length(); i++) {
            WordLetter letter = new WordLetter(getContext());
            addView(letter, new LayoutParams(letterSize, letterSize));
            letters.add(letter);
        }
    }

    public final List<WordLetter> getLetters() {
        return letters;
    }

    public final void setLetterSize(int px) {
        letterSize = px;
        for (WordLetter letter : letters) {
            letter.getLayoutParams().width = px;
            letter.getLayoutParams().height = px;
        }
        // Editing the existing layout params does not trigger a layout pass by itself; this call
        // makes the new size take effect.
        requestLayout();
    }

    /**
     * The answer.
     */
    public final String getWord() {
        return word;
    }

    /**
     * The letters entered so far, in slot order, with empty slots skipped.
     */
    public final String getCurrentWord() {
        // Empty slots are skipped, not padded. With RED and only the last two slots filled, the
        // result is ED, so its length alone does not show which slots are filled.
        StringBuilder input = new StringBuilder();
        for (WordLetter letter : letters) {
            if (letter.getValue() != null) {
                input.append(letter.getValue());
            }
        }
        return input.toString();
    }
}
