package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * The injectors of the automation editor's activities, fragments and views, and the providers of its view models.
 */
interface EditorInjectors {

  interface Activities extends PartInjectors.OfActivity {
  }

  interface Fragments extends PartInjectors.OfFragment {
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
