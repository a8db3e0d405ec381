/*
 * Component contract for injecting a ScreenFragment; BaseHiltFragment's inject casts its component
 * to it.
 */
package app.ui.base;

public interface ScreenComponent {

    void injectScreen(ScreenFragment screen);
}
