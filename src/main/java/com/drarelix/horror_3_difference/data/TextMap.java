/*
 * Holds text entries as string key/value pairs in one HashMap.
 */
package com.drarelix.horror_3_difference.data;

import java.util.HashMap;

public final class TextMap {
	public HashMap<String, String> entries = new HashMap<>();
}
