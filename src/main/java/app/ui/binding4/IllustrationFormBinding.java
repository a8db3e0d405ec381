/*
 * Binds the form layout, which has an app bar, an illustration, a text input inside a container
 * and scroll view, and a toolbar, to typed fields. inflate produces the view tree and hands it to
 * bind. bind validates each child in turn and either returns a fully populated binding or throws
 * naming the first absent view. The root CoordinatorLayout is reachable both as getRoot and as
 * contentLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.res.ids2.Ids;
import app.res.ids2.Layouts;

import androidx.viewbinding.ViewBindings;

public final class IllustrationFormBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ConstraintLayout container;

  public final CoordinatorLayout contentLayout;

  public final ZenbefenIconIllustrationView illustration;

  public final ScrollView scrollView;

  public final ZenbefenMaterialToolbar toolbar;

  public final ZenbefenTextInputLayout textInput;

  private IllustrationFormBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar, ZenbefenIconIllustrationView illustration,
      ZenbefenTextInputLayout textInput, ConstraintLayout container,
      ScrollView scrollView, CoordinatorLayout contentLayout,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.illustration = illustration;
    this.textInput = textInput;
    this.container = container;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static IllustrationFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters even when attachToParent is false; the explicit addView
    // performs the attach only on request.
    View root = inflater.inflate(Layouts.illustrationForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IllustrationFormBinding bind(View rootView) {
    int id;
    // id always holds the ID of the view currently being checked, which lets the single throw
    // after the block report whichever lookup failed. The order is appBar, illustration,
    // textInput, container, scrollView, toolbar, so earlier failures mask later ones.
    missingId: {
      id = Ids.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = Ids.textInput;
      ZenbefenTextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = Ids.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Ids.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root serves as contentLayout directly, so this step cannot fail on a missing ID. It
      // does cast, so a non-CoordinatorLayout root throws ClassCastException before toolbar is
      // checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the binding is created only with all eight
      // references present.
      return new IllustrationFormBinding((CoordinatorLayout) rootView, appBar, illustration,
          textInput, container, scrollView, contentLayout, toolbar);
    }
    // Reaching this line means a break happened. The numeric ID is converted to its resource name
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
