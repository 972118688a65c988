package android.arch.lifecycle;

/**
 * Owner of a blur request. When Blurry.Applier holds one, the async result is not applied.
 */
public interface BlurLifecycle {
}
