/*
 * Gives typed access to a chip and to the constraint layout that contains it, under a
 * constraint-layout root. inflate builds the tree and calls bind. bind finds the chip first and
 * then the container, and throws a NullPointerException naming whichever one is missing first.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class MaterialChipBinding {
  private final ConstraintLayout rootView;

  public final ZenbefenMaterialChip chip;

  /**
   * Looked up under ViewIds.chipContainer below the root, so it is a separate view from rootView.
   */
  public final ConstraintLayout content;

  private MaterialChipBinding(ConstraintLayout rootView,
      ZenbefenMaterialChip chip, ConstraintLayout content) {
    this.rootView = rootView;
    this.chip = chip;
    this.content = content;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MaterialChipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.materialChip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaterialChipBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If both views are missing, the chip id is the one reported, because it is checked first.
    missingId: {
      id = ViewIds.chip;
      ZenbefenMaterialChip chip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = ViewIds.chipContainer;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // are found.
      return new MaterialChipBinding((ConstraintLayout) rootView, chip, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
