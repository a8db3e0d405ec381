/*
 * Holds typed references to the views of the active dashboard layout, whose root is a
 * CoordinatorLayout. inflate builds the layout and hands its root to bind, which looks up each
 * required child by id and either returns the holder or throws, naming the first id it could not
 * find. Every field is final and is set once in the private constructor, so a holder is only ever
 * returned fully populated.
 */
package app.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.menu.BarcodeFragmentFactory;
import app.menu.Layouts;

public final class ActiveDashboardBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root view, exposed under the layout's own name; bind casts the root
   * instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ActiveWidgetsDashboardLayout dashboardLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private ActiveDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ActiveWidgetsDashboardLayout dashboardLayout,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.dashboardLayout = dashboardLayout;
    this.fragmentContainer = fragmentContainer;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself, since with
    // attachToRoot true LayoutInflater returns the parent instead. When attachToParent is true,
    // parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(Layouts.activeDashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDashboardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break leaves it naming the first
    // missing view; the lookups run dashboardLayout, then fragmentContainer, then
    // progressIndicator.
    int id;
    missingId: {
      // The root must be a CoordinatorLayout, or this cast throws ClassCastException before any
      // child is looked up.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = BarcodeFragmentFactory.dashboardLayout;
      // findChildViewById searches below the root; a view with this id but of another class fails
      // with ClassCastException rather than the missing-view error.
      ActiveWidgetsDashboardLayout dashboardLayout = (ActiveWidgetsDashboardLayout) ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.progressIndicator;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ActiveDashboardBinding((CoordinatorLayout) rootView, coordinatorLayout,
          dashboardLayout, fragmentContainer, progressIndicator);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
