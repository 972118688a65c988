/*
 * Reads levels from the test assets and checks what LevelLoader parses from them. Level 1 gives a
 * word per language, two images and their credited authors. Level 2's words come without language
 * tags and must get one from the alphabet whose letters cover them.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.drarelix.horror_3_difference.data.LevelInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {
    private final LevelLoader loader = new LevelLoader(RuntimeEnvironment.getApplication());

    @Test
    public void readsWordsPerLocaleImagesAndTheirAuthors() throws Exception {
        // The test assets hold three levels.
        assertEquals(3, loader.countLevels());
        LevelInfo level = loader.loadLevel(1);
        Map<String, String> words = new HashMap<>();
        words.put("en", "RED");
        words.put("ru", "КРАСНЫЙ");
        assertEquals(words, level.translations.entries);
        assertEquals(2, level.getImages().size());
        assertNotNull(level.getImages().get(0));
        assertEquals(Arrays.asList("John Smith", "Anna Petrova"), level.getAuthors());
    }

    @Test
    public void bareWordsTakeTheLanguageOfTheAlphabetThatCoversThem() throws Exception {
        Map<String, String> words = new HashMap<>();
        words.put("en", "SKY");
        words.put("ru", "НЕБО");
        // SKY uses only English letters and НЕБО only Russian ones, so each maps to a single
        // language.
        assertEquals(words, loader.loadLevel(2).translations.entries);
    }
}
