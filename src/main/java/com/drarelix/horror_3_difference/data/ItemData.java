package com.drarelix.horror_3_difference.data;

import android.graphics.drawable.Drawable;

/**
 * Plain holder. LevelInfo reads author and image from it.
 */
public final class ItemData {
	public String name;
	public String author;
	public Drawable image;
}
