/*
 * Parses a color state list XML whose root is a selector into a ColorStateList, and pairs a list
 * with the configuration it was built for, for use as a cache entry. createFromXml skips to the
 * first start tag and hands selector roots to parseItems. parseItems collects one state spec and
 * one color per item child into parallel arrays. Any other root, or a document with no start tag,
 * raises XmlPullParserException.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R.styleable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.drarelix.horror_3_difference.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Immutable pair used as the value in AppCompatResources' cache.
 */
class ColorStateListEntry {
    final ColorStateList colorStateList;
    final Configuration configuration;

    ColorStateListEntry(ColorStateList colorStateList, Configuration configuration) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attributeSet = Xml.asAttributeSet(xmlPullParser);
        while (true) {
            int next = xmlPullParser.next();
            // Prologue and whitespace tokens are skipped. Only the first start tag or the end of
            // the document stops the loop.
            if (next == XmlPullParser.START_TAG || next == XmlPullParser.END_DOCUMENT) {
                if (next != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                String name = xmlPullParser.getName();
                if (name.equals("selector")) {
                    return parseItems(resources, xmlPullParser, attributeSet, theme);
                }
                throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
            }
        }
    }

    private static ColorStateList parseItems(Resources resource, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items are direct children of the selector, so they sit one level deeper than the
        // selector's own depth.
        int depth = parser.getDepth() + 1;
        // Starts with room for 20 entries. Both arrays are reassigned from
        // GrowingArrayUtils.append, which takes the current list size.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];
        int listSize = 0;
        while (true) {
            int next = parser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int currentDepth = parser.getDepth();
            // An end tag shallower than the item depth is the selector's closing tag, which ends
            // the list.
            if (currentDepth < depth && next == XmlPullParser.END_TAG) {
                break;
            } else if (next == XmlPullParser.START_TAG && currentDepth <= depth && parser.getName().equals("item")) {
                // Without a theme, attributes are read without resolving theme references.
                TypedArray typedArray = theme == null ? resource.obtainAttributes(attrs, styleable.ColorStateListItem) : theme.obtainStyledAttributes(attrs, styleable.ColorStateListItem, 0, 0);
                // An item with no color attribute becomes magenta.
                int color = typedArray.getColor(styleable.ColorStateListItem_android_color, Color.MAGENTA);
                float alphaMod = 1.0f;
                // android:alpha takes precedence over the app-level alpha. When neither is set,
                // the color keeps its own alpha.
                if (typedArray.hasValue(styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = typedArray.getFloat(styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (typedArray.hasValue(styleable.ColorStateListItem_alpha)) {
                    alphaMod = typedArray.getFloat(styleable.ColorStateListItem_alpha, 1.0f);
                }
                // The TypedArray is recycled right after use. The state attributes below are read
                // from the raw AttributeSet.
                typedArray.recycle();
                int attributeCount = attrs.getAttributeCount();
                // Sized to the total attribute count, an upper bound, since the color and alpha
                // attributes are skipped.
                int[] stateSpec = new int[attributeCount];
                int stateSpecSize = 0;
                for (int i = 0; i < attributeCount; i++) {
                    int attributeNameResource = attrs.getAttributeNameResource(i);
                    // android:color, android:alpha and R.attr.alpha are left out of the state
                    // spec. Every other attribute becomes a state: its positive id when the value
                    // is true, its negated id when false or absent.
                    if (!(attributeNameResource == android.R.attr.color || attributeNameResource == android.R.attr.alpha
                            || attributeNameResource == R.attr.alpha)) {
                        if (!attrs.getAttributeBooleanValue(i, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[stateSpecSize++] = attributeNameResource;
                    }
                }
                // Cuts the spec down to the stateSpecSize entries actually filled; the rest of the
                // array is unused.
                int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateSpecSize);
                // Scales the color's own alpha. For example, alpha 255 with alphaMod 0.5 gives
                // round(127.5) = 128.
                colors = GrowingArrayUtils.append(colors, listSize, ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod)));
                stateSpecs = GrowingArrayUtils.append(stateSpecs, listSize, trimStateSet);
                listSize++;
            }
        }
        // Copies the entries into arrays of exact size. An empty selector gives a ColorStateList
        // with zero entries.
        int[] finalColors = new int[listSize];
        int[][] finalStateSpecs = new int[listSize][];
        System.arraycopy(colors, 0, finalColors, 0, listSize);
        System.arraycopy(stateSpecs, 0, finalStateSpecs, 0, listSize);
        return new ColorStateList(finalStateSpecs, finalColors);
    }
}
