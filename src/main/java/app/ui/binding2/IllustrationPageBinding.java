/*
 * Wraps an illustration page with two buttons, app bar, toolbar, scrolling content layout,
 * illustration, spacer and two text views. inflate builds the tree from
 * LayoutIds.illustrationPage, optionally attaches it to a parent, and passes the root to bind.
 * bind resolves each view by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. Otherwise it hands every view to the private constructor. The
 * CoordinatorLayout root is returned by getRoot and also stored as coordinatorLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IllustrationPageBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ZenbefenIconIllustrationView illustrationView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Parameters follow bind's lookup order; several share a type (two Buttons, two TextViews, two
   * CoordinatorLayouts), so the compiler cannot catch a swapped pair.
   */
  private IllustrationPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Space spacer, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.appBarLayout = appBarLayout;
    this.illustrationView = illustrationView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * Same object as coordinatorLayout, reachable only through getRoot.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent supplies only layout parameters; adding it happens
    // just below when attachToParent is true.
    View root = inflater.inflate(LayoutIds.illustrationPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationPageBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once a break leaves the block it identifies the missing
    // view.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      // The buttons use ids specific to this page, illustrationPrimaryButton and
      // illustrationSecondaryButton.
      id = ViewIds.illustrationPrimaryButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.illustrationSecondaryButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.illustrationView;
      ZenbefenIconIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast directly; any root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.illustration;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; the same root goes in as both rootView
      // and coordinatorLayout.
      return new IllustrationPageBinding((CoordinatorLayout) rootView, firstButton, secondButton,
          appBarLayout, illustrationView, contentLayout, scrollView, coordinatorLayout, spacer,
          titleText, subtitleText, toolbar);
    }
    // Example: if the buttons resolve but the app bar does not, id is ViewIds.appBarLayout and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
