/*
 * The generated Hilt component is cast to this to inject a SignUpFragment.
 */
package signup;

public interface AliasListInjector {
    void injectAliasList(SignUpFragment instance);
}
