/*
 * Binds the text_input_scroll layout, a CoordinatorLayout root whose required children include an
 * app bar and toolbar, a NestedScrollView, a ConstraintLayout, a text input layout, a title
 * TextView and a RecyclerView. inflate builds the tree and passes it to bind, which finds the
 * seven views in a fixed order and throws a NullPointerException naming the first missing id.
 * Several fields are looked up under ids that differ from their names, so the field name does not
 * tell which id a view needs in the layout. The binding holds only these final references.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class TextInputScrollBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ZenbefenTextInputLayout inputLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private TextInputScrollBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull RecyclerView recyclerView,
            @NonNull ZenbefenTextInputLayout inputLayout, @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static TextInputScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the inflater layout params without the view being attached; the addView
        // that follows attaches it, so attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(res.Layouts.text_input_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputScrollBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = res.Ids.app_bar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // recyclerView is found under res.Ids.list; renaming or removing that id in the layout
            // makes bind throw naming list, not recycler_view.
            id = res.Ids.list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = res.Ids.input_layout;
            ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // titleText is looked up under res.Ids.label, so the layout's TextView must carry that
            // id.
            id = res.Ids.label;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // contentLayout comes from res.Ids.content and is cast to ConstraintLayout; a view of
            // another class under that id in this layout throws ClassCastException here.
            id = res.Ids.content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = res.Ids.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = res.Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all seven views were found; the root itself must be a
            // CoordinatorLayout or this cast throws ClassCastException.
            return new TextInputScrollBinding((CoordinatorLayout) rootView, appBar, recyclerView,
                    inputLayout, titleText, contentLayout, scrollView, toolbar);
        }
        // id keeps the value set just before the failing lookup: with app_bar and list present but
        // input_layout absent, the message names input_layout and the remaining lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
