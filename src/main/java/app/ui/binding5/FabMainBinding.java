/*
 * Binds six views found by id under one root view: a floating action button, a content constraint
 * layout, an end icon, a message text view, a recycler view and a title text view. bind tries the
 * ids in that order and throws at the first one with no matching view, naming it by its resource
 * name. inflate attaches the layout's views to the parent and then binds using the parent as root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class FabMainBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the view found under ViewIds.endIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView iconView;

  /**
   * Holds the view found under ViewIds.message.
   */
  @NonNull
  public final ZenbefenMaterialTextView materialText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the view found under ViewIds.title.
   */
  @NonNull
  public final TextView titleText;

  private FabMainBinding(@NonNull final View rootView,
      @NonNull final FloatingActionButton floatingButton,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final ZenbefenMaterialIconView iconView,
      @NonNull final ZenbefenMaterialTextView materialText,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.materialText = materialText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static FabMainBinding bind(@NonNull final View rootView) {
    // Updated before every lookup so the error path reports the first absent id: if fab, content
    // and endIcon are found but message is not, it is ViewIds.message and the recycler and title
    // lookups are skipped.
    int resId;
    resId = ViewIds.fab;
    // The order fab, content, endIcon, message, recycler, title decides which id is reported when
    // several are missing.
    final FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, resId);
    if (floatingButton != null) {
      resId = ViewIds.content;
      final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resId);
      if (contentLayout != null) {
        resId = ViewIds.endIcon;
        final ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
        if (iconView != null) {
          resId = ViewIds.message;
          final ZenbefenMaterialTextView materialText = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, resId);
          if (materialText != null) {
            resId = ViewIds.recycler;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, resId);
            if (recyclerView != null) {
              resId = ViewIds.title;
              final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, resId);
              if (titleText != null) {
                // Built only when all six lookups succeed, so each field is non-null.
                return new FabMainBinding(rootView, floatingButton, contentLayout, iconView, materialText, recyclerView, titleText);
              }
            }
          }
        }
      }
    }
    // Only reached after a null lookup; getResourceName converts the id left in resId into its
    // name for the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FabMainBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so the binding's root is parent
    // itself.
    inflater.inflate(LayoutIds.fabMain, parent);
    return bind(parent);
  }
}
