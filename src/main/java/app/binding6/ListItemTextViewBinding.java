/*
 * Binds a layout made of a single ZenbefenListItemTextView that is also its root. inflate creates
 * the view and delegates to bind for the null check and the cast, and getRoot returns the stored
 * view.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextView;

import resources.LayoutIds;

/**
 * View binding for {@link LayoutIds#listItemTextView}.
 */
public final class ListItemTextViewBinding {
	
	@NonNull private final ZenbefenListItemTextView root;
	
	
	private ListItemTextViewBinding(
		@NonNull ZenbefenListItemTextView root
	) {
		this.root = root;
	}
	
	
	/**
	 * Passes false to the inflater so that the root comes back unattached; the view is added to
	 * parent only when attachToRoot is set, and parent must then be non-null.
	 */
	public static ListItemTextViewBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.listItemTextView,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static ListItemTextViewBinding bind(@NonNull View rootView) {
		// Throws a named error before the cast; the root must be a ZenbefenListItemTextView.
		if (rootView == null) {
			throw new NullPointerException(
				"rootView"
			);
		}
		return new ListItemTextViewBinding(
			(ZenbefenListItemTextView) rootView
		);
	}
	
	
	@NonNull
	public ZenbefenListItemTextView getRoot() {
		return root;
	}

}
