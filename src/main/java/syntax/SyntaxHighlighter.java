/*
 * Colors Prism4j syntax tokens from theme colors. The constructor resolves foreground, background
 * and string colors and builds a map from token names to colors. apply() then looks a token up by
 * type, then alias, and adds spans over its range. Tokens with no mapped color get no span, and
 * subclasses can override findColor and applySpan to change lookup or styling.
 */
package syntax;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.resources5.ThemeAttrs;
import app.theme.ThemeColors;

import java.util.HashMap;

import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.syntax.Prism4jTheme;
import io.noties.prism4j.Prism4j;

import spans.BoldSpan;

public class SyntaxHighlighter implements Prism4jTheme {

    private final int foregroundColor;
    private final int backgroundColor;

    private final StyleMap tokenStyles;

    public SyntaxHighlighter(final Context context) {
        // Each color passes an ARGB fallback literal to resolveColorOr.
        this.foregroundColor = ThemeColors.resolveColorOr(context, ThemeAttrs.foregroundColor, 0xFF000000);
        this.backgroundColor = ThemeColors.resolveColorOr(context, ThemeAttrs.backgroundColor, 0xFFCCCCCC);

        int stringColor = ThemeColors.resolveColorOr(context, ThemeAttrs.stringColor, 0xFF6A8759);

        // Later entries overwrite earlier ones with the same name; string, raw-string, char and
        // property get stringColor, and every other name gets the foreground color.
        tokenStyles = new StyleMap()
                .addStyleNames(foregroundColor, "comment", "prolog", "cdata")
                .addStyleList(foregroundColor, "delimiter", "boolean", "keyword", "selector", "important", "atrule")
                .addStyleNames(foregroundColor, "operator", "punctuation", "attr-name")
                .addStyleNames(foregroundColor, "tag", "doctype", "builtin")
                .addStyleNames(foregroundColor, "entity", "number", "symbol")
                .addStyle(foregroundColor, "constant")
                .addStyleNames(stringColor, "raw-string", "string", "char")
                .addStyle(foregroundColor, "annotation")
                .addStyle(foregroundColor, "attr-value")
                .addStyle(foregroundColor, "url")
                .addStyle(foregroundColor, "function")
                .addStyle(foregroundColor, "regex")
                .addStyle(foregroundColor, "inserted")
                .addStyle(foregroundColor, "deleted")
                .addStyle(stringColor, "property")
                .addStyle(foregroundColor, "variable")
        ;

    }

    protected static boolean matchesEither(final String value,
                                           final String typeOne, final String typeTwo) {
        // value is a non-null literal at every call, so a null type or alias simply fails to
        // match.
        return value.equals(typeOne) || value.equals(typeTwo);
    }

    @Override
    public int textColor() {
        return foregroundColor;
    }

    @Override
    public int background() {
        return backgroundColor;
    }

    @Override
    public void apply(final String text, final Prism4j.Syntax highlightToken,
                          final SpannableStringBuilder output, final int startIndex, final int endIndex) {
        final String type = highlightToken.type();
        final String alias = highlightToken.alias();

        final int foregroundColor = findColor(text, type, alias);
        // 0 marks no match, so a mapping whose resolved color is 0 also produces no span.
        if (foregroundColor != 0) {
            applySpan(text, type, alias, foregroundColor, output, startIndex, endIndex);
        }
    }

    protected void applySpan(final String text, final String type, final String alias, final int foregroundColor,
                             final SpannableStringBuilder output, final int startIndex, final int endIndex) {
        output.setSpan(new ForegroundColorSpan(foregroundColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Style spans stack on the color span over the same range; an important token, for
        // instance, is both colored and bold.
        if (matchesEither("important", type, alias)
                || matchesEither("bold", type, alias)) {
            output.setSpan(new BoldSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (matchesEither("italic", type, alias)) {
            output.setSpan(new EmphasisSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    protected int findColor(final String text, final String type, final String alias) {
        ColorStyle colorStyle = tokenStyles.get(type);
        // The alias is consulted only when the type has no entry, so the type wins when both map.
        if (colorStyle == null && alias != null) {
            colorStyle = tokenStyles.get(alias);
        }

        return colorStyle != null ? colorStyle.color : 0;
    }

    /**
     * Immutable holder for one color, letting several names share one instance.
     */
    protected static class ColorStyle {

        protected final int color;

        protected ColorStyle(final int color) {
            this.color = color;
        }

        public static ColorStyle of(final int color) {
            return new ColorStyle(color);
        }
    }

    /**
     * A HashMap with fluent add methods that return this so the constructor can chain them.
     */
    protected static class StyleMap extends HashMap<String, ColorStyle> {

        protected StyleMap addStyle(final int colorInt, final String style) {
            put(style, ColorStyle.of(colorInt));
            return this;
        }

        protected StyleMap addStyleNames(final int c, final String styleA, final String styleB, final String styleC) {
            // One ColorStyle is shared by all three names.
            final ColorStyle style = ColorStyle.of(c);
            put(styleA, style);
            put(styleB, style);
            put(styleC, style);
            return this;
        }

        /**
         * Passing no styles leaves the map unchanged.
         */
        protected StyleMap addStyleList(final int styleColor, final String... styles) {
            final ColorStyle colorStyle = ColorStyle.of(styleColor);
            for (String style : styles) {
                put(style, colorStyle);
            }
            return this;
        }
    }
}
