/*
 * Wraps a layout whose root is itself a ZenbefenListItemBlockLayout. The root is exposed through
 * getRoot, and no child views are looked up.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockLayout;

import app.resources5.LayoutIds;

public final class ListItemBlockBinding {
   private final ZenbefenListItemBlockLayout rootView;

   private ListItemBlockBinding(ZenbefenListItemBlockLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemBlockLayout getRoot() {
      return this.rootView;
   }

   /**
    * The cast throws ClassCastException if the view is not a ZenbefenListItemBlockLayout. A null
    * view is rejected before the cast.
    */
   public static ListItemBlockBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemBlockBinding((ZenbefenListItemBlockLayout)rootView);
      }
   }

   /**
    * Inflating with attachToRoot false still lets parent supply layout params. The view is then
    * added only if attachToParent is true, and bind gets the inflated root, not parent.
    */
   public static ListItemBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemBlock;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
