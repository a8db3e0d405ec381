package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.automation.list2.AutomationFragment;
import app.automation.list2.AutomationFragmentInjector;
import app.automation2.AutomationCoverImage;
import cc.zenbefen.automation.activity.EditAutomationActivity;
import cc.zenbefen.automation.activity.EditAutomationInjector;
import cc.zenbefen.automation.viewmodel.AutomationViewModel;
import com.zenbefen.android.R;
import dataset.ValueSource;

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
    map.put(AutomationViewModel.class.getName(), () -> new AutomationViewModel(handle, modules.accountRepository(),
        modules.automationRepository(), automationCovers(application), modules.serverActionDispatcher()));
  }

  /**
   * The default covers of a new automation (R.array.automation_images), in the order of the
   * resource.
   */
  static ValueSource automationCovers(Application application) {
    String[] names = application.getResources().getStringArray(R.array.automation_images);
    AutomationCoverImage[] covers = new AutomationCoverImage[names.length];
    int[] indices = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      covers[i] = new AutomationCoverImage(names[i], null);
      indices[i] = i;
    }
    return new ValueSource() {
      @Override
      public AutomationCoverImage[] getEntries() {
        return covers;
      }

      @Override
      public int[] getIndices() {
        return indices;
      }
    };
  }
}
