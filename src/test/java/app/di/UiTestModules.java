package app.di;

import android.app.Application;

import cc.zenbefen.service.ServerActionDispatcher;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The app's server-answer dispatcher, through which ZenbefenService hands the server's answers to
 * the view models.
 */
public final class UiTestModules {

  public static ServerActionDispatcher dispatcher(Application application) {
    AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
    return component.modules().serverActionDispatcher();
  }

  private UiTestModules() {
  }
}
