/*
 * Decides from a level number whether to offer the rate dialog: at firstCall, then every frequency
 * levels after it, with both values read from integer resources.
 */
package com.drarelix.horror_3_difference.game;

import android.content.Context;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.RateDialog;

public final class RateAppHelper {
    private int firstCall;
    private int frequency;

    private Context context;

    public RateAppHelper(Context context) {
        this.context = context;

        firstCall = context.getResources().getInteger(R.integer.rate_app_first_call);
        frequency = context.getResources().getInteger(R.integer.rate_app_frequensy_call);

        // Avoid modulo by zero
        if(frequency == 0) {
            ++frequency;
        }
    }

    public final void maybeShowRate(int level) {
        // E.g. firstCall 3 and frequency 5 show it on levels 3, 8, 13 and so on. Levels below
        // firstCall never show it, and a negative frequency limits it to firstCall.
        if(level == firstCall) {
            new RateDialog(context).showIfNotRated();
        } else if(frequency > 0 && level > firstCall && (level - firstCall) % frequency == 0) {
            new RateDialog(context).showIfNotRated();
        }
    }
}
