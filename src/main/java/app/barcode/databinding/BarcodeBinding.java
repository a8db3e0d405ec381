/*
 * Wraps the views of the barcode_scanner layout, so that callers reach the app bar, the toolbar
 * and the camera container without looking them up. inflate builds the layout and passes its root
 * to bind, which finds each child by id and keeps the root as a CoordinatorLayout.
 */
package app.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

/**
 * Binding of the scanner screen (layout barcode_scanner): app bar with a toolbar over the
 * container of the camera fragment.
 */
public final class BarcodeBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appbar;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;
    @NonNull
    public final FrameLayout container;

    private BarcodeBinding(@NonNull CoordinatorLayout rootView, @NonNull ZenbefenMaterialAppBarLayout appbar,
            @NonNull ZenbefenMaterialToolbar toolbar, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.toolbar = toolbar;
        this.container = container;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the returned view is the layout root
        // rather than parent, which bind needs. It is then added by hand when attachToParent is
        // set, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.barcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeBinding bind(@NonNull View rootView) {
        // The root is cast without a check, so bind throws ClassCastException for any view that is
        // not a CoordinatorLayout.
        return new BarcodeBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.appbar),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.id7f0a03f5));
    }
}
