package signup;

/**
 * The generated component is cast to this type to inject a SignUpFormFragment.
 */
public interface StatusInjector {
    void injectStatus(SignUpFormFragment instance);
}
