/*
 * Checks that ColorStateListEntry parses the switch-track selector XML under the app theme into a
 * list whose items resolve theme attributes and scale their alpha. The expected colours come from
 * the same theme attributes, resolved directly, so the test follows whatever the theme defines.
 */
package android.support.v7.content.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

import com.drarelix.horror_3_difference.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListEntryTest {

    @Test
    public void selectorItemsGetTheirStatesThemeColoursAndAlpha() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The theme must be set before parsing, because the selector's colours are theme
        // attributes.
        context.setTheme(R.style.AppTheme);
        // Disabled: colorForeground at alpha 0.1; checked: colorControlActivated at 0.3; else
        // colorForeground at 0.3.
        ColorStateList list = ColorStateListEntry.createFromXml(context.getResources(),
                context.getResources().getXml(R.color.abc_tint_switch_track), context.getTheme());
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
        int foreground = value.data;
        context.getTheme().resolveAttribute(R.attr.colorControlActivated, value, true);
        int activated = value.data;

        int enabled = android.R.attr.state_enabled;
        // An empty state set lacks state_enabled, so it selects the disabled item. The checked
        // query also carries enabled so that it reaches the checked item.
        assertEquals(withAlpha(foreground, 0.1f), list.getColorForState(new int[0], 0));
        assertEquals(withAlpha(activated, 0.3f), list.getColorForState(new int[]{enabled, android.R.attr.state_checked}, 0));
        assertEquals(withAlpha(foreground, 0.3f), list.getColorForState(new int[]{enabled}, 0));
    }

    private static int withAlpha(int color, float alpha) {
        // Keeps the RGB bits and replaces the alpha with the original alpha times the factor,
        // rounded. An opaque colour at 0.3 gets alpha round(76.5) = 77.
        return (color & 0xFFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
    }
}
