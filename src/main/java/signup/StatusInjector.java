package signup;

/**
 * The generated component is cast to this type to inject a SignUpFragment2.
 */
public interface StatusInjector {
    void injectStatus(SignUpFragment2 instance);
}
