package app.hilt.fragments;

/**
 * Injects dependencies into a {@link DeviceLookupFragment}.
 */
public interface FragmentInjectorAlt {

    /**
     * Called once per fragment instance, from inject().
     */
    void inject(DeviceLookupFragment TmpVal);
}
