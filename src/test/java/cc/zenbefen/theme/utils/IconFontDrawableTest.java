/*
 * Checks three things about IconFontDrawable and ZenbefenIcons. A drawable's intrinsic size is its
 * glyph size plus the padding, converted to pixels, on each side. A drawable built with a
 * ColorStateList takes its colour from its current state. IconSpec.parse picks the icon type from
 * the form of the string and falls back to the shared default icon.
 */
package cc.zenbefen.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconFontDrawableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void intrinsicSizeIsGlyphSizePlusPaddingOnEachSide() {
        IconFontDrawable drawable = IconFontDrawable.newIconBuilder(context, Typeface.DEFAULT, "\ue87e")
                .size(40)
                .build();
        assertEquals(40, drawable.getIntrinsicWidth());

        // Padding is given in dp, so the expected size scales it by the display density and rounds
        // it before doubling.
        float density = context.getResources().getDisplayMetrics().density;
        IconFontDrawable padded = IconFontDrawable.newIconBuilder(context, Typeface.DEFAULT, "\ue87e")
                .size(40)
                .padding(4f)
                .build();
        // For example, at density 1.0 this is 40 + 2 × 4 = 48; at density 2.0 it is 40 + 2 × 8 =
        // 56.
        assertEquals(40 + 2 * Math.round(4 * density), padded.getIntrinsicHeight());
    }

    @Test
    public void stateListColourFollowsTheDrawableState() {
        // A ColorStateList uses the first entry whose states match, so the checked entry must come
        // before the empty catch-all entry, which matches any state.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.RED, Color.BLUE});
        IconFontDrawable drawable = IconFontDrawable.newIconBuilder(context, Typeface.DEFAULT, "x", colors).build();

        assertTrue(drawable.isStateful());
        // Before any state is set, only the catch-all entry matches, so the colour is blue;
        // setting the checked state then selects red.
        assertEquals(Color.BLUE, drawable.getColor());
        drawable.setState(new int[]{android.R.attr.state_checked});
        assertEquals(Color.RED, drawable.getColor());
    }

    @Test
    public void iconSpecsAreParsedByTheirForm() {
        // A plain name such as "zenbefen_device" parses as type 0.
        assertEquals(0, ZenbefenIcons.IconSpec.parse("zenbefen_device").type);
        // A single character is a font glyph.
        assertEquals(2, ZenbefenIcons.IconSpec.parse("\ue900").type);
        // Anything else, and null, falls back to the default icon.
        assertSame(ZenbefenIcons.getDefaultIcon(), ZenbefenIcons.IconSpec.parse("unknown"));
        assertSame(ZenbefenIcons.getDefaultIcon(), ZenbefenIcons.IconSpec.parse(null));
    }
}
