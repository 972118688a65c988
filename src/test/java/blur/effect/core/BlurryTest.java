/*
 * Runs Blurry on synthetic bitmaps and reads back the bitmap an ImageView ends up showing. A
 * synchronous blur must soften a hard black-to-white edge but leave a single-colour image exactly
 * as it was. An asynchronous Applier must deliver its result through the main looper, at the size
 * set by sampling.
 */
package blur.effect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import blur.effect.core.internal.BlurOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Left half black, right half white. */
    private static Bitmap sharpEdge() {
        int[] pixels = new int[40 * 20];
        // The column is i % 40, so columns 0 to 19 are black and 20 to 39 are white in every row.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 40 < 20 ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void blurSoftensEdgesAndKeepsUniformImagesUniform() {
        ImageView view = new ImageView(context);
        Blurry.with(context).radius(10).from(sharpEdge()).into(view);
        // x 18 lies just inside the black half, next to the boundary at x 20, so a radius-10 blur
        // must mix some white into it.
        int nearEdge = shown(view).getPixel(18, 10);
        assertNotEquals(Color.BLACK, nearEdge);
        assertNotEquals(Color.WHITE, nearEdge);

        int[] red = new int[30 * 30];
        java.util.Arrays.fill(red, Color.RED);
        Blurry.with(context).radius(10).from(Bitmap.createBitmap(red, 30, 30, Bitmap.Config.ARGB_8888)).into(view);
        // Any average of equal pixels is that same pixel, so even corner and edge pixels must stay
        // exactly red.
        assertEquals(Color.RED, shown(view).getPixel(0, 0));
        assertEquals(Color.RED, shown(view).getPixel(15, 29));
    }

    @Test
    public void asyncBlurIsDeliveredOnTheMainThroughBlurTask() throws Exception {
        ImageView view = new ImageView(context);
        BlurOptions options = new BlurOptions();
        options.sampling = 2;
        new Blurry.Applier(context, sharpEdge(), options, true, null).into(view);
        // The blur finishes off the main thread, so the loop sleeps and drains the main looper up
        // to 500 times, about five seconds, until a drawable is posted.
        for (int wait = 0; wait < 500 && view.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // Sampling 2 halves the 40-pixel source width to 20 in the shown bitmap. The Applier is
        // expected to write the source width, 40, back into options.width.
        assertEquals(20, shown(view).getWidth());
        assertEquals(40, options.width);
    }
}
