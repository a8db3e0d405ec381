/*
 * Supplies default method bodies that fill the device screens' fields, grouped as Activities,
 * Fragments and Views. Each group extends a PartInjectors base and the feature injector interfaces
 * the screens call. Activity overrides start with the shared injectAbstractActivity step, then set
 * their own collaborators. Fragment overrides either take shared objects such as the server data
 * from modules() or build new ones. The static viewModels registers lazy providers by class name;
 * each builds a view model from the shared SavedStateHandle and AppModules getters, so nothing is
 * created until a provider is asked.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.device.state.DeviceFeatures;
import app.devicesetup.BaseDeviceSetupFragment;
import app.devicesetup.FragmentServerDataSetter;
import app.inject.MetaFieldFragmentFactory;
import app.inject.ServerDataInjection;
import app.inject.TableFragment;
import app.inject.hilt.MetaFieldSetupFragment;
import app.inject.hilt.MetaFieldTemplateDialog;
import app.jalnetra.QuickStartFragment;
import app.deviceinfo.DeviceInfoFragment;
import app.deviceinfo.FragmentFieldInjector;
import app.injection3.ActivityInjector;
import app.injection3.DashboardFragment;
import app.injection3.DashboardInjector;
import app.injection3.DeviceSettings;
import app.injection3.EventInjector;
import app.injection3.FirmwareUpdateFailureInjector;
import app.injection3.FirmwareUpdateFragment;
import app.injection3.HardwareConfigFragment;
import app.injection3.HardwareConfigurationInjector;
import app.injection3.HardwareConnectionFieldInjector;
import app.injection3.HardwareConnectionInjector;
import app.injection3.ScreenFragment;
import app.injection3.ScreenInjector;
import app.injection3.SecondaryScreenInjector;
import app.injection3.ServerDataInjector;
import app.injection3.SettingsFragment;
import app.injection3.SettingsInjector;
import app.injection3.WizardTarget;
import app.provisioning.ui.ClaimCodeConfig;
import app.provisioning.ui.DeviceIconLottieStyler;
import app.provisioning.ui.DeviceMetaUpdateBuilder;
import app.provisioning.ui.DeviceNameInitializer;
import app.provisioning.ui.FirmwareHostSelector;
import app.provisioning.ui.ProvisioningFragmentProvider;
import app.provisioning.viewmodel.ErrorState;
import app.provisioning.viewmodel.UpdateState;
import app.provisioning3.DeviceProvisioningLauncher;
import app.provisioning4.ComponentInjector;
import app.provisioning4.DeviceSetter;
import app.provisioning4.WiFiScanFragment;
import cc.zenbefen.core.activity.ServiceActivity;
import cc.zenbefen.device.activity.DeviceActivity;
import cc.zenbefen.device.activity.DeviceActivityFieldInjector;
import cc.zenbefen.device.activity.DeviceActivityInjector;
import cc.zenbefen.device.viewmodel.AliasListViewModel;
import cc.zenbefen.device.viewmodel.AliasViewModel;
import cc.zenbefen.device.viewmodel.AutomationStatusListViewModel;
import cc.zenbefen.device.viewmodel.DeviceInfoViewModel;
import cc.zenbefen.logevents.device.viewmodel.DeviceTimelineViewModel;
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel;
import cc.zenbefen.provisioning.activity.AbstractDeviceProvisioningActivity;
import cc.zenbefen.provisioning.activity.ActivityFieldInjector;
import cc.zenbefen.provisioning.activity.DeviceClaimActivity;
import cc.zenbefen.provisioning.activity.DeviceClaimFieldInjector;
import cc.zenbefen.provisioning.activity.DeviceClaimInjector;
import cc.zenbefen.provisioning.activity.DeviceProvisioningActivity;
import cc.zenbefen.provisioning.activity.DeviceProvisioningFieldInjector;
import cc.zenbefen.provisioning.activity.DeviceProvisioningInjector;
import cc.zenbefen.provisioning.activity.DeviceSetupActivity;
import cc.zenbefen.provisioning.activity.DeviceSetupInjector;
import cc.zenbefen.provisioning.activity.ProvisioningComponent;
import cc.zenbefen.provisioning.model.FirmwareUpdateFailureProvisioningScreen;
import cc.zenbefen.provisioning.model.HardwareConfigurationProvisioningScreen;
import cc.zenbefen.provisioning.model.HardwareConnectionProvisioningScreen;
import cc.zenbefen.provisioning.utils.wifi.WifiProvisioningFactory;
import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel;
import cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel;
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel;
import cc.zenbefen.shell.activity.DeviceQuickStartActivity;
import cc.zenbefen.shell.activity.DeviceQuickStartActivityInjector;
import cc.zenbefen.shell.activity.JalneTraCreateActivity;
import cc.zenbefen.shell.activity.JalneTraCreateActivityInjector;
import cc.zenbefen.shell.viewmodel.QuickStartViewModel;
import com.zenbefen.android.R;

/**
 * The injectors of the devices' (device screens, provisioning, claim) activities, fragments and views, and the providers of its view models.
 * The provisioning parts are the ones ProvisioningScreenFactory makes: the Wi-Fi connector, the
 * firmware rules, the firmware hosts of this build, the scan panel's flow, the claim code check
 * and the screens' texts and animations (from the resources).
 */
interface DevicesInjectors {

  /**
   * Every override below runs injectAbstractActivity before anything else, so the base fields are
   * set before an activity's own. DeviceProvisioningActivity reaches that step through the
   * overload for its parent.
   */
  interface Activities extends PartInjectors.OfActivity, ProvisioningComponent, DeviceProvisioningInjector,
      DeviceClaimInjector, DeviceSetupInjector, DeviceActivityInjector, DeviceQuickStartActivityInjector,
      JalneTraCreateActivityInjector {

    @Override
    default void inject(DeviceActivity activity) {
      injectAbstractActivity(activity);
      // Each injection gets a new DeviceProvisioningLauncher, so no launcher is shared between
      // activity instances.
      DeviceActivityFieldInjector.setActivityDependency(activity, new DeviceProvisioningLauncher());
    }

    @Override
    default void inject(AbstractDeviceProvisioningActivity activity) {
      injectAbstractActivity(activity);
      // The resources come from the activity rather than the application, so the arrays reflect
      // the activity's current configuration.
      Resources resources = activity.getResources();
      ActivityFieldInjector.injectBoardPresenter(activity, new WifiProvisioningFactory());
      ActivityFieldInjector.injectBoardRepository(activity, new FirmwareUpdateRules());
      // FirmwareHostSelector receives both string arrays exactly as read. Their lengths are not
      // compared here, and each injection reads them again.
      ActivityFieldInjector.injectBoardUpdater(activity, new FirmwareHostSelector(
          resources.getStringArray(R.array.hardware_host), resources.getStringArray(R.array.hardware_version)));
    }

    /**
     * The provisioning activity's own base skips its parent's injector, so the parent's fields
     * are filled here too.
     */
    @Override
    default void inject(DeviceProvisioningActivity activity) {
      // The cast selects the AbstractDeviceProvisioningActivity overload. Without it, the call
      // would resolve to this same method and recurse until the stack overflows.
      inject((AbstractDeviceProvisioningActivity) activity);
      // This is set after the parent's fields, using a ProvisioningFragmentProvider of its own
      // that is separate from the one WiFiScanFragment receives.
      DeviceProvisioningFieldInjector.injectProvisioningPresenter(activity, new ProvisioningFragmentProvider());
    }

    @Override
    default void inject(DeviceClaimActivity activity) {
      injectAbstractActivity(activity);
      // The claim activity gets a new ClaimCodeConfig per injection, set after the shared step.
      DeviceClaimFieldInjector.injectClaimDelegate(activity, new ClaimCodeConfig());
    }

    @Override
    default void inject(DeviceSetupActivity activity) {
      // Only the shared step runs: the setup activity has no fields of its own to fill. The same
      // holds for the two shell activities below.
      injectAbstractActivity(activity);
    }

    @Override
    default void injectDeviceQuickStartActivity(DeviceQuickStartActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectJalneTraCreateActivity(JalneTraCreateActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  /**
   * Overrides with empty bodies still implement their feature interfaces, so a fragment that calls
   * its injector completes without error and simply gets nothing set.
   */
  interface Fragments extends PartInjectors.OfFragment, ComponentInjector, HardwareConnectionInjector,
      SettingsInjector, EventInjector, DashboardInjector, ActivityInjector, ScreenInjector, SecondaryScreenInjector,
      app.barcode.FragmentInjector, app.deviceinfo.FragmentInjector, app.logevents.ui.FragmentInjector,
      app.devicesetup.FragmentInjector, app.jalnetra.FragmentInjector, app.inject.hilt.ViewInjector,
      app.inject.hilt.ProxyInjector, app.inject.ServerDataInjector {

    /** Device setup's naming step: the server data resolves the product's image. */
    @Override
    default void injectFragment(BaseDeviceSetupFragment fragment) {
      FragmentServerDataSetter.setServerData(fragment, modules().serverData());
    }

    /** Device setup's meta-field step makes each field's editor by the field's kind. */
    @Override
    default void injectProxy(MetaFieldSetupFragment fragment) {
      // The factory is assigned directly to the fragment's field rather than through a field
      // injector helper, and each fragment gets a new one.
      fragment.metaFieldFragmentFactory = new MetaFieldFragmentFactory();
    }

    /** A table meta field's rows show the server's images. */
    @Override
    default void injectServerData(TableFragment fragment) {
      // The server data is taken from the same modules() accessor as the setup fragment above,
      // called again on each injection.
      ServerDataInjection.setServerData(fragment, modules().serverData());
    }

    /** Quick start has no injected fields: its state is the activity's view model. */
    @Override
    default void inject(QuickStartFragment fragment) {
    }

    /** Device setup's templates list has no injected fields: its state is the activity's view model. */
    @Override
    default void injectView(MetaFieldTemplateDialog dialog) {
    }

    /**
     * The device screen: its page tabs show the template's device info pages (DashboardModule's
     * factory), and the intents come from the hosting activity.
     */
    @Override
    default void injectFragment(DeviceInfoFragment fragment) {
      // A new DashboardModule is built only to create the page factory; the module itself is not
      // kept.
      FragmentFieldInjector.injectStateHolder(fragment, new DashboardModule().createFragmentFactory());
      // Only a ServiceActivity host can supply an intent provider. With any other host, or when
      // getIntentProvider throws, the component manager stays unset.
      Activity activity = activity();
      if (activity instanceof ServiceActivity) {
        try {
          FragmentFieldInjector.injectComponentManager(fragment, ((ServiceActivity) activity).getIntentProvider());
        } catch (RuntimeException notInjected) {
          // The activity has no intent factory yet (it comes with the app's IntentModule).
        }
      }
    }

    /** The device's timeline has no injected fields: its state is the activity's view model. */
    @Override
    default void inject(app.logevents.ui.TimelineFragment fragment) {
    }

    /** The claim's QR scanner hosts the camera's scanning screen. */
    @Override
    default void inject(app.barcode.BarcodeScannerFragment fragment) {
      // The barcode scanner receives a new CameraFragmentFactory on each injection.
      app.barcode.ComponentInjector.injectBarcodeFragmentFactory(fragment, new app.camera.CameraFragmentFactory());
    }

    @Override
    default void inject(WiFiScanFragment fragment) {
      // This is a new ProvisioningFragmentProvider, not the provisioning activity's instance, so
      // the scan fragment and the activity hold different objects.
      DeviceSetter.setDevice(fragment, new ProvisioningFragmentProvider());
    }

    @Override
    default void onHardwareConnectionInjected(WizardTarget target) {
      // The styler takes three warning color attributes and one neutral white attribute as R.attr
      // ids, not resolved colors. The title and the device check prompt are string resource ids.
      HardwareConnectionFieldInjector.injectHardwareConnectionScreen(target, new HardwareConnectionProvisioningScreen(
          app.provisioning2.AnimationIds.resourceId,
          new DeviceIconLottieStyler(R.attr.zenbefenWarningColor6, R.attr.zenbefenWarningColor6,
              R.attr.zenbefenWarningColor6, R.attr.zenbefenNeutralWhiteColor),
          R.string.prov_hardware_connection_title, R.string.raypak_prompt_device_check));
    }

    @Override
    default void inject(HardwareConfigFragment fragment) {
      // This uses the same animation and styler arguments as the hardware connection screen, but
      // passes no text resources.
      HardwareConfigurationInjector.injectHardwareConfiguration(fragment, new HardwareConfigurationProvisioningScreen(
          app.provisioning2.AnimationIds.resourceId,
          new DeviceIconLottieStyler(R.attr.zenbefenWarningColor6, R.attr.zenbefenWarningColor6,
              R.attr.zenbefenWarningColor6, R.attr.zenbefenNeutralWhiteColor)));
    }

    @Override
    default void inject(DashboardFragment fragment) {
    }

    @Override
    default void inject(FirmwareUpdateFragment fragment) {
      // requireContext throws IllegalStateException when the fragment is not attached, so this
      // injection must run while the fragment has a context.
      Context context = fragment.requireContext();
      String[] contacts = context.getResources().getStringArray(R.array.firmware_update_contacts);
      String[] texts = context.getResources().getStringArray(R.array.firmware_update_texts);
      // Both arrays go to the failure screen exactly as read, with null as its first argument.
      FirmwareUpdateFailureInjector.injectFirmwareUpdateFailure(fragment,
          new FirmwareUpdateFailureProvisioningScreen(null, contacts, texts));
    }

    @Override
    default void onActivityInjected(DeviceSettings target) {
      // The DeviceSettings target gets the server data from modules(), the same way the setup and
      // table fragments do.
      ServerDataInjector.injectServerData(target, modules().serverData());
    }

    @Override
    default void inject(ScreenFragment fragment) {
    }

    @Override
    default void inject(SettingsFragment fragment) {
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  /**
   * Each value is a lambda, so a view model is constructed only when its Provider's get is called,
   * and each get builds a new one. All of them share the one handle and modules passed in here.
   */
  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // The lambdas below capture this object, so the boolean and string resources are read on each
    // get, not at registration.
    Resources resources = application.getResources();
    // The prefix string is read only when wifi_points_prefix_enabled is true. For example, with
    // that flag false, DeviceNameInitializer receives the save-as-name flag and null.
    map.put(DeviceProvisioningViewModel.class.getName(), () -> new DeviceProvisioningViewModel(handle,
        modules.deviceStateCache(), modules.deviceCache(), modules.serverActionDispatcher(), modules.serverData(),
        new DeviceNameInitializer(resources.getBoolean(R.bool.provisioning_save_wifi_name_as_device_name),
            resources.getBoolean(R.bool.wifi_points_prefix_enabled) ? resources.getString(R.string.wifi_points_prefix) : null),
        new DeviceMetaUpdateBuilder()));
    // Map.put replaces any provider already stored under the same class name, so these entries
    // override earlier registrations for these keys.
    map.put(DeviceSetupViewModel.class.getName(), () -> new DeviceSetupViewModel(handle, modules.serverActionDispatcher(), modules.deviceCache()));
    map.put(QuickStartViewModel.class.getName(), () -> new QuickStartViewModel(handle));
    map.put(DeviceClaimViewModel.class.getName(), () -> new DeviceClaimViewModel(handle, modules.serverActionDispatcher()));
    map.put(ErrorState.class.getName(), () -> new ErrorState(handle));
    map.put(UpdateState.class.getName(), () -> new UpdateState(handle));
    // DeviceFeatures is built with a constant false rather than from the modules or the resources.
    map.put(DeviceInfoViewModel.class.getName(), () -> new DeviceInfoViewModel(handle, modules.accountRepository(),
        new DeviceFeatures(false), modules.serverData(), modules.deviceCache(), modules.deviceStateCache(),
        modules.serverActionDispatcher()));
    map.put(AliasListViewModel.class.getName(), () -> new AliasListViewModel(handle, modules.deviceCache(), modules.serverActionDispatcher()));
    map.put(AliasViewModel.class.getName(), () -> new AliasViewModel(handle, modules.serverActionDispatcher()));
    map.put(AutomationStatusListViewModel.class.getName(), () -> new AutomationStatusListViewModel(handle,
        modules.accountRepository(), modules.serverActionDispatcher()));
    map.put(DeviceTimelineViewModel.class.getName(), () -> new DeviceTimelineViewModel(handle, modules.serverActionDispatcher()));
    // This is the only guarded entry: if another part has already registered
    // MetaFieldListViewModel, that provider is kept and this one is skipped.
    if (!map.containsKey(MetaFieldListViewModel.class.getName())) {
      map.put(MetaFieldListViewModel.class.getName(), () -> new MetaFieldListViewModel(handle, modules.accountRepository(),
          modules.serverActionDispatcher(), modules.deviceStateCache(), modules.deviceCache()));
    }
  }
}
