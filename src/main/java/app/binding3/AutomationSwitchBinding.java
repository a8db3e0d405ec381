/*
 * Holds the views of the automation_switch row as final fields: a LinearLayout root and six
 * children. inflate builds the layout and passes its root to bind. bind looks up the six children
 * in a fixed order and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the resource of the first id that was not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenSwitch;

import com.zenbefen.android.R;

/**
 * Views of the automation row with an on/off switch (layout automation_switch).
 */
public final class AutomationSwitchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ZenbefenImageView automationImage;
    @NonNull
    public final TextView automationTitle;
    @NonNull
    public final TextView automationDescription;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View activeIndicator;
    @NonNull
    public final ZenbefenSwitch automationSwitch;

    private AutomationSwitchBinding(@NonNull LinearLayout root, @NonNull ZenbefenImageView automationImage,
            @NonNull TextView automationTitle, @NonNull TextView automationDescription,
            @NonNull TextView statusText, @NonNull View activeIndicator,
            @NonNull ZenbefenSwitch automationSwitch) {
        this.root = root;
        this.automationImage = automationImage;
        this.automationTitle = automationTitle;
        this.automationDescription = automationDescription;
        this.statusText = statusText;
        this.activeIndicator = activeIndicator;
        this.automationSwitch = automationSwitch;
    }

    /**
     * Returns the LinearLayout the binding was built from, as the ViewBinding interface requires.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutomationSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with attachToRoot false so that it, not parent, is handed to bind.
        // It is added by hand only when attachToParent is set, so parent must then be non-null.
        View view = inflater.inflate(R.layout.automation_switch, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AutomationSwitchBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so when a lookup returns null the code leaves
        // the nested ifs with that id still set for the error message. Example: if automationImage
        // and automationTitle are found but automationDescription is not, id ends as
        // R.id.automationDescription.
        int id = R.id.automationImage;
        ZenbefenImageView automationImage = ViewBindings.findChildViewById(view, id);
        if (automationImage != null) {
            id = R.id.automationTitle;
            TextView automationTitle = ViewBindings.findChildViewById(view, id);
            if (automationTitle != null) {
                id = R.id.automationDescription;
                TextView automationDescription = ViewBindings.findChildViewById(view, id);
                if (automationDescription != null) {
                    id = R.id.statusText;
                    TextView statusText = ViewBindings.findChildViewById(view, id);
                    if (statusText != null) {
                        id = R.id.activeIndicator;
                        View activeIndicator = ViewBindings.findChildViewById(view, id);
                        if (activeIndicator != null) {
                            id = R.id.automationSwitch;
                            ZenbefenSwitch automationSwitch = ViewBindings.findChildViewById(view, id);
                            if (automationSwitch != null) {
                                // This is reached only when all six lookups return a view. The
                                // root is cast without a check, so a root that is not a
                                // LinearLayout throws ClassCastException.
                                return new AutomationSwitchBinding((LinearLayout) view, automationImage,
                                        automationTitle, automationDescription, statusText, activeIndicator,
                                        automationSwitch);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message. When
        // several views are missing, the lookup order decides which one is reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
