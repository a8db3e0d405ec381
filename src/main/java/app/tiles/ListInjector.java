package app.tiles;

/**
 * Implemented by the generated component; HiltListFragment casts its component to this type.
 */
public interface ListInjector {
    void injectFragment(DeviceScreenFragment fragment);
}
