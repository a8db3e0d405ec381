/*
 * Wraps an already inflated view as a typed binding whose root is a ZenbefenIconEmptyLayout. bind
 * checks the view and casts it, and getRoot returns that same stored view.
 */
package app.binding6;

import android.view.View;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

/**
 * View binding whose root view is an icon empty layout.
 */
public final class IconEmptyLayoutBinding {
	
	@NonNull private final ZenbefenIconEmptyLayout root;
	
	
	private IconEmptyLayoutBinding(
		@NonNull ZenbefenIconEmptyLayout root
	) {
		this.root = root;
	}
	
	
	/**
	 * Throws NullPointerException for a null view and ClassCastException when the view is some
	 * other type.
	 */
	@NonNull
	public static IconEmptyLayoutBinding bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException(
				"rootView"
			);
		}
		return new IconEmptyLayoutBinding(
			(ZenbefenIconEmptyLayout) rootView
		);
	}
	
	
	@NonNull
	public ZenbefenIconEmptyLayout getRoot() {
		return root;
	}

}
