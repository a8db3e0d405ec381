package app.hilt.fragment;

// Component interface that injects the fragment's dependencies
public interface HiltInjectable {
    /**
     * Called once per fragment instance from inject().
     */
    void inject(LevelSliderController bind);
}
