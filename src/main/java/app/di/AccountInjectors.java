package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import cc.zenbefen.business.client.viewmodel.ClientInfoViewModel;
import cc.zenbefen.business.client.viewmodel.ClientListViewModel;
import cc.zenbefen.login.activity.SignUpActivity;
import cc.zenbefen.login.activity.SignUpActivityInjector;
import cc.zenbefen.login.viewmodel.SignUpViewModel;
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel;
import cc.zenbefen.profile.activity.ProfileActivity;
import cc.zenbefen.profile.activity.ProfileActivityInjector;
import cc.zenbefen.profile.viewmodel.ProfileViewModel;
import metafields.ProviderData;
import signup.AliasListInjector;
import signup.AliasViewModelInjector;
import signup.AppSettingsFragment;
import signup.FragmentInjector;
import signup.ManagerSetter;
import signup.MetaFieldListFragment;
import signup.SignUpFragment;
import signup.SignUpFragment2;
import signup.StatusInjector;

/**
 * The injectors of the account screens' (sign-up, profile, organization, settings, clients) activities, fragments and views, and the providers of its view models.
 */
interface AccountInjectors {

  interface Activities extends PartInjectors.OfActivity, SignUpActivityInjector, ProfileActivityInjector {

    /**
     * SignUpActivity's only @Inject field is BaseActivity's intentProvider, which IntentModule
     * (with the shell's factories) makes.
     */
    @Override
    default void inject(SignUpActivity activity) {
    }

    @Override
    default void inject(ProfileActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment, AliasViewModelInjector, FragmentInjector, AliasListInjector, StatusInjector {

    @Override
    default void injectAliasViewModel(AppSettingsFragment instance) {
      ManagerSetter.setManager(instance, modules().httpClient());
    }

    /**
     * The meta-field screens' factory (app.factory.MetaFieldFragmentFactory) is still left out, so
     * the sign-up field list gets no factory yet.
     */
    @Override
    default void injectFragment(MetaFieldListFragment instance) {
    }

    @Override
    default void injectAliasList(SignUpFragment instance) {
    }

    @Override
    default void injectStatus(SignUpFragment2 instance) {
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    map.put(ClientListViewModel.class.getName(), () -> new ClientListViewModel(handle, modules.accountRepository(), modules.businessRepository(), modules.serverActionDispatcher()));
    map.put(ClientInfoViewModel.class.getName(), () -> new ClientInfoViewModel(handle, modules.serverActionDispatcher()));
    map.put(ProfileViewModel.class.getName(), () -> new ProfileViewModel(handle, modules.accountRepository(), modules.developerMode(), modules.serverActionDispatcher()));
    map.put(AppMetaFieldListViewModel.class.getName(), () -> new AppMetaFieldListViewModel(handle, new ProviderData(modules.accountRepository()), modules.serverActionDispatcher()));
    map.put(SignUpViewModel.class.getName(), () -> new SignUpViewModel(handle, modules.appLinksData(), modules.accountRepository(), new LoginTextFactory().createLoginText(), modules.serverData(), modules.serverActionDispatcher()));
  }
}
