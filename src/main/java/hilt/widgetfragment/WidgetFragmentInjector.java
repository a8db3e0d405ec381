/*
 * Entry point that InjectedWidgetFragment casts its component to, receiving itself as an
 * ImageDataStreamWidget.
 */
package hilt.widgetfragment;

public interface WidgetFragmentInjector {
    void inject(ImageDataStreamWidget fragment);
}
