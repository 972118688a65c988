package com.drarelix.horror_3_difference;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric lists the files inside an asset sub-folder as entries of the folder itself
 * ("1", "1/words.txt", ...), where a device lists only "1". This keeps each first path segment once.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) return null;
        LinkedHashSet<String> firstSegments = new LinkedHashSet<>();
        for (String name : names) {
            firstSegments.add(name.split("/")[0]);
        }
        return firstSegments.toArray(new String[0]);
    }
}
