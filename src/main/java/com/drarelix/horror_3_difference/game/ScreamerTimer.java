/*
 * Schedules a full-screen scare after a random delay. start posts a runnable on a Handler; when it
 * fires, it plays the scream sound and lays a random image from the screamer_pictures assets over
 * the container until tapped. setRange supplies the delay bounds that start reads, and stop
 * cancels pending runs. The runnable never reposts itself, so each start call schedules a single
 * run.
 */
package com.drarelix.horror_3_difference.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class ScreamerTimer {
    private float maxDelaySeconds, minDelaySeconds;
    private Handler handler;
    private Runnable screamerRunnable;
    Context context;
    ViewGroup container;
    private Random random;

    public ScreamerTimer(ViewGroup container) {
        // A Handler made this way uses the constructing thread's looper, so the runnable runs on
        // that thread.
        handler = new Handler();
        screamerRunnable = new Runnable() {
            @Override
            public final void run() {
                Log.e("MY", " SHOW SCREEMER");
                SoundManager.playScreamer();
                final ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // If loading fails, the stack trace is printed and the view is still added, with
                // no image.
                try {
                    view.setImageDrawable(loadRandomScreamer());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                container.addView(view);
                // Tapping the image is what removes it from the container.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clickedView) {
                        container.removeView(view);
                    }
                });
            }
        };
        random = new Random();
        context = container.getContext();
        this.container = container;
    }

    public final ScreamerTimer setRange(float min, float max) {
        maxDelaySeconds = max;
        minDelaySeconds = min;
        return this;
    }

    public final ScreamerTimer start() {
        Log.e("MY", "start timer range");
        // The delay is min plus a random share of max, so it falls in [min, min + max) seconds;
        // setRange(5, 10) gives 5000 ms plus 0 to just under 10000 ms.
        handler.postDelayed(screamerRunnable, (long) (minDelaySeconds * 1000)
                + (long) (random.nextFloat() * maxDelaySeconds * 1000));
        return this;
    }
    public final ScreamerTimer stop() {
        Log.e("MY", "release timer range");
        // Removes every pending post of the runnable, including those from repeated start calls; a
        // scare already on screen stays.
        handler.removeCallbacks(screamerRunnable);
        return this;
    }

    public final Drawable loadRandomScreamer() throws IOException {
        AssetManager assetManager = context.getAssets();
        // Picks one file name at random from the asset folder, decodes it into a Drawable and
        // closes the stream before returning.
        String[] fileNames = assetManager.list("screamer_pictures");
        InputStream inputStream = assetManager.open("screamer_pictures/" +
                fileNames[random.nextInt(fileNames.length)]);
        Drawable drawable = Drawable.createFromStream(inputStream, null);
        inputStream.close();
        return drawable;
    }
}
