/*
 * Inflates or wraps the contacts page layout and resolves its child views into typed final fields,
 * so callers get direct references instead of repeated id lookups. inflate builds the view tree
 * from LayoutIds.contactsPage and hands it to bind. bind looks up ten children by id in a fixed
 * order, casts the root itself to CoordinatorLayout, and builds the instance only when every
 * lookup succeeds. The root object is kept twice, as the private root and as the public
 * coordinator field. A missing child ends bind with a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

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

/**
 * Every field is final and set once in the private constructor, and bind is the only caller of
 * that constructor, so an instance exists only when all its views were found.
 */
public final class ContactsPageBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    @NonNull
    public final ZenbefenContactsLayout contactsLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Not looked up by id: bind casts the root view itself, so this is the same object as
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ZenbefenIconIllustrationView illustration;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private ContactsPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull Button secondButton, @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull ZenbefenContactsLayout contactsLayout, @NonNull ConstraintLayout container,
            @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
            @NonNull ZenbefenIconIllustrationView illustration, @NonNull Space spacer,
            @NonNull TextView titleText, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.secondButton = secondButton;
        this.appBarLayout = appBarLayout;
        this.contactsLayout = contactsLayout;
        this.container = container;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.illustration = illustration;
        this.spacer = spacer;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsPageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // When all lookups succeed, the block returns, so only a break reaches the code after it,
        // with id still holding the failed lookup. For example, if no descendant has
        // ViewIds.scrollView, the first five lookups pass, the sixth breaks, and the message names
        // the scroll view id. Lookups stop at the first failure, so a second missing view is
        // reported only once the first one is present.
        missingId: {
            id = ViewIds.contactsButton;
            // findChildViewById returns null when no descendant has the id, and the check below
            // turns that null into a break.
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.contactsLayout;
            ZenbefenContactsLayout contactsLayout = (ZenbefenContactsLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactsLayout == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root of any other type throws ClassCastException
            // here, after the six lookups before it have already run.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // The illustration is bound from ViewIds.header, so that id must point at a
            // ZenbefenIconIllustrationView here.
            id = ViewIds.header;
            ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator is passed twice, once as the private root and once as the public field.
            return new ContactsPageBinding(coordinator, button, secondButton, appBarLayout,
                    contactsLayout, container, scrollView, coordinator, illustration, spacer,
                    titleText, toolbar);
        }
        // getResourceName turns the int into its package:type/entry name, so the message shows a
        // readable id rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.contactsPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
