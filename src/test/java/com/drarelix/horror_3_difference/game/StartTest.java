package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;


import com.drarelix.horror_3_difference.MainActivity;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAtLevelOneWithStartCoins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameFragment game = (GameFragment) activity.getFragmentManager().findFragmentById(R.id.root_view);
        assertEquals("50", ((TextView) activity.findViewById(R.id.coins)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.lvl_number)).getText().toString());
        assertEquals(3, game.wordContainer.getLetters().size());
        assertEquals(12, game.keyboard.getButtons().size());
        StringBuilder keys = new StringBuilder();
        for (KeyButton key : game.keyboard.getButtons()) keys.append(key.getText());
        for (char c : "RED".toCharArray()) assertTrue(keys.indexOf("" + c) >= 0);
    }
}
