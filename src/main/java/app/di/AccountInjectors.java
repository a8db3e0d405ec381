/*
 * Groups the account screens' injection into three interfaces with default methods (activities,
 * fragments, views) that a component picks up by implementing them, plus a static method that
 * fills a view-model provider map. The default methods reach their dependencies through modules()
 * and the shared CONTRACTORS factory, and set them into their targets through field-setter
 * helpers. The map is keyed by each view model's class name, and each provider builds a new view
 * model on every get.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import cc.zenbefen.about.activity.PermissionAboutActivity;
import cc.zenbefen.about.activity.PermissionAboutFieldInjector;
import cc.zenbefen.about.activity.PermissionAboutInjector;
import cc.zenbefen.business.client.viewmodel.ClientInfoViewModel;
import cc.zenbefen.business.client.viewmodel.ClientInviteViewModel;
import cc.zenbefen.business.client.viewmodel.ClientListViewModel;
import cc.zenbefen.business.contractor.viewmodel.ContractorInviteViewModel;
import cc.zenbefen.business.contractor.viewmodel.ContractorViewModel;
import cc.zenbefen.core.activity.ActivityFieldInjector;
import cc.zenbefen.login.activity.SignUpActivity;
import cc.zenbefen.login.activity.SignUpActivityInjector;
import cc.zenbefen.login.viewmodel.SignUpViewModel;
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel;
import cc.zenbefen.profile.activity.ProfileActivity;
import cc.zenbefen.profile.activity.ProfileActivityInjector;
import cc.zenbefen.profile.viewmodel.ProfileViewModel;
import app.inject.support.FragmentInjectorCompat;
import app.inject.support.InviteUserFragment;
import app.inject.support.ListenerFieldSetter;
import app.organization.interceptor.UserListInterceptor;
import app.organization.viewmodel.UserInfoViewModel;
import app.ui.hiltbase.HiltBaseFieldSetters;
import app.ui.hiltbase.HiltBaseInjector;
import app.ui.hiltbase.OrganizationFragment;
import app.widgets.providers.WidgetProviders;
import cc.zenbefen.organization.activity.OrganizationActivity;
import cc.zenbefen.organization.activity.OrganizationActivityFieldInjector;
import cc.zenbefen.organization.activity.OrganizationActivityInjector;
import cc.zenbefen.organization.viewmodel.OrganizationHierarchyViewModel;
import cc.zenbefen.organization.viewmodel.OrganizationUserListViewModel;
import cc.zenbefen.organization.viewmodel.OrganizationViewModel;
import com.zenbefen.android.model.core.business.Contractor;
import contractor.FragmentFactory;
import androidx.fragment.app.Fragment;
import metafields.ProviderData;
import signup.AliasListInjector;
import signup.AliasViewModelInjector;
import signup.AppSettingsFragment;
import signup.CallbackSetter;
import app.factory.MetaFieldFragmentFactory;
import signup.FragmentInjector;
import signup.ManagerSetter;
import signup.MetaFieldListFragment;
import signup.SignUpFragment;
import signup.SignUpFormFragment;
import signup.StatusInjector;

/**
 * The injectors of the account screens' (sign-up, profile, organization, settings, clients) activities, fragments and views, and the providers of its view models.
 */
interface AccountInjectors {

  /**
   * The organization screen's contractor panels (the tab, the invite panel, one contractor's
   * panel) and the member list's interceptor, from app.di.ContractorFactory.
   */
  ContractorFactory CONTRACTORS = new ContractorFactory();

  /**
   * Activity defaults; the component gets them by implementing this interface, and modules() and
   * injectAbstractActivity come from PartInjectors.OfActivity.
   */
  interface Activities extends PartInjectors.OfActivity, SignUpActivityInjector, ProfileActivityInjector, OrganizationActivityInjector,
      PermissionAboutInjector {

    /**
     * The permission info screen that Android opens from the app's permission settings: its texts
     * come from the app's permission data provider.
     */
    @Override
    default void injectPermissionAboutActivity(PermissionAboutActivity activity) {
      // Sets only the permission data provider; injectAbstractActivity is not called here, unlike
      // for OrganizationActivity and ProfileActivity.
      PermissionAboutFieldInjector.injectPermissionSetting(activity, modules().permissionDataProvider());
    }

    @Override
    default void inject(OrganizationActivity activity) {
      // Common activity fields are set first, then the contractor fragments from the one
      // CONTRACTORS instance shared by every implementer.
      injectAbstractActivity(activity);
      OrganizationActivityFieldInjector.setActivityDependency(activity, CONTRACTORS.createContractorFragments());
    }

    /**
     * SignUpActivity's only @Inject field is BaseActivity's intentProvider, which IntentModule
     * (with the shell's factories) makes.
     */
    @Override
    default void inject(SignUpActivity activity) {
      // A new IntentModule is built for each injection and only its intent factory is set; the
      // common activity fields are not injected.
      ActivityFieldInjector.injectListener(activity, new IntentModule().createIntentFactory());
    }

    @Override
    default void inject(ProfileActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  /**
   * Fragment defaults; the empty overrides below satisfy inherited injector interfaces for
   * fragments that get nothing injected.
   */
  interface Fragments extends PartInjectors.OfFragment, AliasViewModelInjector, FragmentInjector, AliasListInjector, StatusInjector, HiltBaseInjector, FragmentInjectorCompat,
      ui.InjectorR, ui.InjectorW {

    @Override
    default void inject(OrganizationFragment fragment) {
      // The organization fragment gets both the contractor fragments and the contractor visibility
      // listener; InviteUserFragment below gets only the listener.
      HiltBaseFieldSetters.setFragmentFactory(fragment, CONTRACTORS.createContractorFragments());
      HiltBaseFieldSetters.setComponentListener(fragment, CONTRACTORS.createContractorVisibility());
    }

    @Override
    default void inject(InviteUserFragment fragment) {
      ListenerFieldSetter.setListener(fragment, CONTRACTORS.createContractorVisibility());
    }

    @Override
    default void injectAliasViewModel(AppSettingsFragment instance) {
      // The manager set on AppSettingsFragment is the HTTP client from modules().
      ManagerSetter.setManager(instance, modules().httpClient());
    }

    @Override
    default void injectFragment(MetaFieldListFragment instance) {
      // A new MetaFieldFragmentFactory is created for each injected fragment.
      CallbackSetter.setCallback(instance, new MetaFieldFragmentFactory());
    }

    /**
     * SignUpFragment and SignUpFormFragment get nothing injected; these empty bodies only satisfy
     * their injector interfaces.
     */
    @Override
    default void injectAliasList(SignUpFragment instance) {
    }

    @Override
    default void injectStatus(SignUpFormFragment instance) {
    }

    /** Group create's devices step (on ui.ComponentViewBaseY) has no @Inject fields. */
    @Override
    default void inject(ui.BaseFragment fragment) {
    }

    /** Group create's name step (on ui.ComponentViewBaseZ) has no @Inject fields. */
    @Override
    default void inject(ui.ViewParents fragment) {
    }
  }

  /**
   * No account view needs injection; this only joins the shared view injector interface.
   */
  interface Views extends PartInjectors.OfView {
  }

  /**
   * Puts one provider per account view model under its class name, so a key already in the map is
   * replaced. Every lambda captures the same handle, so all view models made from one call share
   * it; for example, calling get() twice on the ProfileViewModel entry builds two
   * ProfileViewModels over that handle.
   */
  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // The repositories and the action dispatcher are read from modules when get() runs, not when
    // the map is filled.
    map.put(ClientListViewModel.class.getName(), () -> new ClientListViewModel(handle, modules.accountRepository(), modules.businessRepository(), modules.serverActionDispatcher()));
    map.put(ContractorInviteViewModel.class.getName(), () -> new ContractorInviteViewModel(handle, modules.serverActionDispatcher()));
    map.put(ContractorViewModel.class.getName(), () -> new ContractorViewModel(handle, modules.accountRepository(), modules.serverActionDispatcher()));
    map.put(ClientInviteViewModel.class.getName(), () -> new ClientInviteViewModel(handle, modules.serverActionDispatcher()));
    map.put(ClientInfoViewModel.class.getName(), () -> new ClientInfoViewModel(handle, modules.serverActionDispatcher()));
    map.put(ProfileViewModel.class.getName(), () -> new ProfileViewModel(handle, modules.accountRepository(), modules.developerMode(), modules.serverActionDispatcher()));
    // ProviderData wraps the account repository and is built anew for each view model.
    map.put(AppMetaFieldListViewModel.class.getName(), () -> new AppMetaFieldListViewModel(handle, new ProviderData(modules.accountRepository()), modules.serverActionDispatcher()));
    // A new WidgetProviders is built for each OrganizationViewModel.
    map.put(OrganizationViewModel.class.getName(), () -> new OrganizationViewModel(handle, modules.accountRepository(), new WidgetProviders(), modules.serverActionDispatcher()));
    map.put(OrganizationHierarchyViewModel.class.getName(), () -> new OrganizationHierarchyViewModel(handle, modules.accountRepository(), modules.serverActionDispatcher()));
    map.put(OrganizationUserListViewModel.class.getName(), () -> new OrganizationUserListViewModel(handle, modules.accountRepository(), modules.serverActionDispatcher()));
    map.put(UserInfoViewModel.class.getName(), () -> new UserInfoViewModel(handle));
    // The login text is created through a new LoginTextFactory each time the provider runs.
    map.put(SignUpViewModel.class.getName(), () -> new SignUpViewModel(handle, modules.appLinksData(), modules.accountRepository(), new LoginTextFactory().createLoginText(), modules.serverData(), modules.serverActionDispatcher()));
  }
}
