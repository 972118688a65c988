/*
 * Blurs a bitmap on a shared background pool and hands the resulting drawable to a callback on the
 * main thread. The constructor takes the context's resources at once but keeps the context only
 * weakly. execute may be called from any thread. The callback always runs on the main looper.
 */
package blur.effect.core.internal;

import android.arch.lifecycle.Imaging;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurTask {
    /**
     * One cached thread pool shared by every task. Idle threads are reused and new ones are
     * created on demand.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    Bitmap bitmap;
    Callback callback;
    WeakReference<Context> contextRef;
    BlurOptions options;
    Resources resources;

    public BlurTask(Context context, Bitmap bitmap, BlurOptions options, Callback callback) {
        this.resources = context.getResources();
        this.options = options;
        this.callback = callback;
        // Held weakly so a queued task does not keep the context alive. By the time run executes,
        // get may return null, and that null goes to Imaging.Blur.of as is.
        this.contextRef = new WeakReference<>(context);
        this.bitmap = bitmap;
    }

    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                Context context = contextRef.get();
                final BitmapDrawable drawable = new BitmapDrawable(resources, Imaging.Blur.of(context, bitmap, options));
                // With a null callback the blur still runs, but its result is discarded.
                if (callback != null) {
                    // Deliver the result on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onBlurred(drawable);
                        }
                    });
                }
            }
        });
    }

    public interface Callback {
        void onBlurred(BitmapDrawable drawable);
    }
}
