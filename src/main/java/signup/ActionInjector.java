/*
 * The generated Hilt component is cast to this to inject a ForwardState.
 */
package signup;

public interface ActionInjector {
    void injectAction(ForwardState instance);
}
