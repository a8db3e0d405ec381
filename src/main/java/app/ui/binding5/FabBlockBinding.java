package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class FabBlockBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ZenbefenListItemBlockLayout blockLayout;

  private FabBlockBinding(@NonNull final View rootView,
      @NonNull final FloatingActionButton floatingButton,
      @NonNull final ZenbefenListItemBlockLayout blockLayout) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.blockLayout = blockLayout;
  }

  @NonNull
  public static FabBlockBinding bind(@NonNull final View rootView) {
    // Holds the id of the current lookup, so the message names the one that failed: with no
    // blockFab present it stays ViewIds.blockFab and the block lookup is never tried.
    int resId;
    resId = ViewIds.blockFab;
    final FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, resId);
    if (floatingButton != null) {
      resId = ViewIds.block;
      final ZenbefenListItemBlockLayout blockLayout = (ZenbefenListItemBlockLayout) ViewBindings.findChildViewById(rootView, resId);
      if (blockLayout != null) {
        return new FabBlockBinding(rootView, floatingButton, blockLayout);
      }
    }
    // Reached only when either lookup returned null; the message uses the resource name of resId.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FabBlockBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views there, so bind(parent) searches the parent's
    // subtree.
    inflater.inflate(LayoutIds.fabBlock, parent);
    return bind(parent);
  }
}
