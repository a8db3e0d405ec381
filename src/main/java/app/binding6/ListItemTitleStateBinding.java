/*
 * Binds a layout whose root is a ZenbefenListItemTitleStateLayout and that has no other bound
 * children. inflate creates the layout, bind validates and casts the root, and getRoot returns
 * exactly the view that was given to bind.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleStateLayout;

import resources.LayoutIds;

/**
 * View binding for {@link LayoutIds#listItemTitleState}.
 */
public final class ListItemTitleStateBinding {
	
	@NonNull private final ZenbefenListItemTitleStateLayout root;
	
	
	private ListItemTitleStateBinding(
		@NonNull ZenbefenListItemTitleStateLayout root
	) {
		this.root = root;
	}
	
	
	/**
	 * Inflation is always detached, so the returned view is the layout root. It is then added to
	 * parent when attachToRoot is true, which requires a non-null parent.
	 */
	public static ListItemTitleStateBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.listItemTitleState,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static ListItemTitleStateBinding bind(@NonNull View rootView) {
		// Throws a named error before the cast; the root must be a ZenbefenListItemTitleStateLayout.
		if (rootView == null) {
			throw new NullPointerException(
				"rootView"
			);
		}
		return new ListItemTitleStateBinding(
			(ZenbefenListItemTitleStateLayout) rootView
		);
	}
	
	
	@NonNull
	public ZenbefenListItemTitleStateLayout getRoot() {
		return root;
	}

}
