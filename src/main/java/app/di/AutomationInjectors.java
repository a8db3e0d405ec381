package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.graph.cache.HolderState;
import automation.dialog.SelectAutomationTypeDialog;
import automation.dialog.ServerDataSetter;
import cc.zenbefen.constructor.activity.DataStreamCreateActivity;
import cc.zenbefen.constructor.activity.DataStreamCreateInjector;
import cc.zenbefen.constructor.activity.DataStreamEditActivity;
import cc.zenbefen.constructor.activity.DataStreamEditInjector;
import cc.zenbefen.constructor.activity.ProductCreateActivity;
import cc.zenbefen.constructor.activity.ProductCreateInjector;
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel;
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel;
import hilt.widget.ProductCreateFragment;
import hilt.widget.WidgetFieldSetter;
import hilt.widget.WidgetInjector;
import theme.defaults.ProductFactory;

/**
 * The injectors of the automations' activities, fragments and views, and the providers of its view models.
 */
interface AutomationInjectors {

  interface Activities extends PartInjectors.OfActivity, DataStreamCreateInjector,
      DataStreamEditInjector, ProductCreateInjector {

    @Override
    default void injectDataStreamCreateActivity(DataStreamCreateActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectDataStreamEditActivity(DataStreamEditActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectProductCreateActivity(ProductCreateActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment, automation.dialog.ActivityInjector, WidgetInjector {

    @Override
    default void inject(ProductCreateFragment fragment) {
      WidgetFieldSetter.setProvider(fragment, new ProductFactory());
      WidgetFieldSetter.setServerData(fragment, modules().serverData());
    }

    @Override
    default void inject(SelectAutomationTypeDialog dialog) {
      ServerDataSetter.setServerData(dialog, modules().serverData());
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    map.put(DataStreamConstructorViewModel.class.getName(), () -> new DataStreamConstructorViewModel(handle,
        modules.productRepository(), modules.serverActionDispatcher()));
    // the constructor's settings: the groups tab is off, as with the default HolderState
    map.put(WelteRaConstructorViewModel.class.getName(), () -> new WelteRaConstructorViewModel(handle, new HolderState(),
        modules.accountRepository(), modules.productRepository(), new ProductFactory(), modules.deviceStateCache(),
        modules.developerMode(), modules.serverActionDispatcher()));
  }
}
