/*
 * Binds a form layout whose root is a CoordinatorLayout holding an app bar, toolbar, text input
 * and form container. inflate builds it from Layouts.textInputForm and calls bind. bind resolves
 * three children by id, reuses the root as contentLayout, and then resolves the toolbar. A missing
 * view makes bind throw with that view's name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import resources.Ids;
import resources.Layouts;

public final class TextInputFormBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenTextInputLayout textInput;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private TextInputFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ZenbefenTextInputLayout textInput,
      @NonNull LinearLayout formContainer, @NonNull CoordinatorLayout contentLayout,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.textInput = textInput;
    this.formContainer = formContainer;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params only; addView runs when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(Layouts.textInputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    int id;
    // Order matters: appBar, textInput and formContainer are checked, then the root is cast, then
    // the toolbar is checked.
    missingId: {
      id = Ids.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.textInput;
      ZenbefenTextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = Ids.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      // Taken from the root, not by id lookup, since findChildViewById never returns the root;
      // this cast runs before the toolbar lookup, so a non-Coordinator root throws
      // ClassCastException even when the toolbar is missing.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups have succeeded here; the root cast repeats the one made for
      // contentLayout.
      return new TextInputFormBinding((CoordinatorLayout) rootView, appBar, textInput, formContainer,
          contentLayout, toolbar);
    }
    // id holds whichever of the four lookup ids failed last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
