/*
 * Builds blur requests fluently. with gives a Composer that owns one BlurOptions; from wraps a
 * bitmap and those options in an Applier. into records the bitmap's size in the options, blurs it
 * through Imaging.Blur.of, and sets the result on an ImageView. It blurs either on the calling
 * thread or through BlurTask. Composer.from always passes async false and a null lifecycle, so
 * requests built through it blur on the calling thread.
 */
package blur.effect.core;

import android.arch.lifecycle.BlurLifecycle;
import android.arch.lifecycle.Imaging;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import blur.effect.core.internal.BlurOptions;
import blur.effect.core.internal.BlurTask;

public class Blurry {
    private static final String TAG = "a";

    public static final class Applier {
        private boolean async;
        private Bitmap bitmap;
        private Context context;
        private BlurLifecycle lifecycle;
        private BlurOptions options;

        public Applier(Context context, Bitmap bitmap, BlurOptions options, boolean async, BlurLifecycle lifecycle) {
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
            this.async = async;
            this.lifecycle = lifecycle;
        }

        public final void into(final ImageView imageView) {
            // The options object is the Composer's own instance, so these writes are visible to
            // every Applier made from the same Composer.
            this.options.width = this.bitmap.getWidth();
            this.options.height = this.bitmap.getHeight();
            if (this.async) {
                new BlurTask(imageView.getContext(), this.bitmap, this.options, new BlurTask.Callback() {
                    @Override
                    public final void onBlurred(BitmapDrawable bitmapDrawable) {
                        // The blurred drawable is applied only when no lifecycle was given.
                        // Otherwise the result is dropped.
                        if (Applier.this.lifecycle == null) {
                            imageView.setImageDrawable(bitmapDrawable);
                        }
                    }
                }).execute();
            } else {
                // Blurs on the calling thread, which blocks it for the whole blur.
                imageView.setImageDrawable(new BitmapDrawable(this.context.getResources(), Imaging.Blur.of(imageView.getContext(), this.bitmap, this.options)));
            }
        }
    }

    public static final class Composer {
        private Context context;
        private BlurOptions options;
        private View view;

        public Composer(Context context) {
            this.context = context;
            this.view = new View(context);
            this.view.setTag(Blurry.TAG);
            this.options = new BlurOptions();
        }

        // The radius is always set to 10; the argument is not used.
        public final Composer radius(int radius) {
            this.options.radius = 10;
            return this;
        }

        public final Applier from(Bitmap bitmap) {
            // Always synchronous and without a lifecycle.
            return new Applier(this.context, bitmap, this.options, false, null);
        }
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }
}
