/*
 * Builds one keyboard key: a frame that inflates a template holding a single auto-sizing label,
 * and keeps the label's string in a field. The copy constructor uses that field to clone a key
 * with the same size and text, and getText returns the stored string rather than reading it back
 * from the label.
 */
package com.drarelix.horror_3_difference.view.keyboard;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;

public final class KeyButton extends FrameLayout {

    private TextView label;
    private String text;

    public KeyButton(Context context) {
        super(context);
        setup(context);
    }

    public KeyButton(KeyButton other) {
        super(other.getContext());
        // The new key takes the source's current laid-out size, so copying a key before layout
        // gives 0 x 0 params.
        this.setLayoutParams(new LayoutParams(other.getWidth(), other.getHeight()));
        setup(other.getContext());
        setText(other.text);
    }

    private void setup(Context context) {
        this.setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.template_char_button, this, true);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById(R.id.character),
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        label = this.findViewById(R.id.character);
    }

    public final void setText(String text) {
        this.text = text;
        label.setText(text);
    }

    public final String getText() {
        return text;
    }
}
