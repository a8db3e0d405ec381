/*
 * Contract InjectedDialogFragment casts its component to, for injecting
 * DialogFragmentInjectionTarget.
 */
package injection;

public interface ServiceComponentInjector {
    void inject(DialogFragmentInjectionTarget fragmentComponent);
}
