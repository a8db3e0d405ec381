/*
 * Binds the seven required child views of a widget labels layout under an already inflated root.
 * These are two plain views, a constraint layout container, three widget labels and a title label.
 * bind looks them up in a fixed order and builds the binding only when all are present. The first
 * absent id stops the search, and its resource name is reported in a NullPointerException.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class WidgetLabelsBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WidgetZenbefenMaterialTextView firstLabel;

  @NonNull
  public final WidgetZenbefenMaterialTextView secondLabel;

  @NonNull
  public final WidgetZenbefenMaterialTextView thirdLabel;

  @NonNull
  public final ZenbefenMaterialTextView titleLabel;

  private WidgetLabelsBinding(@NonNull View rootView, @NonNull View topView,
      @NonNull View bottomView, @NonNull ConstraintLayout container,
      @NonNull WidgetZenbefenMaterialTextView firstLabel,
      @NonNull WidgetZenbefenMaterialTextView secondLabel,
      @NonNull WidgetZenbefenMaterialTextView thirdLabel,
      @NonNull ZenbefenMaterialTextView titleLabel) {
    this.rootView = rootView;
    this.topView = topView;
    this.bottomView = bottomView;
    this.container = container;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static WidgetLabelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // topView and bottomView are not cast, so any View type under these ids is accepted.
      id = DashboardIds.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = DashboardIds.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = DashboardIds.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The three numbered labels must be WidgetZenbefenMaterialTextView, while titleLabel is a
      // ZenbefenMaterialTextView. A view of the wrong type throws ClassCastException at the cast
      // rather than the missing-view exception.
      id = DashboardIds.first_label;
      WidgetZenbefenMaterialTextView firstLabel =
          (WidgetZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = DashboardIds.second_label;
      WidgetZenbefenMaterialTextView secondLabel =
          (WidgetZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = DashboardIds.third_label;
      WidgetZenbefenMaterialTextView thirdLabel =
          (WidgetZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = DashboardIds.title_label;
      ZenbefenMaterialTextView titleLabel = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // firstLabel, secondLabel and thirdLabel share a type, so only the argument order keeps them
      // matched to their ids.
      return new WidgetLabelsBinding(rootView, topView, bottomView, container, firstLabel,
          secondLabel, thirdLabel, titleLabel);
    }
    // For example, if all lookups succeed except title_label, id still equals
    // DashboardIds.title_label here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
