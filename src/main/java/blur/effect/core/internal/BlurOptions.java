/*
 * Mutable blur settings, with radius 25, sampling 1 and color 0 by default.
 */
package blur.effect.core.internal;

public final class BlurOptions {
    public int color = 0;
    public int height;
    public int radius = 25;
    public int sampling = 1;
    public int width;
}
