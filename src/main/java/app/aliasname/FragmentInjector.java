/*
 * Injection hook for AliasNameDefaults, reached by casting a generated component to this type.
 */
package app.aliasname;

public interface FragmentInjector {
    void injectFragment(AliasNameDefaults aliasName);
}
