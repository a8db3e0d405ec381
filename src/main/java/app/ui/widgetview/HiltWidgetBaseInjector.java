package app.ui.widgetview;

/*
 * Injects members into a TabsLayoutStrategy fragment.
 */
public interface HiltWidgetBaseInjector {
    /**
     * Called once per fragment, on its first attach.
     */
    void inject(TabsLayoutStrategy fragment);
}
