/*
 * Holds the regex sources and token factories that the C, C++ and Java grammars reuse, and builds
 * a generic "clike" grammar from them. Each factory compiles its pattern again on every call, so
 * each grammar gets its own token objects.
 */
package grammars;

import static io.noties.prism4j.Prism4j.grammar;
import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;
import static java.util.regex.Pattern.compile;

import io.noties.prism4j.Prism4j;

/**
 * The tokens shared by the C family: comments, strings, keywords, functions, numbers, operators.
 */
public final class CLikeGrammar {

    private CLikeGrammar() {
    }

    static final String BLOCK_COMMENT = "/\\*[\\s\\S]*?(?:\\*/|$)";
    static final String LINE_COMMENT = "//.*";
    /**
     * The opening quote is captured, and only the same quote closes the string, so "it's" stays
     * one string. Escapes are skipped over, including an escaped line break.
     */
    static final String STRING = "([\"'])(?:\\\\(?:\\r\\n|[\\s\\S])|(?!\\1)[^\\\\\\r\\n])*\\1";
    /**
     * The lookahead keeps the parenthesis out of the token: in "printf (x)" only "printf" is a
     * function.
     */
    static final String FUNCTION = "[a-zA-Z_]\\w*(?=\\s*\\()";
    /**
     * Matches hex, or decimal with an optional fraction and exponent. For "1.5e3" it takes "1",
     * ".", "5" and then "e3". A leading-dot number such as ".5" is matched through the \B branch.
     */
    static final String NUMBER = "\\b0x[\\da-fA-F]+\\b|(?:\\b\\d+\\.?\\d*|\\B\\.\\d+)(?:[eE][+-]?\\d+)?";
    /**
     * Longer forms come from optional repeats: "!=?=?" matches "!", "!=" or "!==".
     */
    static final String OPERATOR = "--?|\\+\\+?|!=?=?|<=?|>=?|==?=?|&&?|\\|\\|?|\\?|\\*|/|~|\\^|%";
    static final String PUNCTUATION = "[{}\\[\\];(),.:]";

    static Prism4j.Token comment() {
        return token("comment", pattern(compile(BLOCK_COMMENT)), pattern(compile(LINE_COMMENT), false, true));
    }

    static Prism4j.Token string() {
        return token("string", pattern(compile(STRING), false, true));
    }

    static Prism4j.Token keyword(String words) {
        return token("keyword", pattern(compile("\\b(?:" + words + ")\\b")));
    }

    static Prism4j.Token bool() {
        return token("boolean", pattern(compile("\\b(?:true|false)\\b")));
    }

    static Prism4j.Token function() {
        return token("function", pattern(compile(FUNCTION)));
    }

    static Prism4j.Token number() {
        return token("number", pattern(compile(NUMBER)));
    }

    static Prism4j.Token operator() {
        return token("operator", pattern(compile(OPERATOR)));
    }

    static Prism4j.Token punctuation() {
        return token("punctuation", pattern(compile(PUNCTUATION)));
    }

    public static Prism4j.Grammar create(Prism4j prism4j) {
        return grammar("clike",
                comment(),
                string(),
                keyword("if|else|while|do|for|return|in|instanceof|function|new|try|throw|catch|finally|null|break|continue"),
                bool(),
                function(),
                number(),
                operator(),
                punctuation());
    }
}
