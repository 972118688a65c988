/*
 * Inflates a status bar showing the coin count, the level number and a sound toggle. The sound-off
 * icon is visible while sound is disabled in SoundManager. Tapping the sound icon flips that
 * setting through setSoundOn, which both stores the new state and updates the icon.
 */
package com.drarelix.horror_3_difference.view.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.game.SoundManager;

import java.util.Locale;

public class StatusPanel extends FrameLayout {

    private TextView coinsText;
    private TextView levelText;
    private View soundIcon;
    private View soundOffIcon;

    public StatusPanel(Context context) {
        super(context);
        setup(context);
    }

    public StatusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public StatusPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater.from(context).inflate(R.layout.template_status_bar, this, true);
        coinsText = findViewById(R.id.coins);
        levelText = findViewById(R.id.lvl_number);
        soundOffIcon = findViewById(R.id.sound_off);
        soundIcon = findViewById(R.id.sound);
        // The starting icon state is read from SoundManager, so the panel matches the saved
        // setting before any tap.
        soundOffIcon.setVisibility(SoundManager.isSoundEnabled() ? INVISIBLE : VISIBLE);
        soundIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setting is read on each tap rather than cached, so changes made elsewhere
                // through SoundManager are respected.
                setSoundOn(!SoundManager.isSoundEnabled());
            }
        });
    }

    public final void setLevel(int level) {
        // Locale.ENGLISH keeps Western digits whatever the device locale.
        this.levelText.setText(String.format(Locale.ENGLISH, "%d", level));
    }

    public final void setCoins(int coins) {
        this.coinsText.setText(String.format(Locale.ENGLISH, "%d", coins));
    }

    public final void setSoundOn(boolean soundOn) {
        SoundManager.setSoundEnabled(getContext(), soundOn);
        if (soundOn) {
            soundOffIcon.setVisibility(INVISIBLE);
        } else {
            soundOffIcon.setVisibility(VISIBLE);
        }
    }
}
