/*
 * Checks SyntaxHighlighter and GrammarCache as Markwon's SyntaxHighlightPlugin uses them to colour
 * fenced code, in a context themed with Theme_Zenbefen. Markdown is rendered to a Spanned, and
 * spanOver finds the ForegroundColorSpan that covers exactly one piece of the code so its colour
 * can be compared. findColor is checked for how a token type and its alias are looked up.
 * GrammarCache is checked for returning the same grammar object for a language and null for an
 * unknown one.
 */
package syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources5.ThemeAttrs;
import app.theme.ThemeColors;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.syntax.SyntaxHighlightPlugin;
import io.noties.prism4j.Prism4j;

@RunWith(RobolectricTestRunner.class)
public class SyntaxHighlighterTest {

    /**
     * The expected colours and the highlighter read theme attributes such as stringColor, so the
     * application is wrapped in the app's theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    /**
     * Returns the span that starts and ends exactly on the first occurrence of part, or null if
     * there is none. getSpans also returns spans that merely overlap the range, so the bounds are
     * compared.
     */
    private ForegroundColorSpan spanOver(Spanned text, String part) {
        int start = text.toString().indexOf(part);
        for (ForegroundColorSpan span : text.getSpans(start, start + part.length(), ForegroundColorSpan.class)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + part.length()) {
                return span;
            }
        }
        return null;
    }

    @Test
    public void fencedCodeGetsItsStringsColoured() {
        // Joined as the code row joins them: Markwon, the grammars and the theme's token colours.
        Markwon markwon = Markwon.builder(context)
                .usePlugin(CorePlugin.create())
                .usePlugin(SyntaxHighlightPlugin.create(new Prism4j(new GrammarCache()), new SyntaxHighlighter(context), "c"))
                .build();

        // The fence names java. The "c" given to the plugin is its fallback language for fences
        // that name none.
        Spanned text = (Spanned) markwon.toMarkdown("```java\nString s = \"zen\";\n```");

        ForegroundColorSpan string = spanOver(text, "\"zen\"");
        assertNotNull(string);
        // The string literal's span must carry the colour resolved from the theme's stringColor
        // attribute.
        assertEquals(ThemeColors.resolveColorOr(context, ThemeAttrs.stringColor, 0), string.getForegroundColor());
    }

    /** A keyword is drawn in the code's text colour, not in the block's background colour. */
    @Test
    public void fencedCodeShowsItsKeywords() {
        SyntaxHighlighter highlighter = new SyntaxHighlighter(context);
        Markwon markwon = Markwon.builder(context)
                .usePlugin(CorePlugin.create())
                .usePlugin(SyntaxHighlightPlugin.create(new Prism4j(new GrammarCache()), highlighter, "c"))
                .build();

        // The keyword int must be drawn in the highlighter's own textColor.
        ForegroundColorSpan keyword = spanOver((Spanned) markwon.toMarkdown("```java\nint n = 1;\n```"), "int");
        assertNotNull(keyword);
        assertEquals(highlighter.textColor(), keyword.getForegroundColor());
    }

    @Test
    public void typeColourWinsOverAliasAndUnknownTypesStayPlain() {
        SyntaxHighlighter highlighter = new SyntaxHighlighter(context);
        int stringColor = ThemeColors.resolveColorOr(context, ThemeAttrs.stringColor, 0);

        // Type "string" has an entry, so the alias "keyword" is not consulted and the string
        // colour comes back.
        assertEquals(stringColor, highlighter.findColor("", "string", "keyword"));
        // The alias is used only when the type has no entry.
        assertEquals(stringColor, highlighter.findColor("", "triple-quoted-string", "string"));
        // A type with no entry and a null alias gives 0.
        assertEquals(0, highlighter.findColor("", "no-such-type", null));
    }

    @Test
    public void grammarCacheKeepsHitsAndMisses() {
        GrammarCache cache = new GrammarCache();
        Prism4j prism4j = new Prism4j(cache);

        // The cache is asked with the same Prism4j it was given to. A second lookup must return
        // the identical object, and an unknown language stays null on repeated asks.
        Prism4j.Grammar java = cache.grammar(prism4j, "java");
        assertNotNull(java);
        assertEquals("java", java.name());
        assertSame(java, cache.grammar(prism4j, "java"));
        assertNull(cache.grammar(prism4j, "cobol"));
        assertNull(cache.grammar(prism4j, "cobol"));
        // languages() lists the grammars the cache can supply, python among them.
        assertTrue(cache.languages().contains("python"));
    }
}
