/*
 * Binds a list-item layout whose only view is its root, a ZenbefenListItemTextView. inflate
 * creates the layout and passes it to bind, which checks and casts it, and getRoot returns it.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextView;

import resources.LayoutIds;

/**
 * View binding for {@link LayoutIds#listItemText}.
 */
public final class ListItemTextBinding {
	
	@NonNull private final ZenbefenListItemTextView root;
	
	
	private ListItemTextBinding(
		@NonNull ZenbefenListItemTextView root
	) {
		this.root = root;
	}
	
	
	/**
	 * Inflates detached so that the new view is the returned root, then adds it to parent only
	 * when attachToRoot is true, which needs a non-null parent.
	 */
	public static ListItemTextBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.listItemText,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static ListItemTextBinding bind(@NonNull View rootView) {
		// Throws a named error before the cast; the root must be a ZenbefenListItemTextView.
		if (rootView == null) {
			throw new NullPointerException(
				"rootView"
			);
		}
		return new ListItemTextBinding(
			(ZenbefenListItemTextView) rootView
		);
	}
	
	
	@NonNull
	public ZenbefenListItemTextView getRoot() {
		return root;
	}

}
