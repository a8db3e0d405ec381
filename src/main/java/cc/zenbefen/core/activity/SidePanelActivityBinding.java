/*
 * Looks up the six views of the side panel layout once and keeps them as fields, so the activity
 * reads them without repeated searches. inflate builds the layout with no parent and hands it to
 * bind, which checks every view before creating the binding.
 */
package cc.zenbefen.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

/**
 * View references of the side-panel activity layout: the toolbar container above, the main
 * content and the side panel beside it.
 */
public final class SidePanelActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout toolbarContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout layoutMain;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final FrameLayout sidePanel;

    /**
     * Private, so instances come only from bind after its checks have passed.
     */
    private SidePanelActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout toolbarContainer,
            @NonNull Toolbar toolbar, @NonNull LinearLayout layoutMain, @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout contentFrame, @NonNull FrameLayout sidePanel) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.layoutMain = layoutMain;
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
        this.sidePanel = sidePanel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SidePanelActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without being attached, so the caller must install the root
        // itself, as the activity does with setContentView.
        return bind(inflater.inflate(R.layout.activity_side_panel, null, false));
    }

    @NonNull
    public static SidePanelActivityBinding bind(@NonNull View view) {
        FrameLayout toolbarContainer = ViewBindings.findChildViewById(view, R.id.toolbarContainer);
        // This field is filled from the sidePanelToolbar id, not from an id named toolbar.
        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.sidePanelToolbar);
        LinearLayout layoutMain = ViewBindings.findChildViewById(view, R.id.layoutMain);
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, R.id.contentFrame);
        FrameLayout sidePanel = ViewBindings.findChildViewById(view, R.id.sidePanel);
        // All six views are required: if any is missing, binding fails at once instead of
        // producing an object with null fields.
        if (toolbarContainer == null || toolbar == null || layoutMain == null || contentLayout == null
                || contentFrame == null || sidePanel == null) {
            throw new NullPointerException("Missing required view in side panel layout");
        }
        // The root is cast to LinearLayout without a check, so a layout with another root type
        // throws ClassCastException here.
        return new SidePanelActivityBinding((LinearLayout) view, toolbarContainer, toolbar, layoutMain,
                contentLayout, contentFrame, sidePanel);
    }
}
