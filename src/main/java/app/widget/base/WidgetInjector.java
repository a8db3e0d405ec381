/*
 * Component contract that injects members into a TimeValueUpdater instance.
 */
package app.widget.base;

public interface WidgetInjector {
    void inject(TimeValueUpdater activity);
}
