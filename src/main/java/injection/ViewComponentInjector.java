/*
 * Contract InjectedComponentView casts its component to, for injecting
 * ComponentViewInjectionTarget.
 */
package injection;

public interface ViewComponentInjector {
    void inject(ComponentViewInjectionTarget fragmentComponent);
}
