package app.ui.widgetfragment;

/*
 * Injects members into an ImageButtonPreferences fragment.
 */
public interface ButtonWidgetFragmentInjector {
    /**
     * Called once per fragment, on its first attach.
     */
    void inject(ImageButtonPreferences fragment);
}
