/*
 * Reads game settings from integer resources into the static fields of GameSettings, counts the
 * level folders and loads sounds, then creates the player's progress, sets the layout and,
 * depending on resource flags, starts ads. All settings are written before any fragment is added.
 * The saved level then picks the screen: the end screen once every level is passed, the game
 * screen otherwise.
 */
package com.drarelix.horror_3_difference;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.drarelix.horror_3_difference.game.EndGameFragment;
import com.drarelix.horror_3_difference.game.GameFragment;
import com.drarelix.horror_3_difference.game.LevelLoader;
import com.drarelix.horror_3_difference.game.SoundManager;
import com.drarelix.horror_3_difference.game.ads.AdsHelper;

import java.io.IOException;

public class MainActivity extends AppCompatActivity
{

    private PlayerProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            GameSettings.addCharDuration = getResources().getInteger(R.integer.add_char_duration);
            GameSettings.addCoinsDuration = getResources().getInteger(R.integer.add_coins_duration);
            GameSettings.coinsReward = getResources().getInteger(R.integer.coins_reward_by_right_answer);
            GameSettings.coinsRewardSpread = getResources().getInteger(R.integer.std_of_coins_reward_by_right_answer);
            // Every entry in the assets folder "levels" counts as one level.
            GameSettings.levelCount = new LevelLoader(this).countLevels();
            GameSettings.startCoins = getResources().getInteger(R.integer.start_coins);

            SoundManager.load(this);
        } catch (IOException e) {
            // A failure while listing assets or loading sounds stops activity creation with an
            // unchecked exception, so the game never runs with settings left unset.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        this.progress = new PlayerProgress(this);

        setContentView(R.layout.main);

        // Ads are started only when the app id resource is non-empty.
        if (getString(R.string.admob_APP_id).length() > 0) {
            AdsHelper.initAds(this);
        }

        // The splash interstitial shows only on a fresh start, not when the activity is recreated
        // with saved state, such as after rotation.
        if (getResources().getBoolean(R.bool.enable_splash_ads) && savedInstanceState == null) {
            AdsHelper.showInterstitial();
        }

        GameFragment gameFragment = new GameFragment();
        // Levels are numbered from 1, so a level above the count means all are done: with 20
        // levels, a saved level of 21 opens the end screen.
        if(progress.getLevel() > GameSettings.levelCount )
        {
            getFragmentManager().beginTransaction().replace(R.id.root_view, new EndGameFragment()).commit();
        }
        else
            {
            getFragmentManager().beginTransaction().replace(R.id.root_view, gameFragment).commit();
        }

    }


    @Override
    public void onBackPressed() {
        // The exit ad is requested before the default back handling finishes the activity.
        AdsHelper.showExitAd(this);
        super.onBackPressed();
    }

}
