/*
 * Adds Hilt injection to ZenbefenListItemImageUrlLayout, a ZenbefenListItemLayout, during both
 * constructors. inject builds a ViewComponentManager on first use, reads its component, casts it
 * to ZenbefenListItemImageUrlLayoutInjector, and passes this view to it.
 */
package cc.zenbefen.theme.list.widget;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base for ZenbefenListItemImageUrlLayout that injects during construction.
 */
public abstract class ZenbefenListItemImageUrlLayoutBase extends ZenbefenListItemLayout implements GeneratedComponentManager {

  /**
   * Created on first access rather than in the constructor, because inject is the first caller; it
   * is not guarded for concurrent use.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  ZenbefenListItemImageUrlLayoutBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Injection runs last in the constructor, after the superclass constructor has finished its
    // own setup.
    inject();
  }

  ZenbefenListItemImageUrlLayoutBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // Passing false tells Hilt that the view uses no fragment bindings, so it can be injected from
    // the activity's component.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Marked before the call, so a subclass that calls inject again does not inject twice.
      injected = true;
      ((ZenbefenListItemImageUrlLayoutInjector) generatedComponent()).injectZenbefenListItemImageUrlLayout(UnsafeCasts.unsafeCast(this));
    }
  }
}
