/*
 * Wraps a ConstraintLayout root and five views inside it: a title and four plain views. bind casts
 * the given view to ConstraintLayout and stores it as both root and constraintLayout. It then
 * looks up each child id in order and throws a NullPointerException naming the first missing id.
 * There is no inflate method, so the caller must supply a view that is already inflated.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources5.ViewIds;

public final class ConstraintPanelBinding {
    public final View firstView;
    public final ConstraintLayout constraintLayout;
    public final TextView title;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    /**
     * Same object as constraintLayout; both come from the single cast in bind.
     */
    private final ConstraintLayout root;

    private ConstraintPanelBinding(ConstraintLayout root, ConstraintLayout constraintLayout, TextView title, View firstView, View secondView, View thirdView, View fourthView) {
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.title = title;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public static ConstraintPanelBinding bind(View view) {
        // The cast happens before any lookup, so a view that is not a ConstraintLayout fails with
        // ClassCastException rather than with the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // title is the view under ViewIds.label.
        int id = ViewIds.label;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ViewIds.firstView;
            View firstView = ViewBindings.findChildViewById(view, id);
            if (firstView != null) {
                id = ViewIds.secondView;
                View secondView = ViewBindings.findChildViewById(view, id);
                if (secondView != null) {
                    id = ViewIds.thirdView;
                    View thirdView = ViewBindings.findChildViewById(view, id);
                    if (thirdView != null) {
                        id = ViewIds.fourthView;
                        View fourthView = ViewBindings.findChildViewById(view, id);
                        if (fourthView != null) {
                            return new ConstraintPanelBinding(constraintLayout, constraintLayout, title, firstView, secondView, thirdView, fourthView);
                        }
                    }
                }
            }
        }
        // id holds the id of the failed lookup; for example, it is ViewIds.thirdView if the first
        // two plain views were found but the third was not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
