/*
 * Contract InjectedBottomSheetFragment casts its component to, for injecting
 * BottomSheetFragmentInjectionTarget.
 */
package injection;

public interface ReceiverComponentInjector {
    void inject(BottomSheetFragmentInjectionTarget fragmentComponent);
}
