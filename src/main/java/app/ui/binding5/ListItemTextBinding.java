/*
 * Wraps a layout whose root view is a plain TextView and returns it from getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources5.LayoutIds;

public final class ListItemTextBinding {
   private final TextView rootView;

   private ListItemTextBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public TextView getRoot() {
      return this.rootView;
   }

   /**
    * A null view is rejected, and the cast means a root that is not a TextView fails with
    * ClassCastException.
    */
   public static ListItemTextBinding bind(View rootView) {
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ListItemTextBinding((TextView)rootView);
      }
   }

   /**
    * The TextView is inflated detached and added to parent only when attachToParent is true. The
    * binding holds the inflated view itself.
    */
   public static ListItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int id = LayoutIds.listItemText;
      View root = inflater.inflate(id, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
