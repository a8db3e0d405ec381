package app.hilt.fragmentbinding;

// Component interface that injects the fragment's dependencies
public interface HiltCallbackInjectable {

    /**
     * Called once per fragment instance from inject().
     */
    void inject(VideoDisplaySettings bindSwitcher);
}
