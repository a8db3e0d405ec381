package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import base.BaseApplication;

/**
 * The app's singletons (repositories, trackers, cache and the module objects of this package),
 * each created once on first use, and the providers of the Hilt view models.
 */
public final class AppModules {

  private final Application application;

  AppModules(Application application) {
    this.application = application;
  }

  /**
   * Hands the singletons to the Application.
   */
  void injectApplication(BaseApplication app) {
  }

  /**
   * Each Hilt view model under its class name; the providers create a new view model each call.
   */
  Map<String, Provider<ViewModel>> viewModelProviders(Application application, SavedStateHandle handle) {
    Map<String, Provider<ViewModel>> map = new HashMap<>();
    return map;
  }
}
