/*
 * Wraps the fragment host form layout and exposes as final fields a frame container, a button, an
 * app bar, a scroll area, a fragment container, a progress layout and a toolbar. inflate inflates
 * LayoutIds.fragmentHostForm and passes the result to bind. bind checks each required child with
 * an early break out of a labeled block and throws if any child is absent. The CoordinatorLayout
 * root is stored twice: privately for getRoot and publicly as coordinatorView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.theme.material.ZenbefenProgressLayout;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding2 {
  /**
   * Holds the view found under ViewIds.container.
   */
  public final FrameLayout frameView;

  public final Button primaryButton;

  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ConstraintLayout contentLayout;

  public final FragmentContainerView fragmentContainer;

  public final ScrollView scrollView;

  public final ZenbefenProgressLayout progressLayout;

  /**
   * Set from the root view itself, not from a child lookup, so it equals getRoot().
   */
  public final CoordinatorLayout coordinatorView;

  public final ZenbefenMaterialToolbar toolbar;

  private FragmentHostBinding2(CoordinatorLayout rootView,
      FrameLayout frameView, Button primaryButton,
      ZenbefenMaterialAppBarLayout appBar, ConstraintLayout contentLayout,
      FragmentContainerView fragmentContainer, ScrollView scrollView,
      ZenbefenProgressLayout progressLayout, CoordinatorLayout coordinatorView,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frameView = frameView;
    this.primaryButton = primaryButton;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.scrollView = scrollView;
    this.progressLayout = progressLayout;
    this.coordinatorView = coordinatorView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is always false, so root is the inflated layout and not parent. If attachToParent
   * is true, the addView call needs a non-null parent.
   */
  public static FragmentHostBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentHostForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from container first to toolbar last. The first null breaks out
   * with id still set to that lookup. For example, if fragmentContainer and progressLayout are
   * both missing, the exception names only ViewIds.fragmentContainer.
   */
  public static FragmentHostBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.container;
      FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.progressLayout;
      ZenbefenProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast comes after seven checks. A root of the wrong type that also lacks one of those
      // views reports the missing view instead of throwing ClassCastException.
      CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views.
      return new FragmentHostBinding2((CoordinatorLayout) rootView, frameView, primaryButton, appBar, contentLayout, fragmentContainer, scrollView, progressLayout, coordinatorView, toolbar);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
