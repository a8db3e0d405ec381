/*
 * Injection hook that HiltWidgetFragment calls to fill a NumberWidgetEditor instance.
 */
package app.widget.numeric;

public interface WidgetFragmentComponent {

    void injectFragment(NumberWidgetEditor settings);

}
