/*
 * Builds the "c" Prism4j grammar from the shared C-family tokens, adding a preprocessor-line token
 * and a set of built-in constants. Tokens are tried in the listed order, so comments and strings
 * claim their text before macros, constants or keywords can match inside them.
 */
package grammars;

import static io.noties.prism4j.Prism4j.grammar;
import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;
import static java.util.regex.Pattern.compile;

import io.noties.prism4j.Prism4j;

/**
 * C: the C-family tokens with C's keywords and preprocessor lines.
 */
public final class CGrammar {

    private CGrammar() {
    }

    /**
     * The words are joined by "|" for CLikeGrammar.keyword, which wraps them in word boundaries.
     * CppGrammar extends this list after a leading "|".
     */
    static final String KEYWORDS = "_Alignas|_Alignof|_Atomic|_Bool|_Complex|_Generic|_Imaginary|_Noreturn"
            + "|_Static_assert|_Thread_local|asm|typeof|inline|auto|break|case|char|const|continue|default|do"
            + "|double|else|enum|extern|float|for|goto|if|int|long|register|return|short|signed|sizeof|static"
            + "|struct|switch|typedef|union|unsigned|void|volatile|while";

    static Prism4j.Token macro() {
        // The lookbehind drops the leading whitespace group from the token. A backslash before a
        // line break continues the directive, so a "#define" split over two lines is one macro,
        // aliased "property".
        return token("macro", pattern(compile("(^\\s*)#\\s*[a-z]+(?:[^\\r\\n\\\\]|\\\\(?:\\r\\n|[\\s\\S]))*", java.util.regex.Pattern.MULTILINE), true, false, "property"));
    }

    public static Prism4j.Grammar create(Prism4j prism4j) {
        return grammar("c",
                CLikeGrammar.comment(),
                CLikeGrammar.string(),
                macro(),
                token("constant", pattern(compile("\\b(?:__FILE__|__LINE__|__DATE__|__TIME__|__TIMESTAMP__|__func__|EOF|NULL|SEEK_CUR|SEEK_END|SEEK_SET|stdin|stdout|stderr)\\b"))),
                CLikeGrammar.keyword(KEYWORDS),
                CLikeGrammar.function(),
                CLikeGrammar.number(),
                CLikeGrammar.operator(),
                CLikeGrammar.punctuation());
    }
}
