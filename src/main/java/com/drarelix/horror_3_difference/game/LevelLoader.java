/*
 * Reads level data from the app's assets. countLevels counts the entries under "levels"; loadLevel
 * reads folder levels/<n>, where each file is either an authors list, a text file of the answer
 * word per locale, or an image that becomes an item. Text files are read as windows-1251. After
 * all files are read, authors are attached to items by file name.
 */
package com.drarelix.horror_3_difference.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.drarelix.horror_3_difference.Alphabet;
import com.drarelix.horror_3_difference.data.ItemData;
import com.drarelix.horror_3_difference.data.LevelInfo;
import com.drarelix.horror_3_difference.data.TextMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LevelLoader
{

    /**
     * Matches any name ending in ".txt" that holds no colon.
     */
    private Pattern levelFilePattern = Pattern.compile("^[^:]+\\.txt$");
    /**
     * The authors file name is matched with any letter case.
     */
    private Pattern authorsFilePattern = Pattern.compile("^[Aa][Uu][Tt][Oo][Rr][Ss].txt$");
    private Context context;

    public LevelLoader(Context context) {
        this.context = context;
    }

    public final int countLevels() throws IOException {
        final AssetManager assets = context.getAssets();
        String[] names = assets.list( "levels" );
        return names.length;
    }

    public final LevelInfo loadLevel( int levelNumber ) throws IOException {
        LevelInfo level = new LevelInfo();
        level.number = levelNumber;
        level.items = new ArrayList<>();
        level.translations = new TextMap();
        final AssetManager assets = context.getAssets();

        // Each level is a folder named by its number, such as "levels/3".
        String[] fileNames = assets.list( "levels/"+levelNumber );

        HashMap<String,String> authors = new HashMap<String,String>(); // <author_image_name,author_name>
        for (String fileName : fileNames)
        {
            Matcher matcherLevel = levelFilePattern.matcher(fileName);
            Matcher matcherAuthor = authorsFilePattern.matcher(fileName);
            InputStream istr = assets.open("levels/"+levelNumber+"/"+fileName);
            // A scanner is opened for every file, but the image branch never reads from it, so the
            // stream is still at its start when the image is decoded.
            Scanner scan = new Scanner(istr, "windows-1251");
            // The authors file is checked first because its name also matches the level file
            // pattern.
            if(matcherAuthor.find())
            {
                Log.e("MY","AUTOR FIND");
                while(scan.hasNext())
                    try
                    {
                        String inPut = scan.nextLine();
                        // Each line is "image_name author name", split at the first space, so
                        // "pic1.jpg First Last" maps "pic1.jpg" to "First Last"; a line with no
                        // space throws inside substring and is skipped.
                        authors.put(inPut.substring( 0, inPut.indexOf( " " ) ), inPut.substring(inPut.indexOf(" ")+1, inPut.length()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            else if(matcherLevel.find())
            {
                List<String> detectedLocales = new ArrayList<>();
                while(scan.hasNext()) {
                    String str = scan.nextLine();
                    // A line such as "en cat" stores locale "en" with text "CAT"; words after the
                    // second are ignored.
                    String words[] = str.split(" ");
                    if (words.length>=2) {
                        //locale : text
                        level.translations.entries.put(words[0].toLowerCase(), words[1].toUpperCase());
                        detectedLocales.add( words[0] );
                        Log.e("MY","DETECT_LOCALE: "+words[0].toLowerCase()+"  "+words[1].toUpperCase());

                    } else if( words.length == 1 )
                    {
                        // no locale given: take the first alphabet covering the word that is not used yet, "en" if none
                        List<String> keys = findKeysCoveringLetters( str );
                        // Sorting makes the choice independent of HashMap order: if the covering
                        // keys are [de, en] and "de" is taken, "en" is chosen.
                        Collections.sort( keys );
                        String locale = "en";
                        for( String key : keys )
                        {
                            if( !detectedLocales.contains( key ) )
                            {
                                locale = key;
                                break;
                            }
                        }
                        Log.e("MY","DETECT_LOCALE: "+locale+"  "+str);
                        // A later line for the same locale overwrites the earlier entry.
                        level.translations.entries.put(locale, str.toUpperCase());
                        detectedLocales.add( locale );
                    }
                    List<String> keys = findKeysCoveringLetters( str );
                    Log.e("MY",keys+"      "+str);
                }
            }
            else
            {
                // Any file matching neither pattern is decoded as an image; its file name is the
                // key used to find its author.
                Drawable img = Drawable.createFromStream(istr, null);
                ItemData item = new ItemData();
                item.image = img;
                item.name = fileName;
                level.items.add(item);
            }
            // Closing the scanner closes the asset stream too.
            scan.close();
        }
        for (ItemData item : level.items)
        {
            // Items with no line in the authors file get a null author.
            item.author = authors.get(item.name);
        }
        return level;
    }

    /**
     * Returns every language whose letter string holds all characters of the upper-cased text,
     * spaces and digits included; empty text is covered by every language. Order follows the
     * HashMap, so callers sort.
     */
    private static List<String> findKeysCoveringLetters( String text)
    {
        String verbatim = text.toUpperCase();
        HashSet<Character> lettersSet =  new HashSet<>();
        ArrayList<String> keys = new ArrayList<>();

        for(char c : verbatim.toCharArray())lettersSet.add(c);

        HashMap<String,String> letters = Alphabet.lettersByLanguage;
        for( String key : letters.keySet() )
        {
            HashSet<Character> lettersInKey =  new HashSet<>();
            for(char c : letters.get( key ).toCharArray())lettersInKey.add(c);

            if(( lettersInKey.containsAll( lettersSet ) ))
                keys.add( key );
        }
        return keys;
    }
}
