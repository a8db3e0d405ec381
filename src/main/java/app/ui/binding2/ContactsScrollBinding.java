/*
 * Holds typed references to the views of one inflated screen so callers can reach them without
 * repeated lookups. inflate builds the view tree with the given LayoutInflater and hands its root
 * to bind; bind can also be called directly on a root inflated elsewhere. bind resolves each
 * required child by id and throws on the first one it cannot find, then passes all of them to the
 * private constructor, so every looked-up field of a returned binding is non-null. The root must
 * be a CoordinatorLayout and is stored twice, as rootView and as coordinator.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ContactsScrollBinding {
    /**
     * Kept private and exposed only through getRoot; bind fills it with the same object as
     * coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ZenbefenContactsLayout contactsLayout;

    /**
     * Resolved under ViewIds.G, the id ScrollToolbarBinding also reads as a
     * ZenbefenIconIllustrationView.
     */
    @NonNull
    public final ZenbefenIconIllustrationView illustrationView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Resolved under ViewIds.a0, which LottieScrollBinding and ProgressScrollBinding cast to
     * ZenbefenIconIllustrationView instead, so the Space cast holds only for this layout's view
     * tree.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private so instances come only from bind, after each looked-up view has passed its null
     * check.
     */
    private ContactsScrollBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull Button button,
                                  @NonNull ZenbefenMaterialAppBarLayout appBar,
                                  @NonNull ZenbefenContactsLayout contactsLayout,
                                  @NonNull ZenbefenIconIllustrationView illustrationView,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull ScrollView scrollView,
                                  @NonNull CoordinatorLayout coordinator,
                                  @NonNull Space space,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBar;
        this.contactsLayout = contactsLayout;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.space = space;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout bind received; after inflate with attachToParent false, the
     * caller adds this view to a parent itself.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always called with attachToParent false but still receives parent, so the
     * root gets layout parameters from parent without being attached; parent.addView attaches it
     * only when the flag is true, and with a null parent that call throws NullPointerException.
     */
    @NonNull
    public static ContactsScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is found with ViewBindings.findChildViewById over the children of rootView; the
     * first one missing ends binding with a NullPointerException carrying its resource name, so
     * with nothing under ViewIds.e no later lookup runs. A view of a different class under a known
     * id fails its cast with ClassCastException instead.
     */
    @NonNull
    public static ContactsScrollBinding bind(@NonNull View rootView) {
        // One int is reassigned before each lookup so the error message resolves the id that was
        // just searched, not an earlier one.
        int id = ViewIds.e;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.z;
        ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.A;
        ZenbefenContactsLayout contactsLayout = (ZenbefenContactsLayout) ViewBindings.findChildViewById(rootView, id);
        if (contactsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.G;
        ZenbefenIconIllustrationView illustrationView = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.P;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.S;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The coordinator needs no lookup because the root fills it; this cast throws
        // ClassCastException for a root of another class, but only once the six lookups above have
        // succeeded, so a missing earlier child is reported first.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = ViewIds.a0;
        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.v0;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.w0;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.x0;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ContactsScrollBinding((CoordinatorLayout) rootView,
                button,
                appBar,
                contactsLayout,
                illustrationView,
                contentLayout,
                scrollView,
                coordinator,
                space,
                titleText,
                subtitleText,
                toolbar);
    }
}
