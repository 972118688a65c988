package com.drarelix.horror_3_difference.view.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;

/**
 * One answer slot. It shows the letter of the key bound to it, or nothing when no key is bound.
 */
public final class WordLetter extends FrameLayout {
    private TextView textView;
    private KeyButton key;

    public WordLetter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.template_char_button, this, true);
        textView = findViewById(R.id.character);
    }

    public final void setKey(KeyButton key) {
        this.key = key;
        textView.setText(key == null ? null : key.getText());
    }

    public final KeyButton getKey() {
        return key;
    }

    /**
     * The letter shown, or null when the slot is empty.
     */
    public final String getValue() {
        return key == null ? null : key.getText();
    }

    public final TextView getTextView() {
        return textView;
    }

    public final View getLetterView() {
        return textView;
    }
}
