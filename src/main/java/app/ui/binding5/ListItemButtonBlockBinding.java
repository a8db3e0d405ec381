/*
 * Wraps a layout whose root is a ZenbefenListItemButtonBlockLayout and exposes it through getRoot.
 * No child views are looked up.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemButtonBlockLayout;

import app.resources5.LayoutIds;

public final class ListItemButtonBlockBinding {
   private final ZenbefenListItemButtonBlockLayout rootView;

   private ListItemButtonBlockBinding(ZenbefenListItemButtonBlockLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemButtonBlockLayout getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected, and any non-null view is cast to the layout type, which throws
    * ClassCastException on a mismatch.
    */
   public static ListItemButtonBlockBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemButtonBlockBinding((ZenbefenListItemButtonBlockLayout)rootView);
      }
   }

   /**
    * inflate(id, parent, false) builds the view with parent's layout params but leaves it
    * detached. It joins parent only when attachToParent is true, and bind wraps the new root.
    */
   public static ListItemButtonBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemButtonBlock;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
