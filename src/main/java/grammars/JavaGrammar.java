/*
 * Builds the "java" grammar from the shared C-family tokens, adding an annotation token and Java's
 * keyword list. Comments and strings come first, so an "@param" inside a doc comment, or an "@"
 * inside a string, stays part of that token.
 */
package grammars;

import static io.noties.prism4j.Prism4j.grammar;
import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;
import static java.util.regex.Pattern.compile;

import io.noties.prism4j.Prism4j;

/**
 * Java: the C-family tokens with Java's keywords and annotations.
 */
public final class JavaGrammar {

    private JavaGrammar() {
    }

    public static Prism4j.Grammar create(Prism4j prism4j) {
        // The annotation's lookbehind leaves out the preceding character, and [^.] skips an "@"
        // right after a dot. Annotations are aliased "punctuation". bool follows the keywords, so
        // true and false get their own "boolean" token.
        return grammar("java",
                CLikeGrammar.comment(),
                CLikeGrammar.string(),
                token("annotation", pattern(compile("(^|[^.])@\\w+"), true, false, "punctuation")),
                CLikeGrammar.keyword("abstract|continue|for|new|switch|assert|default|goto|package|synchronized"
                        + "|boolean|do|if|private|this|break|double|implements|protected|throw|byte|else|import"
                        + "|public|throws|case|enum|instanceof|return|transient|catch|extends|int|short|try|char"
                        + "|final|interface|static|void|class|finally|long|strictfp|volatile|const|float|native"
                        + "|super|while|var|null"),
                CLikeGrammar.bool(),
                CLikeGrammar.function(),
                CLikeGrammar.number(),
                CLikeGrammar.operator(),
                CLikeGrammar.punctuation());
    }
}
