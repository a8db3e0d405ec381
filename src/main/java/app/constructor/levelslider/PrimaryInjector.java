/*
 * Declares the injection call that BaseWidgetConstructor.inject() makes for tile constructors.
 */
package app.constructor.levelslider;

public interface PrimaryInjector {

    void inject(LevelSliderTileConstructor constructor);
}
