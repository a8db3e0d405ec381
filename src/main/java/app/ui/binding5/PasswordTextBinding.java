/*
 * Binds a password edit text and two text views found under an existing root view by the password,
 * passwordLabel and message ids. bind tries them in that order and throws a NullPointerException
 * naming the first id with no match. Only bind is offered, so the caller supplies a view that has
 * already been inflated.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenPasswordEditText;

import app.resources5.ViewIds;

public final class PasswordTextBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenPasswordEditText editPassword;

  /**
   * Holds the view found under ViewIds.passwordLabel.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Holds the view found under ViewIds.message.
   */
  @NonNull
  public final TextView secondText;

  private PasswordTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenPasswordEditText passwordEditText, @NonNull final TextView firstText,
      @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.editPassword = passwordEditText;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static PasswordTextBinding bind(@NonNull final View rootView) {
    // Left at the id that failed: if the password field and label are found but no message view
    // is, the exception names ViewIds.message.
    int resId;
    resId = ViewIds.password;
    final ZenbefenPasswordEditText passwordEditText = (ZenbefenPasswordEditText) ViewBindings.findChildViewById(rootView, resId);
    if (passwordEditText != null) {
      resId = ViewIds.passwordLabel;
      final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
      if (firstText != null) {
        resId = ViewIds.message;
        final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (secondText != null) {
          return new PasswordTextBinding(rootView, passwordEditText, firstText, secondText);
        }
      }
    }
    // Reached only after a null lookup; the message uses the resource name of resId.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }
}
