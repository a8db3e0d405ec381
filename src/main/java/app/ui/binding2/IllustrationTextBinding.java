/*
 * Wraps a single-button illustration layout: app bar, toolbar, scrolling content layout,
 * illustration, spacer and two text views. inflate builds the tree from
 * LayoutIds.illustrationText, optionally attaches it to a parent, and passes the root to bind.
 * bind resolves the views by id in a fixed order, throwing a NullPointerException with the
 * resource name of the first missing one. Otherwise it builds the holder through the private
 * constructor. getRoot and the coordinatorLayout field both return the CoordinatorLayout root.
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

public final class IllustrationTextBinding {
  @NonNull
  public final Button button;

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
   * Arguments come in bind's lookup order; the two TextViews and the two CoordinatorLayouts share
   * types, so their positions must be kept in step with the call in bind.
   */
  private IllustrationTextBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Space spacer, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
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
   * Same object as coordinatorLayout, exposed through getRoot.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it receives the view just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.illustrationText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationTextBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      // The one button here is found by ViewIds.illustrationTextButton, an id no other binding
      // shown uses.
      id = ViewIds.illustrationTextButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      // The root is cast rather than searched for; a root of another class throws
      // ClassCastException before the spacer is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      // Reached only when all nine lookups succeed; the root is passed as both rootView and
      // coordinatorLayout.
      return new IllustrationTextBinding((CoordinatorLayout) rootView, button, appBarLayout,
          illustrationView, contentLayout, scrollView, coordinatorLayout, spacer, titleText,
          subtitleText, toolbar);
    }
    // Example: if the button and app bar resolve but the illustration does not, id is
    // ViewIds.illustrationView and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
