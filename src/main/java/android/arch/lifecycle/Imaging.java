/*
 * Shrinks a bitmap by averaging blocks of pixels, blurs it with a box blur, and can tint it,
 * returning a new ARGB_8888 bitmap. Blur.of splits the shrunken pixels into four channel planes
 * (alpha, red, green, blue). It then runs boxBlur on each plane twice, first along rows and then
 * along columns, writing into the same array each time. The column pass reads what the row pass
 * wrote, so their order fixes the result. The tint is applied to the blurred planes, which are
 * then packed back into pixels.
 */
package android.arch.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import blur.effect.core.internal.BlurOptions;

public final class Imaging {

    public static final class Blur {

        /**
         * Scales the source down by options.sampling, box-blurs it with options.radius, and tints
         * it with options.color when that is not 0. The source is left unchanged.
         */
        public static Bitmap of(Context context, Bitmap source, BlurOptions options) {
            // A sampling below 1 is raised to 1, so the divisions below never divide by zero.
            // Sampling 1 keeps the full size.
            int sampling = Math.max(1, options.sampling);
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            // Integer division drops leftover edge pixels. A 41 x 20 source at sampling 2 gives 20
            // x 10, and source column 40 falls in no block. The max keeps at least one pixel when
            // the source is smaller than one block.
            int width = Math.max(1, sourceWidth / sampling);
            int height = Math.max(1, sourceHeight / sampling);
            int[] sourcePixels = new int[sourceWidth * sourceHeight];
            source.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

            // Each pixel of the smaller image is the average of its sampling x sampling block.
            int[][] channels = new int[4][width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The min bounds clip blocks that run past the source edge, so count is the
                    // number of real pixels in the block. For any non-empty source, count is at
                    // least 1.
                    int[] sum = new int[4];
                    int count = 0;
                    for (int sy = y * sampling; sy < Math.min(sourceHeight, (y + 1) * sampling); sy++) {
                        for (int sx = x * sampling; sx < Math.min(sourceWidth, (x + 1) * sampling); sx++) {
                            int pixel = sourcePixels[sy * sourceWidth + sx];
                            sum[0] += Color.alpha(pixel);
                            sum[1] += Color.red(pixel);
                            sum[2] += Color.green(pixel);
                            sum[3] += Color.blue(pixel);
                            count++;
                        }
                    }
                    for (int c = 0; c < 4; c++) {
                        // Integer division truncates. A block with alpha values 255, 255, 254 and
                        // 254 sums to 1018 and stores 254.
                        channels[c][y * width + x] = sum[c] / count;
                    }
                }
            }

            // A negative radius is treated as 0. boxBlur then averages a window of one value,
            // which leaves the plane unchanged.
            int radius = Math.max(0, options.radius);
            for (int c = 0; c < 4; c++) {
                // In the row pass, step 1 walks along a row and lineStep width jumps to the next
                // row. The second call swaps the two, so it walks down columns. Together the
                // passes average a square window of side 2 * radius + 1.
                boxBlur(channels[c], width, height, radius, 1, width);
                boxBlur(channels[c], height, width, radius, width, 1);
            }

            // A colour of 0 means no tint. Any other colour is blended into the red, green and
            // blue planes by its own alpha, while the alpha plane is kept. Example: a value of 100
            // under a tint of red 200 at alpha 51 becomes (100 * 204 + 200 * 51) / 255 = 120.
            if (options.color != 0) {
                int tintAlpha = Color.alpha(options.color);
                int[] tint = {0, Color.red(options.color), Color.green(options.color), Color.blue(options.color)};
                for (int c = 1; c < 4; c++) {
                    for (int i = 0; i < channels[c].length; i++) {
                        channels[c][i] = (channels[c][i] * (255 - tintAlpha) + tint[c] * tintAlpha) / 255;
                    }
                }
            }
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // Color.argb takes alpha first, which matches the plane order 0 to 3.
                pixels[i] = Color.argb(channels[0][i], channels[1][i], channels[2][i], channels[3][i]);
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        /**
         * Averages each value with its neighbours up to radius away along one axis, lines of
         * length values apart by step, lineStep between lines. Edges repeat the outermost value.
         */
        private static void boxBlur(int[] values, int length, int lines, int radius, int step, int lineStep) {
            // Each line is copied out first because values is overwritten in place, while the
            // running sum still needs the unblurred neighbours.
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                int start = l * lineStep;
                for (int i = 0; i < length; i++) {
                    line[i] = values[start + i * step];
                }
                int sum = 0;
                for (int i = -radius; i <= radius; i++) {
                    sum += line[Math.min(length - 1, Math.max(0, i))];
                }
                for (int i = 0; i < length; i++) {
                    values[start + i * step] = sum / (2 * radius + 1);
                    // The window slides one step: the value entering at i + radius + 1 is added
                    // and the one leaving at i - radius is removed, both clamped to the line. Each
                    // line therefore costs the same whatever the radius. Continuing the example,
                    // 40 + 30 - 10 = 60 gives 20, then 60 + 30 - 10 = 80 gives 26.
                    sum += line[Math.min(length - 1, i + radius + 1)] - line[Math.max(0, i - radius)];
                }
            }
        }
    }
}
