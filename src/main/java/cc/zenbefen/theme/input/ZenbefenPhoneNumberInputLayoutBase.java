/*
 * Adds Hilt injection to ZenbefenPhoneNumberInputLayout, a LinearLayout, and performs it as the
 * last step of either constructor. inject gets the view component from a lazily created
 * ViewComponentManager, casts it to ZenbefenPhoneNumberInputLayoutInjector, and passes this view
 * to it.
 */
package cc.zenbefen.theme.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base for ZenbefenPhoneNumberInputLayout that injects its dependencies during construction.
 */
public abstract class ZenbefenPhoneNumberInputLayoutBase extends LinearLayout implements GeneratedComponentManager {

  /**
   * Not volatile and not locked, so getComponentManager relies on being called from one thread at
   * a time.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  ZenbefenPhoneNumberInputLayoutBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs inside the constructor, so a subclass field with its own initializer would be assigned
    // after this and overwrite an injected value.
    inject();
  }

  ZenbefenPhoneNumberInputLayoutBase(Context context) {
    super(context);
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
    // The false flag tells Hilt that the view does not need fragment bindings, so its component is
    // built from the hosting activity's component.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ZenbefenPhoneNumberInputLayoutInjector) generatedComponent()).injectZenbefenPhoneNumberInputLayout(UnsafeCasts.unsafeCast(this));
    }
  }
}
