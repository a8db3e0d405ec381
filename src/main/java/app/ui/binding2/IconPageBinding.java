/*
 * Gives typed access to the views of an icon page: two buttons, two icon views, app bar, toolbar,
 * scrolling content layout, illustration, spacer and two text views. inflate builds the tree from
 * LayoutIds.iconPage, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves ids in a fixed order, reports the first missing one by resource name through a
 * NullPointerException, and otherwise calls the private constructor. The CoordinatorLayout root
 * backs both getRoot and the coordinatorLayout field.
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
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the iconPage layout, including two ZenbefenMaterialIconView fields. Each view is
 * looked up once by id. Instances come only from bind, which throws before construction if any
 * required view is missing.
 */
public final class IconPageBinding {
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

  /**
   * Shares its type with secondIconView, so the two are told apart only by the ids bind uses,
   * ViewIds.iconView here.
   */
  @NonNull
  public final ZenbefenMaterialIconView iconView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Resolved from ViewIds.secondIconView; swapping it with iconView in the constructor call would
   * compile unnoticed.
   */
  @NonNull
  public final ZenbefenMaterialIconView secondIconView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Order here follows bind's lookups, not the field list; two Buttons, two icon views, two
   * TextViews and two CoordinatorLayouts share types, so argument positions must match exactly.
   */
  private IconPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull ZenbefenMaterialIconView iconView, @NonNull ZenbefenMaterialIconView secondIconView,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.appBarLayout = appBarLayout;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.illustrationView = illustrationView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * Same object as the coordinatorLayout field, kept private behind getRoot.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; it gains the view only when attachToParent is true,
    // and bind runs on the root in both cases.
    View root = inflater.inflate(LayoutIds.iconPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed to resolve.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      // This page uses its own button ids, iconPrimaryButton and iconSecondaryButton, rather than
      // the shared ViewIds.primaryButton used by the contacts bindings.
      id = ViewIds.iconPrimaryButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.iconSecondaryButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      // The generic lookup casts to the declared type, so a view with this id of another class
      // throws ClassCastException instead of triggering the break.
      ZenbefenMaterialIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.secondIconView;
      ZenbefenMaterialIconView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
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

      // The root is cast, not looked up, so a non-CoordinatorLayout root fails here with
      // ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.illustration;
      ZenbefenIconIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = ViewIds.spacer;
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

      // Reached only after all twelve lookups succeed; the root object is passed as both rootView
      // and coordinatorLayout.
      return new IconPageBinding((CoordinatorLayout) rootView, firstButton, secondButton,
          appBarLayout, iconView, secondIconView, contentLayout, scrollView, coordinatorLayout,
          illustrationView, spacer, titleText, subtitleText, toolbar);
    }
    // Example: if both buttons and the app bar resolve but the first icon view does not, id holds
    // ViewIds.iconView and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
