// Stand-in for the loading-indicator view library: while shown it draws its indicator as one
// plain circle in the indicator's colour.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class AVLoadingIndicatorView extends View {
    private Indicator indicator;
    private boolean shown;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the name and always makes a plain indicator, unlike the library, which
     * creates the indicator class the name gives.
     */
    public final void setIndicator(String name) {
        indicator = new Indicator();
        invalidate();
    }

    public final Indicator getIndicator() {
        return indicator;
    }

    public final void show() {
        shown = true;
        invalidate();
    }

    public final void hide() {
        shown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown && indicator != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, indicator.paint);
        }
    }

    public static final class Indicator {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public final void setColor(int color) {
            paint.setColor(color);
        }
    }
}
