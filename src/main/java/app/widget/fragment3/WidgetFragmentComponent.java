/*
 * Injection entry point that HiltWidgetFragment casts its generated component to.
 */
package app.widget.fragment3;

public interface WidgetFragmentComponent {
    void inject(GraphWidgetFragment fragment);
}
