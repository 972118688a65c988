/*
 * Shows the end-of-game screen with white bubbles popping up at random spots, touch indicators,
 * and a button that opens a store page. onResume starts thirty self-reposting spawn chains on the
 * Handler, and onStop removes them, so bubbles spawn only between those two calls.
 */
package com.drarelix.horror_3_difference.game;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.drarelix.overlay.IndicatorPresenter;

import java.util.Random;

public final class EndGameFragment extends Fragment {
    private ViewGroup rootView;
    private ViewGroup animationContainer;

    /**
     * Handler created with the fragment, on the thread that builds it; every spawn chain posts to
     * it.
     */
    private Handler handler = new Handler();
    private IndicatorPresenter bubbles = new IndicatorPresenter();

    /**
     * One Random supplies both the spawn delays and the bubble positions.
     */
    Random random = new Random();

    private Runnable spawnTask = new Runnable() {
        @Override
        public void run() {
            // Each run reposts itself first, 0 to 999 ms plus 100, so 100 to 1099 ms ahead. It
            // then shows one bubble at a random point within rootView's width and height.
            handler.postDelayed(this, (long) (random.nextFloat() * 1000) + 100);
            bubbles.showIndicator(animationContainer, random.nextFloat() * rootView.getWidth(),
                    random.nextFloat() * rootView.getHeight(), Color.WHITE, true);
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the end_game root's own layout_ attributes are not
        // applied from a container.
        rootView = (ViewGroup) inflater.inflate(R.layout.end_game, null);

        PlayerProgress progress = new PlayerProgress(getActivity());

        animationContainer = rootView.findViewById(R.id.animation_container);

        rootView.findViewById(R.id.more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);

                // The link comes from a string resource; if it is empty, the store page for this
                // app's own package name is opened instead.
                String link = getResources().getString(R.string.next_app_link);
                if(link.length() == 0) {
                    link = "https://play.google.com/store/apps/details?id=" +
                            getActivity().getApplicationContext().getApplicationInfo().packageName;
                }
                marketIntent.setData(Uri.parse(link));

                getActivity().startActivity(marketIntent);
            }
        });

        // Touches anywhere on the root view also show white indicators.
        bubbles.attachTouchIndicator(rootView, Color.WHITE);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Thirty posts of the same Runnable start thirty parallel chains. removeCallbacks here
        // and in onStop drops every pending one, so a resume after a pause alone starts thirty
        // anew.
        handler.removeCallbacks(spawnTask);
        for(int i = 0; i < 30; ++i) {
            handler.postDelayed(spawnTask, (long) (random.nextFloat() * 1000) + 100);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacks(spawnTask);
    }
}
