/*
 * Builds the "python" grammar with its own comment, definition, builtin and operator rules, and
 * reuses the C-family string, keyword, number and punctuation tokens. Triple-quoted strings come
 * before plain ones, so '"""' is not read as an empty string followed by a stray quote.
 */
package grammars;

import static io.noties.prism4j.Prism4j.grammar;
import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;
import static java.util.regex.Pattern.compile;

import io.noties.prism4j.Prism4j;

/**
 * Python: comments, triple-quoted and plain strings, definitions, keywords, builtins and numbers.
 */
public final class PythonGrammar {

    private PythonGrammar() {
    }

    public static Prism4j.Grammar create(Prism4j prism4j) {
        // Lookbehinds keep a "#" that follows a backslash out of comments. They also leave "def"
        // and "class" to the keyword token, so "def area(" marks only "area". True, False and None
        // match case-sensitively, while the class-name prefix does not.
        return grammar("python",
                token("comment", pattern(compile("(^|[^\\\\])#.*"), true)),
                token("triple-quoted-string", pattern(compile("(\"\"\"|''')[\\s\\S]*?\\1"), false, true, "string")),
                CLikeGrammar.string(),
                token("function", pattern(compile("((?:^|\\s)def[ \\t]+)[a-zA-Z_]\\w*(?=\\s*\\()", java.util.regex.Pattern.MULTILINE), true)),
                token("class-name", pattern(compile("(\\bclass\\s+)\\w+", java.util.regex.Pattern.CASE_INSENSITIVE), true)),
                CLikeGrammar.keyword("and|as|assert|async|await|break|class|continue|def|del|elif|else|except"
                        + "|exec|finally|for|from|global|if|import|in|is|lambda|nonlocal|not|or|pass|print|raise"
                        + "|return|try|while|with|yield"),
                token("builtin", pattern(compile("\\b(?:abs|all|any|bool|dict|enumerate|filter|float|format"
                        + "|getattr|hasattr|int|isinstance|len|list|map|max|min|open|range|repr|set|sorted|str"
                        + "|sum|super|tuple|type|zip)\\b"))),
                token("boolean", pattern(compile("\\b(?:True|False|None)\\b"))),
                CLikeGrammar.number(),
                token("operator", pattern(compile("[-+%=]=?|!=|\\*\\*?=?|//?=?|<[<=>]?|>[=>]?|[&|^~]"))),
                CLikeGrammar.punctuation());
    }
}
