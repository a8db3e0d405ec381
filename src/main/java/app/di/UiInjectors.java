/*
 * Injects the shared UI's group screens, widget activities, group and content alert fragments, and
 * list item views, and registers their view models. Every activity method starts with
 * injectAbstractActivity, so the biometric listener is set before any activity-specific field.
 * View injection mostly hands the app's server data from modules() to image rows. The phone
 * input's PhoneNumberUtil is instead held in a lazily created static field of Singletons and
 * shared by all instances. viewModels adds lazy providers keyed by class name.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import cc.zenbefen.logevents.content.viewmodel.AllContentAlertListViewModel;
import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayout;
import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayoutInjector;
import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayoutMembersInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockImageLayout;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockImageLayoutInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockImageLayoutMembersInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemImageUrlLayout;
import cc.zenbefen.theme.list.widget.ZenbefenListItemImageUrlLayoutInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemImageUrlLayoutMembersInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedImageUrlLayout;
import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedImageUrlLayoutInjector;
import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedImageUrlLayoutMembersInjector;
import cc.zenbefen.ui.groups.activity.GroupCreateActivity;
import cc.zenbefen.ui.groups.activity.GroupCreateActivityInjector;
import cc.zenbefen.ui.groups.activity.GroupEditActivity;
import cc.zenbefen.ui.groups.activity.GroupEditActivityInjector;
import cc.zenbefen.ui.groups.viewmodel.GroupCreateViewModel;
import cc.zenbefen.ui.groups.viewmodel.GroupListViewModel;
import cc.zenbefen.ui.groups.viewmodel.GroupViewModel;
import contentalert.ui.ComponentInjector;
import contentalert.ui.ContentAlertListFragment;
import ui.GroupListFragment;
import ui.InjectorG;
import widgets.AliasNameActivityEntryPoint;
import widgets.RgbLightControlActivityEntryPoint;
import widgets.TimeInputActivityEntryPoint;
import widgets.WidgetBarcodeScanActivityEntryPoint;
import widgets.SimpleGraphFullscreenActivityEntryPoint;
import widgets.SuperGraphFullscreenActivityEntryPoint;
import widgets.VideoFullscreenActivityEntryPoint;
import cc.zenbefen.ui.widgets.activity.AliasNameActivity;
import cc.zenbefen.ui.widgets.activity.RgbLightControlActivity;
import cc.zenbefen.ui.widgets.activity.TimeInputActivity;
import cc.zenbefen.ui.widgets.activity.WidgetBarcodeScanActivity;
import cc.zenbefen.ui.widgets.activity.SimpleGraphFullscreenActivity;
import cc.zenbefen.ui.widgets.activity.SuperGraphFullscreenActivity;
import cc.zenbefen.ui.widgets.activity.VideoFullscreenActivity;

/**
 * The injectors of the shared lists' and screens' (groups, content alerts) activities, fragments and views, and the providers of its view models.
 */
interface UiInjectors {

  /**
   * Covers nine activities. Six need only the base listener, while barcode scan, super graph and
   * video each get one extra field after it.
   */
  interface Activities extends PartInjectors.OfActivity, GroupEditActivityInjector, GroupCreateActivityInjector, AliasNameActivityEntryPoint,
      TimeInputActivityEntryPoint, RgbLightControlActivityEntryPoint, WidgetBarcodeScanActivityEntryPoint,
      SimpleGraphFullscreenActivityEntryPoint, SuperGraphFullscreenActivityEntryPoint, VideoFullscreenActivityEntryPoint {

    /**
     * Group edit and create have nothing beyond the base listener from PartInjectors.OfActivity.
     */
    @Override
    default void injectGroupEditActivity(GroupEditActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectGroupCreateActivity(GroupCreateActivity activity) {
      injectAbstractActivity(activity);
    }

    /**
     * The alias name, time input and RGB light activities likewise get only the base listener.
     */
    @Override
    default void injectAliasNameActivity(AliasNameActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectTimeInputActivity(TimeInputActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectRgbLightControlActivity(RgbLightControlActivity activity) {
      injectAbstractActivity(activity);
    }

    /** The widget's scanner hosts the camera's scanning screen, as the claim's scanner does. */
    @Override
    default void injectWidgetBarcodeScanActivity(WidgetBarcodeScanActivity activity) {
      injectAbstractActivity(activity);
      // This field is assigned directly rather than through a members injector, with a new
      // CameraFragmentFactory on every injection.
      activity.barcodeFragmentFactory = new app.camera.CameraFragmentFactory();
    }

    @Override
    default void injectSimpleGraphFullscreenActivity(SimpleGraphFullscreenActivity activity) {
      injectAbstractActivity(activity);
    }

    /** The full-screen graph takes the dashboard's widget limits (NavigationFactory's). */
    @Override
    default void injectSuperGraphFullscreenActivity(SuperGraphFullscreenActivity activity) {
      injectAbstractActivity(activity);
      // The value comes from a new NavigationFactory's createLoginController and is set only after
      // the base listener is in place.
      activity.setWidgetLimit(new NavigationFactory().createLoginController());
    }

    /** The full-screen video makes its widget view with the dashboard's widget factory. */
    @Override
    default void injectVideoFullscreenActivity(VideoFullscreenActivity activity) {
      injectAbstractActivity(activity);
      // A new NavigationFactory is built for each injection, and its widget factory is handed to
      // the activity's setter.
      activity.setAppAdapterProvider(new NavigationFactory().createWidgetFactory());
    }
  }

  /**
   * The groups tab and the content alerts list have no @Inject fields: their view models come
   * from the factory.
   */
  interface Fragments extends PartInjectors.OfFragment, InjectorG, ComponentInjector {

    /**
     * The body is empty, so injecting this fragment changes nothing.
     */
    @Override
    default void inject(GroupListFragment fragment) {
    }

    /**
     * Likewise empty: the content alert list fragment gets no fields here.
     */
    @Override
    default void injectComponent(ContentAlertListFragment fragment) {
    }
  }

  /**
   * The three image row types take the server data from modules(), and the phone input takes the
   * shared PhoneNumberUtil.
   */
  interface Views extends PartInjectors.OfView, ZenbefenListItemBlockImageLayoutInjector, ZenbefenListItemImageUrlLayoutInjector,
      ZenbefenListItemIndexedImageUrlLayoutInjector, ZenbefenPhoneNumberInputLayoutInjector {

    /** The image block row loads the server's images: it takes the app's server data. */
    @Override
    default void injectZenbefenListItemBlockImageLayout(ZenbefenListItemBlockImageLayout view) {
      // Every call hands over whatever modules().serverData() returns; nothing is cached in this
      // interface.
      ZenbefenListItemBlockImageLayoutMembersInjector.injectServerData(view, modules().serverData());
    }

    /** The image row (a page tile's image) shows the server's image: it takes the app's server data. */
    @Override
    default void injectZenbefenListItemImageUrlLayout(ZenbefenListItemImageUrlLayout view) {
      ZenbefenListItemImageUrlLayoutMembersInjector.injectServerData(view, modules().serverData());
    }

    /** The image widget's URL rows show the server's images: they take the app's server data. */
    @Override
    default void injectZenbefenListItemIndexedImageUrlLayout(ZenbefenListItemIndexedImageUrlLayout view) {
      ZenbefenListItemIndexedImageUrlLayoutMembersInjector.injectServerData(view, modules().serverData());
    }

    /** The phone input formats and checks numbers with libphonenumber's rules, made once for the app. */
    @Override
    default void injectZenbefenPhoneNumberInputLayout(ZenbefenPhoneNumberInputLayout view) {
      // The view's context is used only to reach the application context when the util is first
      // created; later calls ignore it.
      ZenbefenPhoneNumberInputLayoutMembersInjector.injectPhoneNumberUtil(view, Singletons.phoneNumberUtil(view.getContext()));
    }
  }

  /** The ui part's singletons that AppModules doesn't hold. */
  final class Singletons {
    /**
     * This stays null until the first phone input is injected and is never reset afterwards.
     */
    private static PhoneNumberUtil phoneNumberUtil;

    /**
     * The private constructor means no instances can be made; the class is reached only through
     * its static method.
     */
    private Singletons() {
    }

    /**
     * Synchronized on the Singletons class, so two threads injecting at once cannot both create a
     * util. getApplicationContext() is passed, so which view triggers creation does not change the
     * context PhoneNumberModule receives.
     */
    static synchronized PhoneNumberUtil phoneNumberUtil(Context context) {
      // The check and the creation both happen under the lock, so every caller after the first
      // gets the same instance, whatever context it passes.
      if (phoneNumberUtil == null) {
        phoneNumberUtil = new PhoneNumberModule().createPhoneNumberUtil(context.getApplicationContext());
      }
      return phoneNumberUtil;
    }
  }

  /**
   * Keys are class names, and each view model is built only when its provider is asked, using the
   * shared handle.
   */
  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // GroupListViewModel is the only view model here that also takes the account repository and
    // developer mode.
    map.put(GroupListViewModel.class.getName(), () -> new GroupListViewModel(handle, modules.accountRepository(), modules.deviceStateCache(), modules.developerMode(), modules.serverActionDispatcher()));
    map.put(GroupViewModel.class.getName(), () -> new GroupViewModel(handle, modules.deviceStateCache(), modules.serverActionDispatcher()));
    map.put(GroupCreateViewModel.class.getName(), () -> new GroupCreateViewModel(handle, modules.deviceStateCache(), modules.serverActionDispatcher()));
    // The content alert list needs only the handle and the server action dispatcher.
    map.put(AllContentAlertListViewModel.class.getName(), () -> new AllContentAlertListViewModel(handle, modules.serverActionDispatcher()));
  }
}
