/*
 * Wraps a layout whose root is a ZenbefenListItemBlockImageLayout and exposes it through getRoot.
 * There are no child fields.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockImageLayout;

import app.resources5.LayoutIds;

public final class ListItemBlockImageBinding {
   private final ZenbefenListItemBlockImageLayout rootView;

   private ListItemBlockImageBinding(ZenbefenListItemBlockImageLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemBlockImageLayout getRoot() {
      return this.rootView;
   }

   /**
    * bind checks for null and then casts, so a view of any other type fails with
    * ClassCastException.
    */
   public static ListItemBlockImageBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemBlockImageBinding((ZenbefenListItemBlockImageLayout)rootView);
      }
   }

   /**
    * The root is inflated without attaching so that the caller chooses, through attachToParent,
    * whether addView puts it into parent. Either way the returned binding wraps the new root.
    */
   public static ListItemBlockImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemBlockImage;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
