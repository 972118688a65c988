/*
 * Drives level 1 (RED) and level 3 through MainActivity to check the level screen. Its pictures
 * have captions that a touch reveals, and its keyboard is seeded by the level. The word follows
 * the device language. The test also covers typing and removing letters, the wrong-word animation,
 * the saved sound toggle, the delayed screamer image and the touch indicator. Language cases set
 * Robolectric qualifiers, and timing cases advance the main looper by set amounts.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;
import com.drarelix.horror_3_difference.view.word.WordLetter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Level screen (2), spelling (3), wrong word (4), sound toggle (8), screamer (9), touch indicators (14). */
public class LevelScreenTest extends GameTestBase {

    /**
     * Reads every key, visible or not, so the list gives the keyboard's full letter order.
     */
    private List<String> keyLetters() {
        List<String> letters = new ArrayList<>();
        for (KeyButton key : game().keyboard.getButtons()) letters.add(key.getText());
        return letters;
    }

    @Test
    public void levelScreenShowsPicturesCaptionsKeyboardAndBlurredBackground() {
        launch();
        View top = game().pictures.findViewById(R.id.top_image);
        assertNotNull(((ImageView) top.findViewById(R.id.image)).getDrawable());
        TextView caption = top.findViewById(R.id.autor_sescription);
        assertEquals("John Smith", caption.getText().toString());
        // The caption starts fully transparent; a touch on the image fades it in within 300 ms.
        assertEquals(0f, caption.getAlpha(), 0f);
        top.findViewById(R.id.image).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(300);
        assertEquals(1f, caption.getAlpha(), 0f);
        assertNotNull(((ImageView) activity.findViewById(R.id.background_image)).getDrawable());

        // Fillers are English letters, seeded by the level: the same keyboard on every start.
        List<String> first = keyLetters();
        // The letter itself is the failure message, so a failing run names the foreign key.
        for (String letter : first) assertTrue(letter, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(letter));
        // Destroying and relaunching builds the keyboard again. An identical order shows the
        // filler letters depend only on the level.
        controller.pause().stop().destroy();
        launch();
        assertEquals(first, keyLetters());
    }

    @Test
    @Config(qualifiers = "ru")
    public void wordFollowsTheDeviceLanguage() {
        launch();
        assertEquals("КРАСНЫЙ", game().wordContainer.getWord());
    }

    @Test
    @Config(qualifiers = "fr")
    public void wordFallsBackToEnglish() {
        launch();
        // There is no French word, so the English one is used.
        assertEquals("RED", game().wordContainer.getWord());
    }

    @Test
    @Config(qualifiers = "ru")
    public void portraitPicturesAreStacked() {
        saveLevel(3);
        launch();
        assertEquals("ДЕРЕВО", game().wordContainer.getWord());
        View top = game().pictures.findViewById(R.id.top_image);
        View bottom = game().pictures.findViewById(R.id.bottom_image);
        // A shared left edge and a lower top mean the two pictures sit one above the other.
        assertEquals(top.getLeft(), bottom.getLeft());
        assertTrue(bottom.getTop() > top.getTop());
    }

    @Test
    public void keySendsItsLetterToTheFirstEmptySlotAndASlotTapSendsItBack() {
        launch();
        KeyButton key = key("E");
        key.performClick();
        idle(1000);
        WordLetter slot = game().wordContainer.getLetters().get(0);
        assertEquals("E", slot.getValue());
        // The used key becomes invisible rather than gone, so it keeps its place on the keyboard.
        assertEquals(View.INVISIBLE, key.getVisibility());
        key("R").performClick();
        idle(1000);
        assertEquals("R", game().wordContainer.getLetters().get(1).getValue());

        // Tapping the first slot empties it and shows its key again. Because empty slots are
        // skipped, the current word is just R.
        slot.performClick();
        idle(0);
        assertNull(slot.getValue());
        assertEquals(View.VISIBLE, key.getVisibility());
        assertEquals("R", game().wordContainer.getCurrentWord());
        // The next key fills the emptied first slot.
        key("D").performClick();
        idle(1000);
        assertEquals("DR", game().wordContainer.getCurrentWord());
    }

    @Test
    public void wrongWordTurnsRedSwingsAndComesBack() {
        launch();
        // D and R fill two slots; the E below completes DRE, a wrong three-letter word.
        type("DR");
        int before = game().wordContainer.getLetters().get(0).getTextView().getCurrentTextColor();
        key("E").performClick();
        TextView first = game().wordContainer.getLetters().get(0).getTextView();
        // Tasks are run one by one until the first slot turns red, up to 1000 of them, so the
        // colour check happens mid-animation.
        for (int t = 0; t < 1000 && first.getCurrentTextColor() != Color.RED; t++) {
            // One task at a time: an idle step would also run the whole swing.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("DRE", game().wordContainer.getCurrentWord());
        for (WordLetter slot : game().wordContainer.getLetters()) {
            assertEquals(Color.RED, slot.getTextView().getCurrentTextColor());
        }
        idle(1000);
        // After a second of looper time the first slot's colour is back to what it was before the
        // error.
        assertEquals(before, game().wordContainer.getLetters().get(0).getTextView().getCurrentTextColor());
        // A wrong answer brings no coins view.
        assertEquals(View.INVISIBLE, game().coinsView.getVisibility());
    }

    @Test
    public void soundToggleFlipsAndKeepsSoundOn() {
        launch();
        activity.findViewById(R.id.sound).performClick();
        // The default of true applies only when the key is absent, so reading false proves the tap
        // saved sound as off.
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SOUND_ON", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_off).getVisibility());
        controller.pause().stop().destroy();
        launch();
        // The off indicator is still shown after a relaunch, so the setting persisted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_off).getVisibility());
        activity.findViewById(R.id.sound).performClick();
        // Here the default is false, so reading true proves the second tap saved sound as on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SOUND_ON", false));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sound_off).getVisibility());
    }

    @Test
    public void screamerShowsAfterItsDelayAndATapRemovesIt() {
        launch();
        ViewGroup pictures = game().pictures;
        int children = pictures.getChildCount();
        idle(29000);
        // Nothing has appeared after 29 seconds.
        assertEquals(children, pictures.getChildCount());
        idle(91000);
        // By 120 seconds in total the screamer has been added as one extra child of the pictures.
        assertEquals(children + 1, pictures.getChildCount());
        View screamer = pictures.getChildAt(children);
        assertNotNull(((ImageView) screamer).getDrawable());
        screamer.performClick();
        // A tap removes it at once, with no looper time needed.
        assertEquals(children, pictures.getChildCount());
        // Another range is kept: with 1 and 1 the screamer shows within 2 s.
        new ScreamerTimer(pictures).setRange(1, 1).start();
        idle(2000);
        assertEquals(children + 1, pictures.getChildCount());
    }

    @Test
    public void pausingStopsTheScreamer() {
        launch();
        int children = game().pictures.getChildCount();
        controller.pause();
        // Even 121 seconds of looper time, more than was enough while running, adds nothing while
        // paused.
        idle(121000);
        assertEquals(children, game().pictures.getChildCount());
    }

    @Test
    public void touchShowsAnIndicatorForASecond() {
        launch();
        ViewGroup root = game().rootView;
        root.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0));
        View indicator = root.getChildAt(root.getChildCount() - 1);
        assertTrue(indicator instanceof AVLoadingIndicatorView);
        // The indicator is placed relative to the touch: a touch at x 100 puts its x at 50.
        assertEquals(50f, indicator.getX(), 0f);
        idle(1000);
        // After a second the last child is no longer that indicator, so it has been removed.
        assertNotEquals(indicator, root.getChildAt(root.getChildCount() - 1));
    }
}
