/*
 * Adds Hilt injection to ZenbefenListItemIndexedImageUrlLayout as the final step of construction.
 * Both constructors call inject, which lazily creates a ViewComponentManager, takes its component,
 * casts it to ZenbefenListItemIndexedImageUrlLayoutInjector, and passes this view to it.
 */
package cc.zenbefen.theme.list.widget;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base for ZenbefenListItemIndexedImageUrlLayout that injects during construction.
 */
public abstract class ZenbefenListItemIndexedImageUrlLayoutBase extends ZenbefenListItemLayout implements GeneratedComponentManager {

  private ViewComponentManager componentManager;

  /**
   * Starts false by default; no initializer is needed because it is first read inside the
   * constructor.
   */
  private boolean injected;

  ZenbefenListItemIndexedImageUrlLayoutBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Called after super returns, so a subclass's field initializers run after injection and can
    // overwrite fields they assign.
    inject();
  }

  ZenbefenListItemIndexedImageUrlLayoutBase(Context context, AttributeSet attrs) {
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
    // The false flag means that no fragment-scoped component is required; the view takes its
    // bindings from the activity.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Guards against a repeat injection when inject is invoked again after construction.
      injected = true;
      ((ZenbefenListItemIndexedImageUrlLayoutInjector) generatedComponent()).injectZenbefenListItemIndexedImageUrlLayout(UnsafeCasts.unsafeCast(this));
    }
  }
}
