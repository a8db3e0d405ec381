/*
 * Builds the "cpp" grammar from the C grammar's pieces: the same comments, strings and macro
 * token, C's keywords extended with C++ words, and the shared boolean, function, number, operator
 * and punctuation tokens.
 */
package grammars;

import static io.noties.prism4j.Prism4j.grammar;

import io.noties.prism4j.Prism4j;

/**
 * C++: the C tokens with C++'s keywords and booleans.
 */
public final class CppGrammar {

    private CppGrammar() {
    }

    public static Prism4j.Grammar create(Prism4j prism4j) {
        // Keywords come before function, so "sizeof(x)" is marked as a keyword, not a call. Each
        // added word starts with "|", so joining it onto C's list keeps one alternation.
        return grammar("cpp",
                CLikeGrammar.comment(),
                CLikeGrammar.string(),
                CGrammar.macro(),
                CLikeGrammar.keyword(CGrammar.KEYWORDS + "|alignas|alignof|bool|catch|char16_t|char32_t|class"
                        + "|const_cast|constexpr|decltype|delete|dynamic_cast|explicit|export|friend|mutable"
                        + "|namespace|new|noexcept|nullptr|operator|private|protected|public|reinterpret_cast"
                        + "|static_assert|static_cast|template|this|thread_local|throw|try|typeid|typename|using"
                        + "|virtual|wchar_t"),
                CLikeGrammar.bool(),
                CLikeGrammar.function(),
                CLikeGrammar.number(),
                CLikeGrammar.operator(),
                CLikeGrammar.punctuation());
    }
}
