package com.drarelix.horror_3_difference.view.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;

/**
 * Popup view that shows the coin prices of three actions: show a character, delete characters and
 * open a word. The costs come from integer resources and are shown in the price labels. The view
 * attaches no click listeners itself: callers get the buttons and the costs from the getters and
 * set up their own handling.
 */
public final class SpendCoinsDialog extends FrameLayout {
    private TextView showCharCoins;
    private TextView deleteCharsCoins;
    private TextView openWordCoins;
    private View closeButton;
    private View showCharButton;
    private View deleteCharsButton;
    private View openWordButton;
    private int costShowChar;
    private int costOpenWord;
    private int costDeleteChars;

    public SpendCoinsDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.spend_coins_dialog, this, true);
        // The three price containers each hold a child with the same id R.id.coins, so each label
        // is found through its container's id first.
        showCharCoins = findViewById(R.id.coins_show_char).findViewById(R.id.coins);
        deleteCharsCoins = findViewById(R.id.coins_delete_chars).findViewById(R.id.coins);
        openWordCoins = findViewById(R.id.coins_open_word).findViewById(R.id.coins);
        closeButton = findViewById(R.id.close_button);
        showCharButton = findViewById(R.id.show_char_button);
        deleteCharsButton = findViewById(R.id.delete_chars_button);
        openWordButton = findViewById(R.id.open_word_button);

        Resources resources = getResources();
        // The getters return these values as read, including -1 for a hidden price.
        costShowChar = resources.getInteger(R.integer.cost_show_char);
        costOpenWord = resources.getInteger(R.integer.cost_open_word);
        costDeleteChars = resources.getInteger(R.integer.cost_delete_chars);

        // A cost of -1 hides the corresponding price label
        if (costShowChar == -1) {
            showCharCoins.setVisibility(GONE);
        } else {
            showCharCoins.setText("" + costShowChar);
        }

        if (costOpenWord == -1) {
            openWordCoins.setVisibility(GONE);
        } else {
            openWordCoins.setText("" + costOpenWord);
        }

        if (costDeleteChars == -1) {
            deleteCharsCoins.setVisibility(GONE);
        } else {
            deleteCharsCoins.setText("" + costDeleteChars);
        }
    }

    public final int getCostShowChar() {
        return costShowChar;
    }

    public final int getCostOpenWord() {
        return costOpenWord;
    }

    public final int getCostDeleteChars() {
        return costDeleteChars;
    }

    public final View getCloseButton() {
        return closeButton;
    }

    public final View getShowCharButton() {
        return showCharButton;
    }

    public final View getDeleteCharsButton() {
        return deleteCharsButton;
    }

    public final View getOpenWordButton() {
        return openWordButton;
    }
}
