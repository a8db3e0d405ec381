/*
 * Locates Prism4j grammars by language name and caches each result per instance, misses included.
 * grammar() normalizes the name, checks the cache, and otherwise calls createGrammar. It then
 * stores the result and fires onGrammarLoaded for a found grammar. normalizeLanguage,
 * createGrammar and onGrammarLoaded are protected hooks a subclass may override.
 */
package syntax;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

import grammars.CGrammar;
import grammars.CLikeGrammar;
import grammars.CppGrammar;
import grammars.JavaGrammar;
import grammars.PythonGrammar;

public class GrammarCache implements GrammarLocator {

    // Cached in place of null so that a language without a grammar is not looked up again
    private static final Prism4j.Grammar nullGrammar = new Prism4j.Grammar() {
        @Override
        public List<Prism4j.Token> tokens() {
            return null;
        }

        @Override
        public String name() {
            return null;
        }
    };

    /**
     * The advertised set is fixed and does not pass through normalizeLanguage.
     */
    private static final Set<String> LANGUAGES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("c", "clike", "cpp", "java", "python")));

    private final Map<String, Prism4j.Grammar> grammarCache = new HashMap<>(3);

    @Override
    public Prism4j.Grammar grammar(Prism4j highlightModel, String lang) {
        lang = normalizeLanguage(lang);
        Prism4j.Grammar grammar = grammarCache.get(lang);
        if (grammar != null)
            return nullGrammar == grammar ? null : grammar;

        grammar = createGrammar(highlightModel, lang);
        if (grammar == null) {
            grammarCache.put(lang, nullGrammar);
        } else {
            grammarCache.put(lang, grammar);
            // Runs only on the first successful load of a language, since later calls return from
            // the cache.
            onGrammarLoaded(highlightModel, lang);
        }
        return grammar;
    }

    protected Prism4j.Grammar createGrammar(Prism4j highlightModel, String lang) {
        Prism4j.Grammar grammar;
        // lang must be non-null here, as switching on a null String throws NullPointerException;
        // unknown names yield null.
        switch (lang) {
            case "c":
                grammar = CGrammar.create(highlightModel);
                break;
            case "clike":
                grammar = CLikeGrammar.create(highlightModel);
                break;
            case "cpp":
                grammar = CppGrammar.create(highlightModel);
                break;
            case "java":
                grammar = JavaGrammar.create(highlightModel);
                break;
            case "python":
                grammar = PythonGrammar.create(highlightModel);
                break;
            default:
                grammar = null;
        }
        return grammar;
    }

    @Override
    public Set<String> languages() {
        return LANGUAGES;
    }

    protected String normalizeLanguage(String lang) {
        // Identity by default, so lookups match names exactly unless overridden.
        return lang;
    }

    protected void onGrammarLoaded(Prism4j highlightModel, String lang) {
        //do nothing
    }
}
