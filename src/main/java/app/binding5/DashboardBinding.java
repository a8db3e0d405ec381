/*
 * Holds typed references to the views of the editable dashboard layout, which has a
 * CoordinatorLayout root, an app bar with toolbar, a progress indicator and a ViewStub. inflate
 * creates the layout and passes its root to bind; bind finds each required child by id and builds
 * the holder, or throws a NullPointerException naming the first id that has no view. The private
 * constructor only stores what bind found, so every field of a returned holder is non-null.
 */
package app.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.menu.BarcodeFragmentFactory;
import app.menu.Layouts;

public final class DashboardBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBarLayout;

  /**
   * The root view itself under the layout's name; it is never looked up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditableWidgetsDashboardLayout dashboardLayout;

  /**
   * Must be bound while the stub is still in the hierarchy; once a ViewStub is inflated it removes
   * itself, and a later bind of the same root would fail on this id.
   */
  @NonNull
  public final ViewStub stub;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private DashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditableWidgetsDashboardLayout dashboardLayout, @NonNull ViewStub stub,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dashboardLayout = dashboardLayout;
    this.stub = stub;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is the view handed to bind. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(Layouts.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was missing;
    // the order is appBarLayout, dashboardLayout, stub, progressIndicator, toolbar.
    int id;
    missingId: {
      id = BarcodeFragmentFactory.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      // The app bar is checked before the root is cast, so a root lacking it reports the missing
      // id even if the root is not a CoordinatorLayout.
      if (appBarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = BarcodeFragmentFactory.dashboardLayout;
      // A view found under this id but of another class fails the cast with ClassCastException
      // instead of the missing-view message.
      EditableWidgetsDashboardLayout dashboardLayout = (EditableWidgetsDashboardLayout) ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.stub;
      ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.progressIndicator;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DashboardBinding((CoordinatorLayout) rootView, appBarLayout, coordinatorLayout,
          dashboardLayout, stub, progressIndicator, toolbar);
    }
    // Only reached by a break; getResourceName converts the id to its package, type and entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
