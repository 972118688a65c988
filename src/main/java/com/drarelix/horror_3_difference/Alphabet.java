package com.drarelix.horror_3_difference;

import java.util.HashMap;

/**
 * The upper-case letters of each language the levels use, keyed by language code.
 */
public final class Alphabet {
    public static final HashMap<String, String> lettersByLanguage = new HashMap<>();

    static {
        lettersByLanguage.put("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        lettersByLanguage.put("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ");
    }
}
