/*
 * Holds the image-warning layout's views under its CoordinatorLayout root: two buttons, an image
 * illustration, a warning container, five text views, a spacer, a toolbar, an app bar and a scroll
 * container. inflate creates the tree from Layouts.imageWarning and defers to bind. bind looks up
 * each child in the order of its fields and stops at the first absent one with an exception naming
 * it. Because the constructor is private and called only after every check passes, each looked-up
 * field of a returned binding refers to a found view.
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

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.theme.material.ZenbefenWarningConstraintLayout;

public final class ImageWarningBinding {
  /**
   * The root is also published as coordinator; getRoot returns this reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenImageIllustrationView illustration;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ZenbefenWarningConstraintLayout warningLayout;

  /**
   * Assigned from the cast root, so it is identical to getRoot's result.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Stores the sixteen references as given and does no checking of its own; all validation happens
   * in bind.
   */
  private ImageWarningBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenImageIllustrationView illustration, @NonNull ConstraintLayout container,
      @NonNull ScrollView scrollView, @NonNull ZenbefenWarningConstraintLayout warningLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView headline,
      @NonNull TextView subtitle, @NonNull TextView caption, @NonNull Space spacer,
      @NonNull TextView body, @NonNull TextView footer, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.appBar = appBar;
    this.illustration = illustration;
    this.container = container;
    this.scrollView = scrollView;
    this.warningLayout = warningLayout;
    this.coordinator = coordinator;
    this.headline = headline;
    this.subtitle = subtitle;
    this.caption = caption;
    this.spacer = spacer;
    this.body = body;
    this.footer = footer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The third argument false keeps inflate returning the layout root even when attachToParent is
   * true. The manual addView then attaches it, which requires a non-null parent.
   */
  @NonNull
  public static ImageWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.imageWarning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen lookups and one cast. With body and footer both missing, the message names body,
   * since it is looked up first.
   */
  @NonNull
  public static ImageWarningBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // This secondary button is looked up under LayoutIds.secondaryButton itself, unlike the
      // picker form's.
      id = LayoutIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = LayoutIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenImageIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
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

      id = LayoutIds.warningLayout;
      // A view with this id but of another class throws ClassCastException at this assignment
      // rather than yielding null, so it bypasses the missing-id message.
      ZenbefenWarningConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // Placed after warningLayout, so id still holds LayoutIds.warningLayout; that value is only
      // read on the break path, which this step never takes.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = LayoutIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = LayoutIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = LayoutIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = LayoutIds.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = LayoutIds.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must mirror the constructor. headline, subtitle, caption, body and footer
      // are all TextView, so a swapped pair would compile and bind the wrong views.
      return new ImageWarningBinding((CoordinatorLayout) rootView, primaryButton, secondaryButton,
          appBar, illustration, container, scrollView, warningLayout, coordinator, headline,
          subtitle, caption, spacer, body, footer, toolbar);
    }
    // Only the failing id reaches here, so a missing view is reported once, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
