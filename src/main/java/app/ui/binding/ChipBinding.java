/*
 * Gives typed access to the single chip inside a FrameLayout root. inflate() builds the layout
 * without attaching it, adds it to the parent on request, then calls bind(). bind() throws a
 * NullPointerException naming the chip's id resource if the chip is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import id.LayoutIds;
import id.ViewIds;

public final class ChipBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZenbefenMaterialChip chip;

  private ChipBinding(@NonNull FrameLayout rootView, @NonNull ZenbefenMaterialChip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to ViewIds.chip, which
    // the error path turns into a resource name.
    missingId: {
      id = ViewIds.chip;
      ZenbefenMaterialChip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout, or it throws ClassCastException.
      return new ChipBinding((FrameLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached, so when attachToParent is true the parent is added to here
    // and must not be null.
    View root = inflater.inflate(LayoutIds.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
