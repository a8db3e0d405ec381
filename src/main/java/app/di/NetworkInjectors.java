/*
 * Supplies the injection for the settings screens. The settings activity gets only the shared
 * injectAbstractActivity step. The three notification fragments each get the capabilities from
 * modules(), and viewModels registers a lazy provider for the settings view model.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.notifications.BaseFragment;
import app.notifications.FragmentComponent;
import app.notifications.FragmentComponentApi26;
import app.notifications.FragmentComponentApi33;
import app.notifications.LegacyNotificationsFragment;
import app.notifications.NotificationSettingsFragment;
import app.notifications.OreoNotificationsFragment;
import cc.zenbefen.settings.activity.SettingsActivity;
import cc.zenbefen.settings.activity.SettingsActivityInjector;
import cc.zenbefen.settings.viewmodel.SettingsViewModel;

/**
 * The injectors of the push settings' and notifications' activities, fragments and views, and the providers of its view models.
 */
interface NetworkInjectors {

  interface Activities extends PartInjectors.OfActivity, SettingsActivityInjector {

    @Override
    default void injectSettingsActivity(SettingsActivity activity) {
      // The settings activity has no fields of its own beyond the shared step.
      injectAbstractActivity(activity);
    }
  }

  /**
   * All three fragment hooks do the same thing through BaseFragment's field injector, whichever of
   * the three interfaces declares them.
   */
  interface Fragments extends PartInjectors.OfFragment, FragmentComponent, FragmentComponentApi26,
      FragmentComponentApi33 {

    @Override
    default void injectLegacyNotificationsFragment(LegacyNotificationsFragment fragment) {
      BaseFragment.FieldInjector.injectFeatures(fragment, modules().capabilities());
    }

    @Override
    default void injectOreoNotificationsFragment(OreoNotificationsFragment fragment) {
      BaseFragment.FieldInjector.injectFeatures(fragment, modules().capabilities());
    }

    @Override
    default void injectNotificationSettingsFragment(NotificationSettingsFragment fragment) {
      BaseFragment.FieldInjector.injectFeatures(fragment, modules().capabilities());
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // The view model is built only when the provider's get is called, as a new instance each time
    // with the shared handle. put replaces any earlier entry under this key.
    map.put(SettingsViewModel.class.getName(),
        () -> new SettingsViewModel(handle, modules.accountRepository(), modules.serverActionDispatcher()));
  }
}
