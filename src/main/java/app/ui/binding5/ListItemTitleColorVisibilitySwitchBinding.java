/*
 * Wraps a layout whose root is a ZenbefenListItemTitleColorVisibilitySwitchLayout and returns it
 * from getRoot. There are no child fields, so the row is reached only through the root object.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleColorVisibilitySwitchLayout;

import app.resources5.LayoutIds;

public final class ListItemTitleColorVisibilitySwitchBinding {
   private final ZenbefenListItemTitleColorVisibilitySwitchLayout rootView;

   private ListItemTitleColorVisibilitySwitchBinding(ZenbefenListItemTitleColorVisibilitySwitchLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemTitleColorVisibilitySwitchLayout getRoot() {
      return this.rootView;
   }

   /**
    * bind rejects null and then casts. A view that is not this layout class throws
    * ClassCastException.
    */
   public static ListItemTitleColorVisibilitySwitchBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemTitleColorVisibilitySwitchBinding((ZenbefenListItemTitleColorVisibilitySwitchLayout)rootView);
      }
   }

   /**
    * The root is created detached, using parent for layout params, and added to parent only when
    * attachToParent is true. In both cases the binding wraps the inflated root.
    */
   public static ListItemTitleColorVisibilitySwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemTitleColorVisibilitySwitch;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
