/*
 * Moves letters from keyboard keys into word slots with a flying animation and reports whether the
 * finished word matches the answer. Filling a slot links the key to it, hides the key and the
 * slot's letter, and flies a temporary copy of the key from the keyboard to the slot. When a
 * flight ends the letter is shown again, and once the word is full with no letter still hidden,
 * the ResultListener gets the result. Removing a letter makes its key visible on the keyboard and
 * clears the slot. setResultListener must be called before any word can be completed.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.drarelix.horror_3_difference.GameSettings;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;
import com.drarelix.horror_3_difference.view.keyboard.Keyboard;
import com.drarelix.horror_3_difference.view.word.WordContainer;
import com.drarelix.horror_3_difference.view.word.WordLetter;

import java.util.List;

public final class LetterAnimator
{

    private ResultListener listener;
    private ViewGroup container;
    private WordContainer wordContainer;
    private Keyboard keyboard;

    public LetterAnimator(ViewGroup container, Keyboard keyboard, WordContainer wordContainer)
    {
        new Handler();
        this.container = container;
        this.wordContainer = wordContainer;
        this.keyboard = keyboard;
    }

    /**
     * Fills the slot at index slotId; an occupied slot is left alone, and the key then stays
     * visible.
     */
    public final void fillSlot(final KeyButton key, int slotId)
    {
        final WordLetter letter = wordContainer.getLetters().get(slotId);
        if (letter.getValue() == null)
        {
            letter.setKey(key);
            animateFlight( key, letter ).addListener(new AnimatorListenerAdapter() {
                 @Override
                 public void onAnimationEnd(Animator animation) {
                     letter.getLetterView().setVisibility(View.VISIBLE);

                     final String currentWord = wordContainer.getCurrentWord();
                     final String answerText = wordContainer.getWord();

                     // A result is reported only when the current word reaches the answer's
                     // length and no other letter is still flying, so it is reported once. The
                     // listener must be set by then.
                     if( currentWord.length() == answerText.length() && !letterInFlight() )
                     {
                         if( currentWord.equals( answerText ) )
                             listener.onResult( true );
                         else
                             listener.onResult( false );
                     }
                 }
            });
            // Hiding the slot's letter right after the flight starts is what marks it as in flight
            // for letterInFlight; onAnimationEnd shows it again.
            key.setVisibility(View.INVISIBLE);
            letter.getLetterView().setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Scans slots left to right and fills the first one whose value is null; when every slot is
     * filled nothing happens and the key stays visible.
     */
    public final void fillFirstEmptySlot(final KeyButton key) {
        List<WordLetter> wordLetters= wordContainer.getLetters();

        for( int i=0; i<wordLetters.size(); i++)
        {
            final WordLetter letter = wordLetters.get(i);
            if( letter.getValue() == null )
            {
                letter.setKey( key );
                animateFlight( key, letter ).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        letter.getLetterView().setVisibility(View.VISIBLE);

                        final String currentWord = wordContainer.getCurrentWord();
                        final String answerText = wordContainer.getWord();

                        // Same completion check as in fillSlot, so whichever flight ends last
                        // reports the result.
                        if( currentWord.length() == answerText.length() && !letterInFlight() )
                        {
                            if( currentWord.equals( answerText ) )
                                listener.onResult( true );
                            else
                                listener.onResult( false );
                        }
                    }
                });
                key.setVisibility(View.INVISIBLE);
                letter.getLetterView().setVisibility(View.INVISIBLE);
                // One key fills at most one slot.
                break;
            }
        }
    }

    /**
     * Makes the letter's key visible again; a slot with no key does nothing.
     */
    public final void restoreKey(final WordLetter letter) {
        KeyButton key = letter.getKey();
        if( key == null )
            return;
        for( KeyButton button : keyboard.getButtons() )
        {
            // Compared by identity, so only the keyboard's own button matches, never a flying copy
            // made in animateFlight.
            if( button == key )
                button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A slot's letter stays hidden while its key flies to it.
     */
    private boolean letterInFlight() {
        for( WordLetter letter : wordContainer.getLetters() )
        {
            // Any slot whose letter view is not VISIBLE counts as in flight.
            if( letter.getLetterView().getVisibility() != View.VISIBLE )
                return true;
        }
        return false;
    }

    /**
     * Sends a filled slot's letter back to its key and empties the slot. An empty slot stays as
     * it is.
     */
    public final void removeLetter(final WordLetter letter) {
        if( letter.getValue() == null )
            return;
        // The key must be restored before setKey(null), since restoreKey reads the key from the
        // letter.
        restoreKey(letter);
        letter.setKey(null);
    }

    /**
     * Starts and returns the flight of a copy of the key to the slot; callers add their own end
     * listeners to the returned animator.
     */
    private Animator animateFlight( KeyButton key, WordLetter letter )
    {
        final ValueAnimator  valueAnimator = ValueAnimator.ofFloat(0, 1);

        // Start and end points add the keyboard's or word container's own position, so they agree
        // only when both sit directly in container's coordinate space.
        final float startX = key.getX()+keyboard.getX();
        final float startY = key.getY()+keyboard.getY();

        float endX = letter.getX()+wordContainer.getX();
        float endY = letter.getY()+wordContainer.getY();

        // temporary copy of the key that flies over the keyboard to the slot
        final KeyButton view = new KeyButton( key );
        container.addView(view);
        view.setX( startX );
        view.setY( startY );

        final float deltaX = (endX - startX);
        final float deltaY = (endY - startY);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // The fraction runs from 0 to 1: at 0.5 the copy is halfway and scaled to 0.75, at
                // 1 it is over the slot at half size.
                float fraction = (Float) animation.getAnimatedValue();
                view.setPivotX(view.getWidth() / 4);
                view.setPivotY(view.getHeight() / 4);
                view.setX(startX+deltaX*fraction);
                view.setY(startY+ deltaY * fraction);
                view.setScaleX(1 - (fraction / 2));
                view.setScaleY(1 - (fraction / 2));
            }
        });
        // ValueAnimator takes milliseconds, so addCharDuration is the flight time in ms.
        valueAnimator.setDuration( GameSettings.addCharDuration );
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               // The temporary copy is removed when the flight ends; the slot's own letter view
               // takes its place.
               container.removeView(view);
            }
        });

        valueAnimator.start();
        return valueAnimator;
    }

    public final void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Called with true when the full word equals the answer, false otherwise.
     */
    interface ResultListener
    {
        void onResult( boolean correct );
    }
}
