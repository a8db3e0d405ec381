package app.ui.widgetview;

/*
 * Injects members into a TabsEditorFragment.
 */
public interface HiltWidgetViewInjector {
    /**
     * Called once per fragment, on its first attach.
     */
    void inject(TabsEditorFragment fragment);
}
