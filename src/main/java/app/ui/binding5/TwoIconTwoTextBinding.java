/*
 * Binds two icons and two text views found under one root view by the startIcon, endIcon, label
 * and text ids. bind looks them up in that order and throws a NullPointerException naming the
 * first id it cannot find. inflate attaches the layout's views to the parent and binds with the
 * parent as root. The field names do not match the ids, so each field's source id is given below.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TwoIconTwoTextBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.startIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView firstIcon;

  /**
   * Holds the view found under ViewIds.endIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView iconEnd;

  /**
   * Holds the view found under ViewIds.label.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Holds the view found under ViewIds.text, not under ViewIds.title.
   */
  @NonNull
  public final TextView title;

  private TwoIconTwoTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenMaterialIconView firstIcon,
      @NonNull final ZenbefenMaterialIconView secondIcon, @NonNull final TextView firstText,
      @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.iconEnd = secondIcon;
    this.firstText = firstText;
    this.title = secondText;
  }

  @NonNull
  public static TwoIconTwoTextBinding bind(@NonNull final View rootView) {
    // Tracks the current lookup so a failure names the right id: with both icons found but no
    // label, it stays ViewIds.label and the text lookup is skipped.
    int resId;
    resId = ViewIds.startIcon;
    final ZenbefenMaterialIconView firstIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
    if (firstIcon != null) {
      resId = ViewIds.endIcon;
      final ZenbefenMaterialIconView secondIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
      if (secondIcon != null) {
        resId = ViewIds.label;
        final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (firstText != null) {
          resId = ViewIds.text;
          final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
          if (secondText != null) {
            return new TwoIconTwoTextBinding(rootView, firstIcon, secondIcon, firstText, secondText);
          }
        }
      }
    }
    // Only reached after a null lookup; getResourceName turns resId into the name shown in the
    // message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static TwoIconTwoTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind(parent) searches them there.
    inflater.inflate(LayoutIds.twoIconTwoText, parent);
    return bind(parent);
  }
}
