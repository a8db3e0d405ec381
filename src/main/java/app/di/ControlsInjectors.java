package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * The injectors of the widget controls' settings fragments (segmented controls, joystick, tabs,
 * terminal, step sliders, alias names), and the providers of their view models.
 */
interface ControlsInjectors {

  interface Activities extends PartInjectors.OfActivity {
  }

  interface Fragments extends PartInjectors.OfFragment,
      app.ui.widget.PinWidgetInjector {

    /** The segmented control's segments: the constructor's settings (analytics rows off, as with the default HolderState). */
    @Override
    default void injectPinWidget(app.ui.widget.SegmentedControlSettingsFragment2 fragment) {
      app.ui.widget.PinWidgetBinder.setSource(fragment, new app.graph.cache.HolderState());
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
