/*
 * Gives typed access to a two-button screen with a CoordinatorLayout root, including header,
 * subtitle and footer texts and a spacer. inflate creates the tree and passes it to bind. bind
 * resolves eleven children by id in a fixed order and uses the root itself as the coordinator. The
 * first missing child stops binding with a NullPointerException naming its id. Only bind calls the
 * private constructor, so a returned binding has every field set.
 */
package app.ui.binding6;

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
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;

/**
 * ViewBinding for {@code R.layout.layout_appbar_two_button}
 */
@SuppressWarnings("unused")
public final class AppBarTwoButtonBinding {
  /**
   * The same object as coordinator; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the firstButton id, while secondButton comes from the secondButton id.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView subtitleText;

  /**
   * A Space view treated as required, so a layout without it cannot be bound.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private; bind constructs it only after all eleven lookups and the root cast succeed.
   */
  private AppBarTwoButtonBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull Button secondButton, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull TextView headerText, @NonNull ZenbefenIconIllustrationView illustration,
      @NonNull ConstraintLayout container, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView subtitleText,
      @NonNull Space spacer, @NonNull TextView footerText, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.secondButton = secondButton;
    this.appBar = appBar;
    this.headerText = headerText;
    this.illustration = illustration;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.subtitleText = subtitleText;
    this.spacer = spacer;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used for layout params while inflating. addView happens only when attachToParent is
   * true, which needs a non-null parent, and the root is not removed again if bind throws.
   */
  @NonNull
  public static AppBarTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.layout_appbar_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the cast after the scroll view lookup throws
   * ClassCastException.
   */
  @NonNull
  public static AppBarTwoButtonBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view id that was not found.
    int id;
    // Each step sets id before searching, so breaking out reports the first missing view in this
    // order, even when several are absent.
    missingId: {
      // A view of a class other than Button under this id throws ClassCastException here, because
      // the generic result is cast on assignment.
      id = LayoutIds.firstButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = LayoutIds.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // headerText, subtitleText and footerText are three separate TextViews, each from its own
      // id. A layout that reuses one id for two of them would bind the same view to both fields.
      id = LayoutIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = LayoutIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The coordinator is the root cast, reached after seven lookups succeed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LayoutIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All eleven lookups and the cast have succeeded.
      return new AppBarTwoButtonBinding((CoordinatorLayout) rootView, button, secondButton, appBar, headerText,
          illustration, container, scrollView, coordinator, subtitleText, spacer, footerText,
          toolbar);
    }
    // Example: with footerText missing, the ten lookups before it pass, id stays
    // LayoutIds.footerText, and its resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
