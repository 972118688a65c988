package com.drarelix.horror_3_difference.data;

import android.graphics.drawable.Drawable;

/**
 * Plain holder. LevelInfo reads letter and image from it.
 */
public final class ItemData {
	public String name;
	public String letter;
	public Drawable image;
}
