/*
 * Binds a layout whose root is the empty-state view itself: bind rejects null, casts the root and
 * stores it for getRoot.
 */
package app.binding3;

import android.view.View;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

public final class EmptyStateBinding {
    private final ZenbefenIconEmptyLayout root;

    private EmptyStateBinding(ZenbefenIconEmptyLayout emptyState) {

        this.root = emptyState;
    }

    public ZenbefenIconEmptyLayout getRoot() {
        return root;
    }

    public static EmptyStateBinding bind(View view) {
        // Null input throws a NullPointerException whose message is "rootView"; a non-null view of
        // a different type raises ClassCastException at the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptyStateBinding((ZenbefenIconEmptyLayout) view);
    }
}
