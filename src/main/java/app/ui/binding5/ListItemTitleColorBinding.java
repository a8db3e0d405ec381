/*
 * Wraps a layout whose root is a ZenbefenListItemTitleColorLayout and returns it from getRoot. No
 * child views are looked up.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleColorLayout;

import app.resources5.LayoutIds;

public final class ListItemTitleColorBinding {
   private final ZenbefenListItemTitleColorLayout rootView;

   private ListItemTitleColorBinding(ZenbefenListItemTitleColorLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemTitleColorLayout getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected first, and a root of any other class fails with ClassCastException at
    * the cast.
    */
   public static ListItemTitleColorBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemTitleColorBinding((ZenbefenListItemTitleColorLayout)rootView);
      }
   }

   /**
    * Passing false to inflate defers attachment. addView adds the root to parent only if
    * attachToParent is true, and bind wraps that root.
    */
   public static ListItemTitleColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemTitleColor;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
