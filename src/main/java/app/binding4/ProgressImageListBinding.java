/*
 * Gives typed access to a layout whose root is a ConstraintLayout, not a CoordinatorLayout. The
 * root contains a nested CoordinatorLayout, an app bar and toolbar, title and subtitle text, two
 * frames that each pair with a progress indicator and an image view, a RecyclerView and a
 * ScrollView. inflate creates the tree from LayoutIds.progressImageList and passes it to bind.
 * bind resolves thirteen required children in a fixed sequence and returns the binding only when
 * all are present. Otherwise it throws with the resource name of the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class ProgressImageListBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Holds the same object as rootLayout and getRoot, because bind passes the cast root for both
     * arguments.
     */
    public final ConstraintLayout contentLayout;

    /**
     * A child found by id under the root, separate from the root itself, which is a
     * ConstraintLayout.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Both frames are required and are looked up back to back, firstFrame first.
     */
    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    /**
     * The two indicators share a type and differ only by id. The plain name is checked before the
     * second.
     */
    public final CircularProgressIndicator progressIndicator;

    public final CircularProgressIndicator secondProgressIndicator;

    /**
     * Checked before secondImageView. Both image views follow the two progress indicators in the
     * lookup order.
     */
    public final ZenbefenImageView imageView;

    public final ZenbefenImageView secondImageView;

    public final RecyclerView recyclerView;

    public final ScrollView scrollView;

    public final ZenbefenMaterialToolbar toolbar;

    private final ConstraintLayout rootLayout;

    private ProgressImageListBinding(ConstraintLayout rootLayout,
            ZenbefenMaterialAppBarLayout appBar, ConstraintLayout contentLayout,
            CoordinatorLayout coordinatorLayout, TextView titleText, TextView subtitleText,
            FrameLayout firstFrame, FrameLayout secondFrame, CircularProgressIndicator progressIndicator,
            CircularProgressIndicator secondProgressIndicator, ZenbefenImageView imageView,
            ZenbefenImageView secondImageView, RecyclerView recyclerView, ScrollView scrollView,
            ZenbefenMaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.progressIndicator = progressIndicator;
        this.secondProgressIndicator = secondProgressIndicator;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with attachToRoot false so parent supplies only layout params. When attachToParent
     * is true the view is added by hand, and parent must be non-null.
     */
    public static ProgressImageListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressImageList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is app bar, coordinatorLayout, title, subtitle, firstFrame, secondFrame,
     * progressIndicator, secondProgressIndicator, imageView, secondImageView, RecyclerView,
     * ScrollView, toolbar. Because id is reassigned just before each lookup, it names the view
     * that failed when control falls out of the nested checks.
     */
    public static ProgressImageListBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // The root view doubles as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = LetterIds.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout != null) {
                id = LetterIds.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = LetterIds.subtitleText;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = LetterIds.firstFrame;
                        FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
                        if (firstFrame != null) {
                            id = LetterIds.secondFrame;
                            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
                            if (secondFrame != null) {
                                id = LetterIds.progressIndicator;
                                CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                                if (progressIndicator != null) {
                                    id = LetterIds.secondProgressIndicator;
                                    CircularProgressIndicator secondProgressIndicator = ViewBindings.findChildViewById(rootView, id);
                                    if (secondProgressIndicator != null) {
                                        id = LetterIds.imageView;
                                        ZenbefenImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                        if (imageView != null) {
                                            id = LetterIds.secondImageView;
                                            ZenbefenImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
                                            if (secondImageView != null) {
                                                id = LetterIds.recyclerView;
                                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerView != null) {
                                                    id = LetterIds.scrollView;
                                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        id = LetterIds.toolbar;
                                                        ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            // Reached only when all thirteen lookups have
                                                            // returned non-null. contentLayout appears twice, as
                                                            // the private root and as the public field.
                                                            return new ProgressImageListBinding(contentLayout, appBar,
                                                                    contentLayout, coordinatorLayout, titleText,
                                                                    subtitleText, firstFrame, secondFrame,
                                                                    progressIndicator, secondProgressIndicator,
                                                                    imageView, secondImageView, recyclerView,
                                                                    scrollView, toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the views through secondProgressIndicator exist but imageView does not, id
        // is LetterIds.imageView here and the remaining four views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ConstraintLayout root, the same object exposed as contentLayout.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
