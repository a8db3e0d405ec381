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
      app.ui.widget.PinWidgetInjector, app.ui.widgetview.HiltWidgetViewInjector {

    /** The segmented control's segments: the constructor's settings (analytics rows off, as with the default ConstructorSettings). */
    @Override
    default void injectPinWidget(app.ui.widget.SegmentedControlDesignFragment fragment) {
      app.ui.widget.PinWidgetBinder.setSource(fragment, new app.graph.cache.ConstructorSettings());
    }

    /**
     * The tabs' editor: the constructor's settings and the tab count the organization's plan
     * allows (a missing plan counts as free).
     */
    @Override
    default void inject(app.ui.widgetview.TabsEditorFragment fragment) {
      app.ui.widgetview.WidgetFieldSetters.setListener(fragment, new app.graph.cache.ConstructorSettings());
      com.zenbefen.android.model.core.billing.PlanType plan = AutomationInjectors.planType(modules());
      app.ui.widgetview.WidgetFieldSetters.setItemCountLimit(fragment, (com.zenbefen.android.model.additional.WidgetItemCountLimit)
          new billing.PlanTypeHelper().getFeature(plan, com.zenbefen.android.model.additional.PlanFeatureMode.WIDGET_ITEM_COUNT));
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
