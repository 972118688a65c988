package com.drarelix.horror_3_difference;

import java.util.HashMap;

/**
 * The upper-case letters of each language the levels use, keyed by language code. One map under
 * two names: GameFragment reads lettersByLanguage, LevelLoader lettersByKey.
 */
public final class Alphabet {
    public static final HashMap<String, String> lettersByLanguage = new HashMap<>();
    public static final HashMap<String, String> lettersByKey = lettersByLanguage;

    static {
        lettersByLanguage.put("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        lettersByLanguage.put("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ");
    }
}
