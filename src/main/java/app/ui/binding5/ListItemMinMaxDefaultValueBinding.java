/*
 * Wraps a layout whose root is a ZenbefenListItemMinMaxDefaultValueLayout and returns it from
 * getRoot. There are no child fields, so all access to the row goes through the root view.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemMinMaxDefaultValueLayout;

import app.resources5.LayoutIds;

public final class ListItemMinMaxDefaultValueBinding {
   private final ZenbefenListItemMinMaxDefaultValueLayout rootView;

   private ListItemMinMaxDefaultValueBinding(ZenbefenListItemMinMaxDefaultValueLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemMinMaxDefaultValueLayout getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected first. A view of another class fails with ClassCastException at the
    * cast.
    */
   public static ListItemMinMaxDefaultValueBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemMinMaxDefaultValueBinding((ZenbefenListItemMinMaxDefaultValueLayout)rootView);
      }
   }

   /**
    * The view is inflated against parent without attaching it. addView runs only when
    * attachToParent is true, and the binding wraps the inflated root either way.
    */
   public static ListItemMinMaxDefaultValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemMinMaxDefaultValue;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
