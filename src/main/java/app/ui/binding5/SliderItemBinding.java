/*
 * Wraps a layout rooted at a ZenbefenListItemSliderLayout and keeps only that root. inflate
 * inflates detached, attaches on request, and hands the view to bind. bind checks the root for
 * null and casts it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemSliderLayout;

import app.resources5.LayoutIds;

public final class SliderItemBinding {
    private final ZenbefenListItemSliderLayout root;

    private SliderItemBinding(@NonNull final ZenbefenListItemSliderLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemSliderLayout getRoot() {
        return root;
    }

    @NonNull
    public static SliderItemBinding bind(@NonNull final View rootView) {
        // Casting null succeeds, so only this check makes a null root fail with
        // NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SliderItemBinding((ZenbefenListItemSliderLayout) rootView);
    }

    @NonNull
    public static SliderItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutSliderItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
