/*
 * Binds six child views of a layout whose views are placed straight into a host view group, and
 * exposes each as a public final field. bind looks up each required id in a fixed order and stops
 * at the first one that is not found. That miss becomes a NullPointerException naming the id's
 * resource. inflate adds the layout's views to the parent and then runs bind on the parent, so the
 * fields point at views that now live inside it. Instances are built only through these two static
 * methods.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class BarrierIconsBinding {
    public final Barrier barrier;
    /**
     * Holds the view found under ViewIds.secondaryText, while secondText holds the one under
     * ViewIds.title.
     */
    public final TextView firstText;
    public final ZenbefenMaterialTextView text;
    public final ZenbefenMaterialIconView secondIcon;
    public final TextView secondText;
    public final ZenbefenMaterialIconView firstIcon;
    /**
     * The view the lookups were run against; after inflate this is the caller's parent group, not
     * a view created from the layout.
     */
    private final View root;

    private BarrierIconsBinding(View root, Barrier barrier, ZenbefenMaterialIconView firstIcon, ZenbefenMaterialIconView secondIcon, ZenbefenMaterialTextView text, TextView firstText, TextView secondText) {
        this.root = root;
        this.barrier = barrier;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.text = text;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static BarrierIconsBinding bind(View view) {
        // id is overwritten before each lookup so that, on failure, it still holds the id that
        // came back null; if the barrier is missing, the message names ViewIds.barrier and no
        // later lookup runs.
        int id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = ViewIds.icon;
            ZenbefenMaterialIconView firstIcon = ViewBindings.findChildViewById(view, id);
            if (firstIcon != null) {
                id = ViewIds.secondIcon;
                ZenbefenMaterialIconView secondIcon = ViewBindings.findChildViewById(view, id);
                if (secondIcon != null) {
                    id = ViewIds.text;
                    ZenbefenMaterialTextView text = ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        id = ViewIds.secondaryText;
                        TextView firstText = ViewBindings.findChildViewById(view, id);
                        if (firstText != null) {
                            id = ViewIds.title;
                            TextView secondText = ViewBindings.findChildViewById(view, id);
                            if (secondText != null) {
                                return new BarrierIconsBinding(view, barrier, firstIcon, secondIcon, text, firstText, secondText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BarrierIconsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // Two-argument inflate with a non-null parent attaches the inflated views to parent, which
        // is why bind runs on parent rather than on the return value.
        inflater.inflate(LayoutIds.barrierIcons, parent);
        return bind(parent);
    }
}
