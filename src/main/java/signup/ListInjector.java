/*
 * The generated Hilt component is cast to this to inject a ListFragment.
 */
package signup;

public interface ListInjector {
    void injectList(ListFragment instance);
}
