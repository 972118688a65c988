/*
 * Shows a short-lived animated indicator where a view group is touched. attachTouchIndicator
 * installs a listener that calls showIndicator on each ACTION_DOWN. showIndicator adds a 100 by
 * 100 indicator view centred on the point and removes it a second later. Both delayed steps run on
 * the handler created with the presenter.
 */
package com.drarelix.overlay;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class IndicatorPresenter {
    /**
     * Bound to the looper of the thread that creates the presenter, so it must be built on a
     * thread with a looper, normally the main one.
     */
    private Handler handler = new Handler();

    public final void attachTouchIndicator(final ViewGroup viewGroup, final int color) {
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN shows an indicator. Returning false never consumes the
                // touch.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                IndicatorPresenter.this.showIndicator(viewGroup, motionEvent.getX(), motionEvent.getY(), color, false);
                return false;
            }
        });
    }

    public final void showIndicator(final ViewGroup viewGroup, final float x, final float y, int color, boolean delayed) {
        final AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(viewGroup.getContext());
        // The size is 100 pixels, so subtracting 50 centres it. A touch at (300, 200) places its
        // corner at (250, 150).
        indicatorView.setLayoutParams(new RelativeLayout.LayoutParams(100, 100));
        // In delayed mode the view is parked off-screen at -1000 and moved to the touch point 100
        // ms later.
        if (delayed) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    indicatorView.setX(x - 50.0f);
                    indicatorView.setY(y - 50.0f);
                }
            }, 100);
            indicatorView.setX(-1000.0f);
            indicatorView.setY(-1000.0f);
        } else {
            indicatorView.setX(x - 50.0f);
            indicatorView.setY(y - 50.0f);
        }
        indicatorView.setIndicator("BallScaleMultipleIndicator");
        try {
            // ORing with Color.BLACK (0xFF000000) forces full opacity whatever alpha the color had.
            indicatorView.getIndicator().setColor(Color.BLACK | color);
        } catch (NullPointerException e) {
            // If setting the requested color throws, the indicator falls back to white.
            indicatorView.getIndicator().setColor(Color.WHITE);
        }
        indicatorView.show();
        indicatorView.setVisibility(View.VISIBLE);
        viewGroup.addView(indicatorView);
        // Each indicator is hidden and removed after 1000 ms, no matter how many are showing.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                indicatorView.hide();
                viewGroup.removeView(indicatorView);
            }
        }, 1000);
    }
}
