/*
 * Entry point that InjectedWidget casts its component to, receiving itself as a
 * ProductCreateFragment.
 */
package hilt.widget;

public interface WidgetInjector {
    void inject(ProductCreateFragment fragment);
}
