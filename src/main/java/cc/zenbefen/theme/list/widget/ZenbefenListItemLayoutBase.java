/*
 * Adds construction-time Hilt injection to a ZenbefenListItemLayout view. Both constructors call
 * inject, which lazily creates a ViewComponentManager, gets its component, casts it to
 * ZenbefenListItemBlockImageLayoutInjector, and calls injectZenbefenListItemBlockImageLayout with
 * this view.
 */
package cc.zenbefen.theme.list.widget;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base over ZenbefenListItemLayout that injects during construction.
 */
public abstract class ZenbefenListItemLayoutBase extends ZenbefenListItemLayout implements GeneratedComponentManager {

  /**
   * Built on first use by getComponentManager, with no locking.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  ZenbefenListItemLayoutBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Injection happens before any subclass constructor body runs, so those bodies can already use
    // the injected fields.
    inject();
  }

  ZenbefenListItemLayoutBase(Context context, AttributeSet attrs) {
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
    // Passing false tells Hilt that the view is injected from the activity component, not from a
    // fragment component.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ZenbefenListItemBlockImageLayoutInjector) generatedComponent()).injectZenbefenListItemBlockImageLayout(UnsafeCasts.unsafeCast(this));
    }
  }
}
