/*
 * Component contract that injects members into a LedWidgetSettings instance.
 */
package app.widget.onepin;

public interface PinWidgetInjector {
    void inject(LedWidgetSettings activity);
}
