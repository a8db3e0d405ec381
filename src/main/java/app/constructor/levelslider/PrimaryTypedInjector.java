/*
 * Declares the injection call that PrimaryTypedWidgetFragment.inject() makes for
 * LevelSliderConstructorFragment instances.
 */
package app.constructor.levelslider;

public interface PrimaryTypedInjector {

    void inject(LevelSliderConstructorFragment constructor);
}
