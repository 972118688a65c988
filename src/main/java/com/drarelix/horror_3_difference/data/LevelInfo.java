package com.drarelix.horror_3_difference.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class LevelInfo {
	public List<ItemData> letters;
	public int number;
	public TextMap translations;
	private List<String> lettersCache;
	private List<Drawable> imagesCache;

	/**
	 * Built from letters on the first call and reused afterwards, so later changes to letters are
	 * not reflected. letters must be non-null by then.
	 */
	public final List<Drawable> getImages() {
		if (imagesCache == null) {
			imagesCache = new ArrayList<>();
			for (ItemData itemData : letters) {
				imagesCache.add(itemData.image);
			}
		}
		return imagesCache;
	}

	/**
	 * Same caching as getImages, with one entry per ItemData in the same order.
	 */
	public final List<String> getLetters() {
		if (lettersCache == null) {
			lettersCache = new ArrayList<>();
			for (ItemData itemData : letters) {
				lettersCache.add(itemData.letter);
			}
		}
		return lettersCache;
	}
}
