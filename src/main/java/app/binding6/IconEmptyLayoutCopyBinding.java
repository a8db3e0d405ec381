/*
 * Holds an inflated ZenbefenIconEmptyLayout as the root of a typed binding. It is built only
 * through bind, which rejects null and casts the view, and getRoot hands the same object back.
 */
package app.binding6;

import android.view.View;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

/**
 * View binding whose root view is an icon empty layout.
 */
public final class IconEmptyLayoutCopyBinding {
	
	@NonNull private final ZenbefenIconEmptyLayout root;
	
	
	private IconEmptyLayoutCopyBinding(
		@NonNull ZenbefenIconEmptyLayout root
	) {
		this.root = root;
	}
	
	
	/**
	 * A null view fails with the message "rootView", and a view of the wrong type fails at the
	 * cast.
	 */
	@NonNull
	public static IconEmptyLayoutCopyBinding bind(
		@NonNull View rootView
	) {
		if (rootView == null) {
			throw new NullPointerException(
				"rootView"
			);
		}
		return new IconEmptyLayoutCopyBinding(
			(ZenbefenIconEmptyLayout) rootView
		);
	}
	
	
	@NonNull
	public ZenbefenIconEmptyLayout getRoot() {
		return root;
	}

}
