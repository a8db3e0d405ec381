/*
 * Gives typed access to nine child views of a coordinator-layout screen: a button, an app bar, a
 * toolbar, a constraint-layout content area, a guideline, a spacer, a text input and two text
 * views. inflate builds the tree and calls bind. bind checks the nine ids in a fixed order, stops
 * at the first one not found, and throws a NullPointerException with its resource name. Guideline
 * and Space are bound like any other view, so removing either from the layout makes bind fail.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextInputAppBarBinding {
  private final CoordinatorLayout rootView;

  public final Button button;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ConstraintLayout content;

  public final Guideline guideline;

  public final ZenbefenTextInputLayout textInput;

  /**
   * Filled from the view with ViewIds.label, not from a title id.
   */
  public final TextView title;

  public final Space space;

  /**
   * Filled from the view with ViewIds.header.
   */
  public final TextView subtitle;

  public final ZenbefenMaterialToolbar toolbar;

  /**
   * title and subtitle are both TextView, so swapping those two arguments still compiles but binds
   * each field to the other view.
   */
  private TextInputAppBarBinding(CoordinatorLayout rootView, Button button,
      ZenbefenMaterialAppBarLayout appBar, ConstraintLayout content,
      Guideline guideline, ZenbefenTextInputLayout textInput,
      TextView title, Space space, TextView subtitle,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.content = content;
    this.guideline = guideline;
    this.textInput = textInput;
    this.title = title;
    this.space = space;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static TextInputAppBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.textInputAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nine lookups, the order decides which id the error names. If both the button and the
   * toolbar are missing, the message names the button id, and nothing after it is looked up.
   */
  public static TextInputAppBarBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      // The lookup result must be an actual Guideline. Another view class under this id makes the
      // cast throw ClassCastException.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.textInput;
      ZenbefenTextInputLayout textInput = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.header;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a
      // CoordinatorLayout fails here with ClassCastException rather than the missing-view error.
      return new TextInputAppBarBinding((CoordinatorLayout) rootView, button, appBar, content,
          guideline, textInput, title, space, subtitle, toolbar);
    }
    // getResourceName gives the full resource name of the failed id. It throws
    // Resources.NotFoundException if that id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
