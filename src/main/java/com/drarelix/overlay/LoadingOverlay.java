/*
 * Blocks touches on a parent view group by covering it with a blank, full-size, clickable view
 * while loading. show adds the cover and hide removes it. The two calls are meant to be paired.
 */
package com.drarelix.overlay;

import android.view.View;
import android.view.ViewGroup;

public final class LoadingOverlay {
    private View overlay;
    private View[] overlays;
    private ViewGroup parent;

    public LoadingOverlay(ViewGroup viewGroup) {
        this.parent = viewGroup;
    }

    public final void show() {
        if (this.parent != null) {
            // Each call creates a new view and overwrites the field. Calling show twice leaves the
            // earlier view attached, because hide removes only the latest one.
            this.overlay = new View(this.parent.getContext());
            // MATCH_PARENT for both sizes, so the overlay fills the parent.
            this.overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.parent.addView(this.overlay);
            // A clickable view consumes the touches it receives, so views beneath it get no clicks
            // while it is shown.
            this.overlay.setClickable(true);
            return;
        }
        // Without a parent this path fails with a NullPointerException.
        this.overlays = new View[((Object[]) null).length];
        for (int i = 0; i < ((Object[]) null).length; i++) {
            this.overlays[i] = new View(((ViewGroup) null).getContext());
            this.overlays[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i2 = 0; i2 < ((Object[]) null).length; i2++) {
            ((ViewGroup) null).addView(this.overlays[i2]);
            this.overlays[i2].setClickable(true);
        }
    }

    public final void hide() {
        if (this.parent != null) {
            this.parent.removeView(this.overlay);
        } else {
            for (int i = 0; i < ((Object[]) null).length; i++) {
                ((ViewGroup) null).removeView(this.overlays[i]);
            }
        }
        // Cleared after removal, so a later hide has no view to remove.
        this.overlay = null;
    }
}
