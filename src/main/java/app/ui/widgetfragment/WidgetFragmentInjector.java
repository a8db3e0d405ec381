package app.ui.widgetfragment;

/*
 * Injects members into an ImageButtonBaseSettings fragment.
 */
public interface WidgetFragmentInjector {
    /**
     * Called once per fragment, on its first attach.
     */
    void inject(ImageButtonBaseSettings fragment);
}
