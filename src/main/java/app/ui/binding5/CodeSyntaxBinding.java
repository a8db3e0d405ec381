/*
 * Wraps a layout whose root is itself a code-syntax list item view, so binding is just a cast of
 * that root and no child lookups are made.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemCodeSyntaxView;

import app.resources5.LayoutIds;

public final class CodeSyntaxBinding {
  @NonNull
  private final ZenbefenListItemCodeSyntaxView rootView;

  private CodeSyntaxBinding(@NonNull final ZenbefenListItemCodeSyntaxView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static CodeSyntaxBinding bind(@NonNull final View rootView) {
    // A null view throws a NullPointerException naming rootView; a view of any other type makes
    // the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CodeSyntaxBinding((ZenbefenListItemCodeSyntaxView) rootView);
  }

  @NonNull
  public static CodeSyntaxBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view, so bind sees the new root and not parent.
    final View root = inflater.inflate(LayoutIds.codeSyntax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ZenbefenListItemCodeSyntaxView getRoot() {
    return rootView;
  }
}
