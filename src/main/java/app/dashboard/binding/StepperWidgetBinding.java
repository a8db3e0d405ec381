/*
 * Binds the three required child views of a stepper widget: two step buttons and a number edit
 * text, all found under an already inflated root. bind fails on the first missing id with a
 * NullPointerException that names the id's resource.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.annotation.NonNull;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.WidgetZenbefenNumberEditText;
import cc.zenbefen.dashboard.views.WidgetStepButton;

import androidx.viewbinding.ViewBindings;

public final class StepperWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final WidgetStepButton firstStepButton;

  @NonNull
  public final WidgetStepButton secondStepButton;

  @NonNull
  public final WidgetZenbefenNumberEditText valueEditText;

  private StepperWidgetBinding(@NonNull View rootView, @NonNull WidgetStepButton firstStepButton,
      @NonNull WidgetStepButton secondStepButton, @NonNull WidgetZenbefenNumberEditText valueEditText) {
    this.rootView = rootView;
    this.firstStepButton = firstStepButton;
    this.secondStepButton = secondStepButton;
    this.valueEditText = valueEditText;
  }

  @NonNull
  public static StepperWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order only decides which id is reported when several are missing. The first step
    // button is checked first, so its id wins over the other two.
    missingId: {
      id = DashboardIds.first_step_button;
      WidgetStepButton firstStepButton = (WidgetStepButton) ViewBindings.findChildViewById(rootView, id);
      if (firstStepButton == null) {
        break missingId;
      }

      id = DashboardIds.second_step_button;
      WidgetStepButton secondStepButton = (WidgetStepButton) ViewBindings.findChildViewById(rootView, id);
      if (secondStepButton == null) {
        break missingId;
      }

      id = DashboardIds.value_edit_text;
      WidgetZenbefenNumberEditText valueEditText =
          (WidgetZenbefenNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      // Both buttons share one type, so the argument order alone keeps firstStepButton and
      // secondStepButton from being swapped.
      return new StepperWidgetBinding(rootView, firstStepButton, secondStepButton,
          valueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
