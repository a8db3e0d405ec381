/*
 * Holds typed references to a layout with a CoordinatorLayout root, an app bar with toolbar, and a
 * fragment container. inflate creates the layout detached and passes its root to bind, which finds
 * each required child by id, in a fixed order, and returns the holder or throws with the name of
 * the first id that has no view. Fields are final and set once by the private constructor.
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

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.menu.BarcodeFragmentFactory;
import app.menu.Layouts;

public final class DashboardToolbarBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBarLayout;

  /**
   * The root view itself, cast in bind, kept under the layout's own name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Looked up under the contentContainer id, not an id named after this field.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private DashboardToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching with a null
    // parent would throw NullPointerException at addView.
    View root = inflater.inflate(Layouts.dashboardToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardToolbarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view:
    // appBarLayout, then contentContainer, then toolbar.
    int id;
    missingId: {
      id = BarcodeFragmentFactory.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      // The app bar is checked before the root cast, so a missing app bar is reported by id even
      // for a root of another class.
      if (appBarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = BarcodeFragmentFactory.contentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DashboardToolbarBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinatorLayout, fragmentContainer, toolbar);
    }
    // Reached only through a break; getResourceName maps the numeric id to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
