/*
 * Returns color state lists and drawables for a context and resource id, working around older
 * platform versions. On API 23 and later it defers to the framework. Otherwise it checks a
 * per-context cache, inflates the XML through ColorStateListEntry when that misses, and caches the
 * result together with the configuration it was built for. All cache reads and writes go through
 * one lock. A cached list is served only while the context's configuration still equals the stored
 * one.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {
    /**
     * Weak keys let a context be collected while it still has cache entries. Each context gets a
     * SparseArray keyed by resource id.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> CACHES = new WeakHashMap<>(0);
    private static final Object CACHE_LOCK = new Object();
    /**
     * One reusable TypedValue per thread, so resolving resource values allocates nothing after the
     * first call on a thread.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cachedColorStateList = getCachedColorStateList(context, resId);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        // A null result means the resource is a plain color or its XML failed to parse. Either way
        // ContextCompat handles it and nothing is cached.
        ColorStateList inflateColorStateList = inflateColorStateList(context, resId);
        if (inflateColorStateList == null) {
            return ContextCompat.getColorStateList(context, resId);
        }
        synchronized (CACHE_LOCK) {
            SparseArray<ColorStateListEntry> sparseArray = CACHES.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                CACHES.put(context, sparseArray);
            }
            // The configuration is stored so that getCachedColorStateList can detect and drop
            // entries made before a configuration change, such as a theme or density switch.
            ColorStateListEntry entry = new ColorStateListEntry(inflateColorStateList, context.getResources().getConfiguration());
            sparseArray.append(resId, entry);
        }
        return inflateColorStateList;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = TL_TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TL_TYPED_VALUE.set(typedValue);
        }
        // The third argument resolves references, so an alias to a color ends as that color's
        // type.
        resources.getValue(resId, typedValue, true);
        // Plain color values are left to the framework
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return null;
        }
        XmlResourceParser xml = resources.getXml(resId);
        try {
            return ColorStateListEntry.createFromXml(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // The parser is closed on every path, including after a parse exception.
            xml.close();
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (CACHE_LOCK) {
            SparseArray<ColorStateListEntry> sparseArray = CACHES.get(context);
            if (!(sparseArray == null || sparseArray.size() <= 0)) {
                ColorStateListEntry entry = sparseArray.get(resId);
                if (entry != null) {
                    // On a mismatch the stale entry is removed and null is returned, so the caller
                    // inflates again and stores a fresh entry.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }
                    sparseArray.remove(resId);
                }
            }
        }
        return null;
    }
}
