/*
 * Wraps a chip item layout and exposes its child views as final fields. inflate creates the view
 * without attaching it, adds it to the parent only when asked, and then hands it to bind. bind
 * looks up five required children by id in a fixed order and treats the root itself as the content
 * layout. The first id that is not found ends the lookup, and its resource name is reported in a
 * NullPointerException.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/**
 * View binding for the chip item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class ChipItemBinding {
  private final ConstraintLayout rootView;

  /**
   * The content layout.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  /**
   * The image view.
   */
  public final cc.zenbefen.theme.material.ZenbefenImageView cardImage;

  /**
   * The icon view.
   */
  public final ZenbefenImageView iconView;

  /**
   * The chip view.
   */
  public final ZenbefenMaterialChip cardStatus;

  /**
   * The text value.
   */
  public final TextView valueView;

  /**
   * The text title.
   */
  public final TextView titleView;

  /**
   * rootView and contentLayout always refer to the same object, because bind passes the root cast
   * to ConstraintLayout for both.
   */
  private ChipItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      cc.zenbefen.theme.material.ZenbefenImageView imageView,
      cc.zenbefen.theme.material.ZenbefenImageView iconView,
      cc.zenbefen.theme.material.ZenbefenMaterialChip chipView,
      TextView valueView, TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardImage = imageView;
    this.iconView = iconView;
    this.cardStatus = chipView;
    this.valueView = valueView;
    this.titleView = titleView;
  }

  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChipItemBinding bind(View rootView) {
    int id;
    // Each failed lookup sets id before breaking out of this block, so id always holds a value
    // when the throw below is reached.
    missingId: {
      // The lookup order decides which id is reported. For example, if title and image are both
      // absent, the message names title.
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);
      if (titleView == null) {
        id = ViewIds.title;
        break missingId;
      }

      // The content layout is the root itself, so it needs no lookup or null check. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, ViewIds.image);
      if (imageView == null) {
        id = ViewIds.image;
        break missingId;
      }

      ZenbefenImageView iconView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, ViewIds.icon);
      if (iconView == null) {
        id = ViewIds.icon;
        break missingId;
      }

      ZenbefenMaterialChip chipView = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, ViewIds.chip);
      if (chipView == null) {
        id = ViewIds.chip;
        break missingId;
      }

      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.value);
      if (valueView == null) {
        id = ViewIds.value;
        break missingId;
      }

      return new ChipItemBinding((ConstraintLayout) rootView, contentLayout, imageView, iconView,
          chipView, valueView, titleView);
    }
    // getResourceName turns the numeric id into its readable "package:type/entry" name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChipItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent supplies layout params without
    // adoption. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.chipItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
