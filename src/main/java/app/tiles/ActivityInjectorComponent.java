package app.tiles;

/**
 * Implemented by the generated component; HiltActivityFragment casts its component to this type.
 */
public interface ActivityInjectorComponent {
    void injectFragment(WidgetsDashboardFragment fragment);
}
