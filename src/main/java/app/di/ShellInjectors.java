package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import cc.zenbefen.logevents.notifications.viewmodel.NotificationsViewModel;
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel;
import cc.zenbefen.shell.viewmodel.LastSeenViewModel;

/**
 * The injectors of the shell's (the launcher, its tabs and log events) activities, fragments and views, and the providers of its view models.
 * The launcher's, the client shell's and the notification list's injectors wait on app/di's
 * IntentModule, ShellFactory and ShellTabFragmentFactory, which name screens of other parts.
 */
interface ShellInjectors {

  interface Activities extends PartInjectors.OfActivity {
  }

  interface Fragments extends PartInjectors.OfFragment, ActivityInjector {

    /**
     * The splash has no injected fields.
     */
    @Override
    default void inject(SplashFragment fragment) {
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    map.put(LastSeenViewModel.class.getName(), () -> new LastSeenViewModel(modules.serverActionDispatcher()));
    map.put(JalneTraCreateViewModel.class.getName(), () -> new JalneTraCreateViewModel(handle, modules.accountRepository(),
        modules.deviceStateCache(), modules.serverActionDispatcher()));
    map.put(NotificationsViewModel.class.getName(), () -> new NotificationsViewModel(handle, modules.deviceStateCache(),
        modules.serverActionDispatcher()));
  }
}
