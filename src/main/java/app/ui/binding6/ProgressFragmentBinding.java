/*
 * Binds the progress-fragment layout, which adds a FrameLayout, a FragmentContainerView and a
 * progress layout to the toolbar, app bar, scroll container and button under a CoordinatorLayout
 * root. inflate creates it from Layouts.progressFragment and passes the root to bind. bind fetches
 * eight children by id and throws on the first missing one; otherwise it builds the holder, with
 * the root doubling as the coordinator field.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.theme.material.ZenbefenProgressLayout;

public final class ProgressFragmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Found by id like any other child; this binding only holds the reference and places no fragment
   * in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ZenbefenProgressLayout progressLayout;

  /**
   * Same instance as the private root returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private ProgressFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout frame,
      @NonNull Button button, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ScrollView scrollView,
      @NonNull ZenbefenProgressLayout progressLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.button = button;
    this.appBar = appBar;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.scrollView = scrollView;
    this.progressLayout = progressLayout;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater does not attach the root. When attachToParent is true it is added to parent
   * afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.progressFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The frame is checked first, so when several views are absent and the frame is among them, its
   * id is the one reported.
   */
  @NonNull
  public static ProgressFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = LayoutIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Uses plain LayoutIds.button, the same id the picker form uses for its own button.
      id = LayoutIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LayoutIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = LayoutIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = LayoutIds.progressLayout;
      ZenbefenProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, so a root that is some other ViewGroup throws
      // ClassCastException before the toolbar lookup.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only once all eight lookups have returned views.
      return new ProgressFragmentBinding((CoordinatorLayout) rootView, frame, button, appBar,
          container, fragmentContainer, scrollView, progressLayout, coordinator, toolbar);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
