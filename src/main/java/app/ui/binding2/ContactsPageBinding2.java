/*
 * Wraps one inflated contacts page, giving typed, non-null access to its two buttons, app bar,
 * toolbar, scrolling content, contacts layout, illustration, spacer, two text views and linear
 * progress indicator. inflate builds the tree from LayoutIds.contactsPage, optionally adds it to a
 * parent, and hands the root to bind. bind looks up every required view by id in a fixed order. It
 * either builds the holder through the private constructor or throws, naming the first id it could
 * not find. The root must be a CoordinatorLayout, and that one object backs both getRoot and the
 * coordinatorLayout field.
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

import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so each public field below is assigned once, to a view already
 * found in the tree.
 */
public final class ContactsPageBinding2 {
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
  public final ZenbefenContactsLayout contactsLayout;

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

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Parameter order differs from field declaration order, and several parameters share a type (two
   * Buttons, two TextViews, two CoordinatorLayouts), so a swapped argument in bind would still
   * compile; keep the call in bind matched to this list.
   */
  private ContactsPageBinding2(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull ZenbefenContactsLayout contactsLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.appBarLayout = appBarLayout;
    this.contactsLayout = contactsLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressIndicator = progressIndicator;
    this.illustrationView = illustrationView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * Same object as coordinatorLayout; kept private and exposed through getRoot.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout parameters; attaching
    // happens separately below, and bind runs on the same new root either way.
    View root = inflater.inflate(LayoutIds.contactsPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break; it always holds the id of
    // the last lookup tried, which is the one that failed.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      id = ViewIds.primaryButton;
      // findChildViewById takes its return type from the assignment, so a view with this id but of
      // another class fails with a ClassCastException here rather than returning null.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.contactsSecondaryButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.contactsLayout;
      ZenbefenContactsLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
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

      // No lookup is needed because the root itself is the coordinator; a root of any other class
      // throws ClassCastException here, before the remaining views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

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

      // Reached only when all twelve lookups returned a view, and the same root reference is
      // passed both as rootView and as coordinatorLayout.
      return new ContactsPageBinding2((CoordinatorLayout) rootView, firstButton, secondButton,
          appBarLayout, contactsLayout, contentLayout, scrollView, coordinatorLayout,
          progressIndicator, illustrationView, spacer, titleText, subtitleText, toolbar);
    }
    // Example: if both buttons resolve but the app bar does not, the break leaves id at
    // ViewIds.appBarLayout, and getResourceName turns it into the package-qualified resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so no partially filled
    // binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
