package syntax;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import highlight.GrammarLocator;
import highlight.HighlightModel;

import grammars.CGrammar;
import grammars.CLikeGrammar;
import grammars.CppGrammar;
import grammars.JavaGrammar;
import grammars.PythonGrammar;

/**
 * Resolves highlight grammars by language name and keeps each result, misses included, for the
 * life of this instance.
 */
public class GrammarCache implements GrammarLocator {

    // Cached in place of null so that a language without a grammar is not looked up again
    private static final HighlightModel.HighlightGrammar nullGrammar = new HighlightModel.HighlightGrammar() {
        @Override
        public List<HighlightModel.HighlightElement> elements() {
            return null;
        }

        @Override
        public String name() {
            return null;
        }
    };

    /**
     * Keyed by the normalized name, so every spelling that normalizes alike shares one entry.
     */
    private final Map<String, HighlightModel.HighlightGrammar> grammarCache = new HashMap<>(3);

    @Override
    public HighlightModel.HighlightGrammar grammarFor(HighlightModel highlightModel, String lang) {
        // Normalize first so the cache key and the switch in createGrammar see the same string.
        lang = normalizeLanguage(lang);
        HighlightModel.HighlightGrammar grammar = grammarCache.get(lang);
        if (grammar != null)
            return nullGrammar == grammar ? null : grammar;

        grammar = createGrammar(highlightModel, lang);
        if (grammar == null) {
            grammarCache.put(lang, nullGrammar);
        } else {
            grammarCache.put(lang, grammar);
            // Runs once per language per instance, right after the grammar is first cached.
            onGrammarLoaded(highlightModel, lang);
        }
        return grammar;
    }

    protected HighlightModel.HighlightGrammar createGrammar(HighlightModel highlightModel, String lang) {
        HighlightModel.HighlightGrammar grammar;
        // Names are matched case-sensitively; a null lang throws NullPointerException here, and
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

    protected String normalizeLanguage(String lang) {
        return lang;
    }

    protected void onGrammarLoaded(HighlightModel highlightModel, String lang) {
        //do nothing
    }
}
