/*
 * Wraps a layout whose root is a ZenbefenListItemIndexedTextInputLayout and returns it from
 * getRoot. No children are looked up, so callers work through the root's own API.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedTextInputLayout;

import app.resources5.LayoutIds;

public final class ListItemIndexedTextInputBinding {
   private final ZenbefenListItemIndexedTextInputLayout rootView;

   private ListItemIndexedTextInputBinding(ZenbefenListItemIndexedTextInputLayout rootView) {
      this.rootView = rootView;
   }

   public ZenbefenListItemIndexedTextInputLayout getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected, and a view of any other type fails with ClassCastException at the
    * cast.
    */
   public static ListItemIndexedTextInputBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemIndexedTextInputBinding((ZenbefenListItemIndexedTextInputLayout)rootView);
      }
   }

   /**
    * The layout is inflated detached and added to parent only if attachToParent is set. The
    * binding always wraps the inflated root, never parent.
    */
   public static ListItemIndexedTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemIndexedTextInput;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
