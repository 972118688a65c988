/*
 * Runs one level of the word game. It loads the level for the saved progress, fills the word
 * slots, pictures and keyboard, and wires key and slot taps to LetterAnimator, which reports a
 * result. A true result stops the ScreamerTimer, turns the letters green and flies the word over
 * the pictures, and RevealAnimationListener then shows the coins popup. The popup's next button
 * flies the coins away, and CoinsFlyListener moves on to the next level. A false result flashes
 * the letters red and swings the word.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.drarelix.horror_3_difference.Alphabet;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.data.LevelInfo;
import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.drarelix.horror_3_difference.view.popup.WinPopup;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;
import com.drarelix.horror_3_difference.view.keyboard.Keyboard;
import com.drarelix.horror_3_difference.view.pictures.TwoPictures;
import com.drarelix.horror_3_difference.view.status.StatusPanel;
import com.drarelix.horror_3_difference.view.word.WordContainer;
import com.drarelix.horror_3_difference.view.word.WordLetter;
import com.drarelix.overlay.IndicatorPresenter;
import com.drarelix.overlay.LoadingOverlay;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import blur.effect.core.Blurry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class GameFragment extends Fragment {
    /**
     * keyboard, wordContainer, pictures, coinsView, rootView, progress and rateApp are
     * package-private because the listener classes in this package read them, so onCreateView must
     * set them before any of those listeners run.
     */
    Keyboard keyboard;
    WordContainer wordContainer;
    TwoPictures pictures;

    private HintController hintHelper;
    private StatusPanel statusPanel;
    private ViewGroup gameContainer;

    /**
     * Win popup, built up front but added to gameContainer only on a right answer.
     */
    WinPopup coinsView;

    ViewGroup rootView;

    private ScreamerTimer screamerTimer;

    PlayerProgress progress;

    RateAppHelper rateApp;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.test_screen, null);

        keyboard = rootView.findViewById(R.id.keyboard);
        wordContainer = rootView.findViewById(R.id.word_container);
        pictures = rootView.findViewById(R.id.tile_pictures);
        statusPanel = rootView.findViewById(R.id.status_panel);
        gameContainer = rootView.findViewById(R.id.game_container);
        coinsView = new WinPopup(getActivity());

        rateApp = new RateAppHelper(getActivity());
        progress = new PlayerProgress(getActivity());

        // Waits for the first layout so the pictures have a size before their drawing cache is
        // captured; the listener removes itself, so this runs once.
        pictures.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pictures.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The border is hidden during the capture so it doesn't end up in the blurred
                // background.
                pictures.setBorderVisibility(View.INVISIBLE);
                pictures.setDrawingCacheEnabled(true);
                pictures.buildDrawingCache(true);
                Bitmap bmp = pictures.getDrawingCache();

                // Cuts a 60-pixel band out of the middle. For a 400-pixel capture, the top piece
                // runs from 0 to 170 and the bottom piece from 230 to 400. The capture must be
                // taller than 60 pixels, because createBitmap rejects a zero or negative height.
                Rect rectTop = new Rect(0,0,bmp.getWidth(),bmp.getHeight()/2 - 30);
                Rect rectBottom = new Rect(0,bmp.getHeight()/2 + 30, bmp.getWidth(),bmp.getHeight());

                Bitmap t = Bitmap.createBitmap(rectTop.right - rectTop.left, rectTop.bottom - rectTop.top,
                        Bitmap.Config.ARGB_8888);
                Bitmap b = Bitmap.createBitmap(rectBottom.right - rectBottom.left, rectBottom.bottom - rectBottom.top,
                        Bitmap.Config.ARGB_8888);

                Canvas canvasT = new Canvas(t);
                // Drawing at the negated rectangle origin copies just that region into the smaller
                // bitmap.
                canvasT.drawBitmap(bmp, -rectTop.left,-rectTop.top,null );

                Canvas canvasB = new Canvas(b);
                canvasB.drawBitmap(bmp, -rectBottom.left, -rectBottom.top, null);

                Log.e("MY", "top = " + rectBottom.top + " left = " + rectBottom.left);

                // The two pieces are stacked with no gap, so the joined image is 60 pixels shorter
                // than the capture; 340 in the example above.
                Bitmap combined = Bitmap.createBitmap(t.getWidth(), t.getHeight() + b.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas copy = new Canvas(combined);
                copy.drawBitmap(t, 0f, 0f, null);
                copy.drawBitmap(b, 0f, t.getHeight(), null);

                // The cache is released and the border restored before blurring, which works from
                // the joined copy rather than the view.
                pictures.setDrawingCacheEnabled(false);
                pictures.setBorderVisibility(View.VISIBLE);
                Blurry.with(getActivity()).radius(10).from(combined).into(rootView
                        .findViewById(R.id.background_image));
            }
        });
        // Touch indicators over the whole screen use round_images_color.
        IndicatorPresenter indicator = new IndicatorPresenter();
        indicator.attachTouchIndicator(rootView, getResources().getColor(R.color.round_images_color));

        // Posted, so it runs after onCreateView has returned and after the views were hidden
        // further down. The keyboard's SlideInListener later reveals the word once the keyboard
        // has slid in.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                pictures.setVisibility(View.VISIBLE);
                keyboard.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(300).withListener(new SlideInListener(GameFragment.this)).playOn(keyboard);
                YoYo.with(Techniques.FadeIn).duration(200).playOn(pictures.getBorder());
                YoYo.with(Techniques.SlideInLeft).duration(400).playOn(pictures.findViewById(R.id.top_image));
                YoYo.with(Techniques.SlideInRight).duration(400).playOn(pictures.findViewById(R.id.bottom_image));
            }
        });

        // Every progress change refreshes the coin and level readouts in the status panel.
        progress.setListener(new PlayerProgress.ChangeListener() {
            @Override
            public void onChanged() {
                statusPanel.setCoins(progress.getCoins());
                statusPanel.setLevel(progress.getLevel());
            }
        });

        LevelLoader levelLoader = new LevelLoader(getActivity());
        LevelInfo level = null;
        try {
            // The level number to load comes from the saved progress.
            level = levelLoader.loadLevel(progress.getLevel());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The word is chosen for the device language, then English, then whichever language sorts
        // first among Alphabet's keys. For example, a device set to fr with no fr entry uses en.
        // locale changes together with the word because it also selects the alphabet for the
        // filler keys.
        String locale = getResources().getConfiguration().locale.getLanguage();
        String originalWord = level.translations.entries.get(locale);

        if(originalWord == null) {
            locale = "en";
            originalWord = level.translations.entries.get("en");

            if(originalWord == null) {
                List<String> languages = new ArrayList<>(Alphabet.lettersByLanguage.keySet());
                Collections.sort(languages);

                locale = languages.get(0);
                originalWord = level.translations.entries.get(locale);
            }
        }

        wordContainer.setWord(originalWord);

        pictures.setDrawables(level.getImages());
        pictures.setDescriptions(level.getAuthors());

        // Keys start with every letter of the word. This assumes the word has no more letters than
        // there are keys, since each letter is later set on the key at its index.
        List<String> letters = new ArrayList<>(keyboard.getButtons().size());

        for (char c : originalWord.toCharArray()) {
            letters.add(Character.toString(c));
        }

        // Seeding with the level number makes the filler letters and the shuffle come out the same
        // every time this level is played.
        Random rand = new Random(level.number);

        // The remaining keys get random letters from the upper-cased alphabet of the chosen
        // locale; e.g. a 5-letter word on a 12-key keyboard adds 7 fillers.
        for(int i = letters.size(); i < keyboard.getButtons().size(); ++i) {
            String alphabet = Alphabet.lettersByLanguage.get(locale);

            alphabet = alphabet.toUpperCase();

            letters.add(Character.toString(alphabet.charAt(rand.nextInt(alphabet.length()))));
        }

        // The same seeded generator shuffles the word's letters in among the fillers.
        Collections.shuffle(letters, rand);

        for(int i = 0; i < letters.size(); ++i) {
            keyboard.getButtons().get(i).setText(letters.get(i));
        }

        // One LetterAnimator is shared by key taps, slot taps and HintController, so they all act
        // on the same word and report through the same result listener.
        final LetterAnimator letterAnimator = new LetterAnimator(rootView, keyboard, wordContainer);

        hintHelper = new HintController(progress, rootView, keyboard, wordContainer, letterAnimator,
                statusPanel.findViewById(R.id.question_button));

        hintHelper.enable();

        for(final KeyButton button : keyboard.getButtons()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playEffect(SoundManager.buttonClickSound);
                    letterAnimator.fillFirstEmptySlot(button);
                }
            });
        }

        for(final WordLetter letter : wordContainer.getLetters()) {
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The removal sound plays only for a filled slot, but removeLetter is called
                     // either way.
                     if(letter.getValue() != null) {
                         SoundManager.playEffect(SoundManager.removeCharSound);
                     }

                     letterAnimator.removeLetter(letter);
                }
            });
        }

        /* Register for results */
        letterAnimator.setResultListener(new LetterAnimator.ResultListener() {
            @Override
            public void onResult(boolean result) {
                if(result) {
                    SoundManager.playRightAnswer();

                    // Stopped as soon as the word is right; onPause and onResume still stop and
                    // restart it later.
                    screamerTimer.stop();

                    LoadingOverlay loadingOverlay = new LoadingOverlay(pictures);
                    loadingOverlay.show();

                    wordContainer.setClickable(false);
                    hintHelper.disable();

                    // The popup joins the container only now, and is sized and placed below the
                    // pictures further down.
                    gameContainer.addView(coinsView);
                    for(WordLetter letter : wordContainer.getLetters()) {
                        letter.getTextView().setTextColor(Color.GREEN);
                    }

                    ValueAnimator pictureFly = ValueAnimator.ofFloat(0.0f, 1.0f);
                    pictureFly.setDuration(400);

                    int[] pictureInWindow = new int[2];
                    int[] wordInWindow = new int[2];

                    pictures.getLocationInWindow(pictureInWindow);
                    wordContainer.getLocationInWindow(wordInWindow);

                    // The word flies from its window position to the point where its center meets
                    // the pictures' center. E.g. pictures at y 100 that are 600 high, with a
                    // 100-high word, give endY = 100 + 300 - 50 = 350.
                    final float startX = wordInWindow[0];
                    final float startY = wordInWindow[1];

                    final float endX = (pictureInWindow[0] + (pictures.getWidth() / 2) - (wordContainer.getWidth() / 2));
                    final float endY = (pictureInWindow[1] + (pictures.getHeight() / 2) - (wordContainer.getHeight() / 2));

                    // The popup spans the full width and the height left below the pictures:
                    // gameContainer's height minus the pictures' bottom edge in the window.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            gameContainer.getHeight() - pictureInWindow[1] - pictures.getHeight());
                    coinsView.setLayoutParams(params);

                    coinsView.setX(0);
                    coinsView.setY(pictureInWindow[1] + pictures.getHeight());

                    // PictureMoveListener gets the start and the distance rather than the end.
                    // RevealAnimationListener runs when the 400 ms flight ends.
                    pictureFly.addUpdateListener(new PictureMoveListener(GameFragment.this, startX, endX - startX, startY, endY - startY));
                    pictureFly.addListener(new RevealAnimationListener(GameFragment.this));
                    pictureFly.start();
                } else {
                    SoundManager.playEffect(SoundManager.wrongAnswerSound);
                    // Each letter's current color is saved by index before everything turns red,
                    // so ColorRestoreCallback can put the colors back after the 300 ms swing.
                    final int[] colors = new int[wordContainer.getLetters().size()];

                    for (WordLetter letter : wordContainer.getLetters()) {
                        colors[wordContainer.getLetters().indexOf(letter)] = letter.getTextView().getCurrentTextColor();
                    }

                    for (WordLetter letter : wordContainer.getLetters()) {
                        letter.getTextView().setTextColor(Color.RED);
                    }

                    YoYo.with(Techniques.Swing).duration(300).onEnd(new ColorRestoreCallback(GameFragment.this, colors)).playOn(wordContainer);
                }
            }
        });

        coinsView.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playEffect(SoundManager.buttonClickSound);
                // Disabled at once so a second tap can't start another coin flight and another
                // level change.
                coinsView.findViewById(R.id.button_next).setClickable(false);
                coinsView.getRewardAdsButton().setVisibility(View.INVISIBLE);
                final View coinsLayout = coinsView.findViewById(R.id.coins_container);
                YoYo.with(Techniques.ZoomOut).duration(200).playOn(coinsView.findViewById(R.id.button_next));


                ValueAnimator valFly = ValueAnimator.ofFloat(0f, 1f);
                // The coins container flies to the popup's right edge and up to the popup-relative
                // y that puts it at the top of the parent, shrinking as it goes. E.g. a popup at y
                // 900 with the container at y 50 gives deltaY = -950.
                float startX = coinsLayout.getX();
                float startY = coinsLayout.getY();

                float deltaX = coinsView.getWidth() - coinsLayout.getWidth() - startX;
                float deltaY = 0 - coinsView.getY() - startY;

                valFly.setDuration(700);
                valFly.addUpdateListener(new ShrinkUpdateListener(GameFragment.this, coinsLayout, startX, deltaX, startY, deltaY));
                valFly.start();
                // The listener is added after start() and only uses the end event, so it still
                // runs when the 700 ms flight finishes.
                valFly.addListener(new CoinsFlyListener(GameFragment.this, coinsLayout));
            }
        });

        // The reward-ad button doubles the earned coins through CoinsClickListener and
        // CoinsDoubleRunnable.
        coinsView.getRewardAdsButton().setOnClickListener(new CoinsClickListener(this));

        keyboard.post(new Runnable() {
            @Override
            public void run() {
                // Word letters are sized to 70% of a key's height; e.g. 100-pixel keys give
                // 70-pixel letters. A zero height leaves the letter size unchanged.
                if(keyboard.getButtons().get(0).getHeight() > 0) {
                    wordContainer.setLetterSize((int) (keyboard.getButtons().get(0).getHeight() * 0.7));
                }
            }
        });

        // All three start hidden. The posted entrance runnable and SlideInListener make them
        // visible again.
        wordContainer.setVisibility(View.INVISIBLE);
        pictures.setVisibility(View.INVISIBLE);
        keyboard.setVisibility(View.INVISIBLE);

        // The timer is built here but started only in onResume and stopped in onPause and on a
        // right answer.
        screamerTimer = new ScreamerTimer(pictures);
        screamerTimer.setRange(30, 90);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        screamerTimer.start();
    }

    @Override
    public final void onPause() {
        super.onPause();
        screamerTimer.stop();
    }
}
