/*
 * Injection entry point that WidgetHiltFragmentLegacy uses to inject a
 * TextInputPropertiesFragment.
 */
package app.widget.legacy;

public interface WidgetFragmentInjectorLegacy {
    void injectWidgetFragment(TextInputPropertiesFragment fragment);
}
