package com.drarelix.horror_3_difference.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class LevelInfo {
	public List<ItemData> items;
	public int number;
	public TextMap translations;
	private List<String> authorsCache;
	private List<Drawable> imagesCache;

	/**
	 * Built from items on the first call and reused afterwards, so later changes to items are
	 * not reflected. items must be non-null by then.
	 */
	public final List<Drawable> getImages() {
		if (imagesCache == null) {
			imagesCache = new ArrayList<>();
			for (ItemData itemData : items) {
				imagesCache.add(itemData.image);
			}
		}
		return imagesCache;
	}

	/**
	 * Same caching as getImages, with one entry per ItemData in the same order.
	 */
	public final List<String> getAuthors() {
		if (authorsCache == null) {
			authorsCache = new ArrayList<>();
			for (ItemData itemData : items) {
				authorsCache.add(itemData.author);
			}
		}
		return authorsCache;
	}
}
