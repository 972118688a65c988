/*
 * Shows a coin-priced hint dialog when the hint image is tapped, then applies the chosen hint to
 * the word slots and the keyboard. Each tap builds a new SpendCoinsDialog over the container and
 * wires its buttons. A paid hint checks the wallet, zooms the dialog out and returns letters from
 * open slots. It then places one correct letter, hides about half of the keys the word does not
 * need, or fills the whole word. enable and disable gate taps, every handler shares the dialog
 * field until removeDialog clears it, and the loading overlay covers each zoom animation.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.drarelix.horror_3_difference.view.popup.SpendCoinsDialog;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;
import com.drarelix.horror_3_difference.view.keyboard.Keyboard;
import com.drarelix.horror_3_difference.view.word.WordContainer;
import com.drarelix.horror_3_difference.view.word.WordLetter;
import com.drarelix.overlay.LoadingOverlay;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class HintController implements View.OnClickListener {

    ViewGroup container;
    Keyboard keyboard;
    WordContainer wordContainer;
    LetterAnimator letterRevealer;
    PlayerProgress wallet;
    SpendCoinsDialog dialog;
    LoadingOverlay loadingOverlay;
    /**
     * Set once the delete-chars hint has run, and nothing shown here resets it, so later dialogs
     * hide that button.
     */
    boolean keysHidden;
    /**
     * Starts false, so taps do nothing until enable is called; disable also removes any open
     * dialog.
     */
    private boolean enabled;

    public HintController(PlayerProgress wallet, ViewGroup container, Keyboard keyboard,
                          WordContainer wordContainer, LetterAnimator letterRevealer, View hintImageView) {
        this.container = container;
        this.wallet = wallet;
        this.keyboard = keyboard;
        this.wordContainer = wordContainer;
        this.letterRevealer = letterRevealer;
        hintImageView.setOnClickListener(this);
        loadingOverlay = new LoadingOverlay(container);
    }

    /**
     * Detaches the current dialog and drops the reference; it runs on disable, on a backdrop tap
     * and at the end of the zoom-out.
     */
    final void removeDialog() {
        container.removeView(dialog);
        Log.e("MY", "REMOVE_DIALOG");
        dialog = null;
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
        removeDialog();
    }

    @Override
    public final void onClick(final View view) {
        // Each accepted tap builds a fresh dialog and overwrites the dialog field that all the
        // handlers below read.
        if (!enabled)
            return;
        // создание диалогового окна с вариантами подсказок
        dialog = new SpendCoinsDialog(container.getContext());
        // Full-screen and clickable, so taps on the backdrop never reach the game
        // views below.
        dialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setClickable(true);
        // Once keys have been hidden, the delete-chars hint is not offered again.
        if (keysHidden)
            dialog.getDeleteCharsButton().setVisibility(View.GONE);

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // отключение возможности закрыть диалоговое окно кликом прозрачную подложку
                dialog.setOnClickListener(null);
                // удаление диалогового окна
                removeDialog();
            }
        });

        dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // отключение возможности закрыть диалоговое окно по нажатию на кнопку
                dialog.getCloseButton().setOnClickListener(null);
                // Hiding the tapped button stops repeated taps during the 250 ms zoom-out.
                v.setVisibility(View.INVISIBLE);
                // скрытие диалогового окна
                dismissDialog();
            }
        });

        dialog.getShowCharButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int costShowChar = dialog.getCostShowChar();
                // With too few coins the dialog stays open, the button shakes and the wrong-answer
                // sound plays; no coins are spent.
                if (costShowChar > wallet.getCoins()) {
                    YoYo.with(Techniques.Swing).duration(300).playOn(v);
                    SoundManager.playEffect(SoundManager.wrongAnswerSound);
                }
                else {
                    v.setVisibility(View.INVISIBLE);
                    // скрытие диалогового окна подсказок
                    dismissDialog();

                    // сброс слотов, доступных для нажатия
                    List<WordLetter> slots = wordContainer.getLetters();
                    // Slots revealed by hints were made unclickable, so this reset returns only
                    // letters the player placed and keeps every revealed letter.
                    for (WordLetter slot : slots) {
                        if (slot.isClickable())
                            letterRevealer.removeLetter(slot);
                    }

                    // Coins are charged only inside this branch, when the word is still incomplete
                    // after the reset.
                    if (wordContainer.getCurrentWord().length() != wordContainer.getWord().length()) {
                        // если буквы не угаданы, то ставим  правильную букву

                        // снятие с игрока стоимости подсказки
                        wallet.spendCoins(costShowChar);

                        Random random = new Random();
                        String currentWord = wordContainer.getWord();
                        // Redraws at random until it lands on a clickable slot; for a five-letter
                        // word with slots 0 and 3 revealed, draws of 0 or 3 are rejected.
                        int index = random.nextInt(currentWord.length());

                        //усатновка случайной буквы, на которую еще не нажимали
                        while (slots.get(index).isClickable() == false)
                            index = random.nextInt(currentWord.length());

                        String selectedLetter = Character.toString(currentWord.charAt(index));
                        List<KeyButton> keys = keyboard.getButtons();

                        // Takes the first visible key carrying that letter; if no such key is
                        // visible, nothing is placed.
                        for (final KeyButton key : keys) {
                            if (key.getVisibility() == View.VISIBLE &&
                                    key.getText().equals(selectedLetter)) {

                                WordLetter destLetter = slots.get(index);
                                // indexOf finds the same slot object, so slotIndex equals index.
                                int slotIndex = slots.indexOf(destLetter);
                                letterRevealer.fillSlot(key, slotIndex);
                                destLetter.getTextView().setTextColor(Color.GREEN);
                                // Making the slot unclickable marks it as revealed, so later
                                // resets and hints skip it.
                                destLetter.setClickable(false);
                                break;
                            }
                        }
                    }
                }
            }
        });
        dialog.getDeleteCharsButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int costDelete = dialog.getCostDeleteChars();
                if (costDelete > wallet.getCoins()) {
                    YoYo.with(Techniques.Swing).duration(300).playOn(v);
                    SoundManager.playEffect(SoundManager.wrongAnswerSound);
                } else {
                    v.setVisibility(View.INVISIBLE);
                    dismissDialog();
                    // снятие со счета стоимости подсказки
                    wallet.spendCoins(costDelete);
                    // сброс слотов, доступных для нажатия
                    List<WordLetter> slots = wordContainer.getLetters();
                    for (WordLetter slot : slots) {
                        if (slot.isClickable())
                            letterRevealer.removeLetter(slot);
                    }

                    // отключение 50% неправильных кнопок
                    String currentWord = wordContainer.getWord();
                    List<KeyButton> buttons = keyboard.getButtons();
                    // For each letter of the word, one visible key with that letter is reserved
                    // here, so the word can still be typed after keys are hidden.
                    List<KeyButton> exceptions = new ArrayList<>();
                    for(int i = 0; i < currentWord.length(); i++) {
                        String selectedLetter = Character.toString(currentWord.charAt(i));
                        List<KeyButton> rightButtons = keyboard.getButtonsWithText(selectedLetter);
                        int rightButtonsCount = rightButtons.size();
                        KeyButton btn = null;
                        // Draws random visible keys until one is not yet reserved, no visible key
                        // exists, or the reserved keys with this letter already number as many as
                        // the keys carrying it. Example: for "ABA" with two A keys both get
                        // reserved; with one A key, the third letter finds a count of 1 reaching 1
                        // and stops with btn null.
                        while(true) {
                            int excLettersCount = 0;
                            for(KeyButton button : exceptions) {
                                if(button != null && button.getText().equals(selectedLetter)) {
                                    excLettersCount++;
                                }
                            }
                            if(rightButtonsCount <= excLettersCount)
                                break;
                            btn = findVisibleKey(selectedLetter);
                            if(!exceptions.contains(btn) || btn == null)
                                break;
                        }
                        if(btn != null)
                            exceptions.add(btn);
                    }

                    List<KeyButton> fusible = new ArrayList<>();
                    for (final KeyButton key : buttons) {
                        if (key.getVisibility() == View.VISIBLE &&
                                !exceptions.contains(key))
                            fusible.add(key);
                    }
                    Collections.shuffle(fusible);
                    // The cap is half of all keys, not half of the candidates: with 26 keys and 20
                    // candidates, 13 are hidden; with 8 candidates, all 8 are.
                    for (int i = 0; (i < buttons.size() / 2) &&
                            (i < fusible.size()); i++) {
                        fusible.get(i).setVisibility(View.INVISIBLE);
                    }
                    keysHidden = true;
                }
            }
        });

        dialog.getOpenWordButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int costOpenWord = dialog.getCostOpenWord();

                // если на счету не достаточно денег
                if (costOpenWord > wallet.getCoins()) {
                    YoYo.with(Techniques.Swing).duration(300).playOn(v);
                    SoundManager.playEffect(SoundManager.wrongAnswerSound);
                } else {
                    v.setVisibility(View.INVISIBLE);
                    // скрытие диалогового окна подсказок
                    dismissDialog();
                    // снятие со счета игрока очков, в соответствии со стоимостью подсказки
                    wallet.spendCoins(costOpenWord);

                    // сброс слотов, доступных для нажатия
                    List<WordLetter> slots = wordContainer.getLetters();
                    for (WordLetter slot : slots) {
                        if (slot.isClickable())
                            letterRevealer.removeLetter(slot);
                    }

                    // открытие правильное нажатие правильных кнопок
                    String currentWord = wordContainer.getWord();
                    // One entry per word position, so index i matches slot i; null means no key is
                    // assigned there.
                    List<KeyButton> buttons = new ArrayList<>();
                    for (int i = 0; i < currentWord.length(); i++) {
                        String selectedLetter = Character.toString(currentWord.charAt(i));
                        // Each open slot takes a random visible key with its letter that no
                        // earlier slot took; revealed slots keep their key and take none.
                        List<KeyButton> free = keyboard.getButtonsWithText(selectedLetter);
                        free.removeAll(buttons);
                        buttons.add(free.isEmpty() || !slots.get(i).isClickable() ? null
                                : free.get(new Random().nextInt(free.size())));
                    }

                    // Keys go to fillFirstEmptySlot in word order, skipping null entries and slots
                    // revealed earlier.
                    for (int i = 0; i < buttons.size(); i++) {
                        KeyButton key = buttons.get(i);
                        if (key != null && wordContainer.getLetters().get(i).isClickable())
                            letterRevealer.fillFirstEmptySlot(key);
                    }
                }
            }
        });

        //добавление диалогового окопа в контейнер
        container.addView(dialog);
        // The dialog is added while hidden and is shown only when the posted task starts the
        // zoom-in.
        dialog.setVisibility(View.INVISIBLE);
        view.post(new Runnable() {
            @Override
            public final void run() {
                // disable may run before this task does, in which case the dialog is never shown.
                if (!enabled)
                    return;
                // показ крутилки
                loadingOverlay.show();
                // The overlay stays up for the 200 ms zoom-in and is hidden in its end listener.
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                loadingOverlay.hide();
                            }
                        })
                        .playOn(dialog);
                dialog.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays a 250 ms zoom-out under the loading overlay, then removes the dialog and hides the
     * overlay once the animation ends.
     */
    final void dismissDialog() {
        loadingOverlay.show();
        YoYo.with(Techniques.ZoomOut).duration(250)
                .withListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                removeDialog();
                                loadingOverlay.hide();
                            }
                        })
                .playOn(dialog);
    }

    // поиск видимой клавиши
    final KeyButton findVisibleKey(String selectedLetter) {
        // Collects every visible key whose text equals the letter and returns one at random, or
        // null when none is visible, so hidden keys are never picked.
        final List<KeyButton> buttons = keyboard.getButtons();
        List<KeyButton> fusible = new ArrayList<>(4);
        for (final KeyButton key : buttons) {
            if (key.getVisibility() == View.VISIBLE &&
                    key.getText().equals(selectedLetter)) {
                fusible.add(key);
            }
        }

        if(fusible.size() == 0) {
            return null;
        }
        return fusible.get(new Random().nextInt(fusible.size()));
    }
}
