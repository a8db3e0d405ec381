package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.automation.list2.AutomationFragment;
import app.automation.list2.AutomationFragmentInjector;
import cc.zenbefen.automation.activity.EditAutomationActivity;
import cc.zenbefen.automation.activity.EditAutomationInjector;

/**
 * The injectors of the automation editor's activities, fragments and views, and the providers of its view models.
 */
interface EditorInjectors {

  interface Activities extends PartInjectors.OfActivity, EditAutomationInjector {

    @Override
    default void injectEditAutomationActivity(EditAutomationActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment, AutomationFragmentInjector {

    @Override
    default void injectAutomationFragment(AutomationFragment fragment) {
      fragment.setServerData(modules().serverData());
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
