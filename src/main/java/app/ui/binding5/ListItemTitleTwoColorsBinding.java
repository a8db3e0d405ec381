/*
 * Wraps a layout whose root is a ZenbefenListItemTitleTwoColorsLayout and returns it from getRoot.
 * No children are looked up.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleTwoColorsLayout;

import app.resources5.LayoutIds;

public final class ListItemTitleTwoColorsBinding {
   private final ZenbefenListItemTitleTwoColorsLayout rootView;

   private ListItemTitleTwoColorsBinding(ZenbefenListItemTitleTwoColorsLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemTitleTwoColorsLayout getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected, and a root of the wrong class fails with ClassCastException.
    */
   public static ListItemTitleTwoColorsBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemTitleTwoColorsBinding((ZenbefenListItemTitleTwoColorsLayout)rootView);
      }
   }

   /**
    * The layout is inflated detached and added to parent only when attachToParent is true. The
    * binding wraps the inflated root, not parent.
    */
   public static ListItemTitleTwoColorsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemTitleTwoColors;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
