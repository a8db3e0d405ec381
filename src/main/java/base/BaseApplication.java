package base;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the app's Application that holds the application component and injects the
 * application's members once, before the rest of onCreate runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {

  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return createComponent();
    }
  });

  /**
   * Builds the singleton component; called once, the first time the component is asked for.
   */
  protected abstract Object createComponent();

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  /**
   * Guarded so the application's members are injected once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(this);
    }
  }
}
