/*
 * Holds typed references to the views of the permission explanation layout, with a LinearLayout as
 * root. inflate builds the layout without a parent and hands the root to bind. bind looks up the
 * app bar, toolbar, content, title, description and close button by id and throws a
 * NullPointerException if any of them is absent. As a result, every public field is non-null once
 * an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

/**
 * View binding of the permission explanation screen.
 */
public final class ActivityPermissionAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appbar;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final Button closeButton;

    private ActivityPermissionAboutBinding(@NonNull LinearLayout rootView, @NonNull ZenbefenMaterialAppBarLayout appbar,
            @NonNull ZenbefenMaterialToolbar toolbar, @NonNull ConstraintLayout layoutContent,
            @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.toolbar = toolbar;
        this.layoutContent = layoutContent;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the root gets no layout params from a container until
        // the caller attaches it.
        return bind(inflater.inflate(R.layout.activity_permission_about, null, false));
    }

    @NonNull
    public static ActivityPermissionAboutBinding bind(@NonNull View view) {
        // The layout ids differ from the field names, for example permissionAboutAppBar for
        // appbar. A renamed id in the layout must therefore be changed here, not only in the
        // field.
        ZenbefenMaterialAppBarLayout appbar = ViewBindings.findChildViewById(view, R.id.permissionAboutAppBar);
        ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.permissionAboutToolbar);
        ConstraintLayout layoutContent = ViewBindings.findChildViewById(view, R.id.permissionAboutContent);
        TextView titleText = ViewBindings.findChildViewById(view, R.id.permissionAboutTitle);
        TextView descriptionText = ViewBindings.findChildViewById(view, R.id.permissionAboutDescription);
        Button closeButton = ViewBindings.findChildViewById(view, R.id.permissionAboutClose);
        // All six are checked in one condition, so the message names the layout but not which view
        // is missing.
        if (appbar == null || toolbar == null || layoutContent == null || titleText == null
                || descriptionText == null || closeButton == null) {
            throw new NullPointerException("Missing required view in activity_permission_about");
        }
        // The cast expects the layout's root to be a LinearLayout; any other root makes it throw a
        // ClassCastException.
        return new ActivityPermissionAboutBinding((LinearLayout) view, appbar, toolbar, layoutContent, titleText,
                descriptionText, closeButton);
    }
}
