/*
 * Binds the views of the contacts layout to final fields, so callers can reach them without
 * looking each one up again. inflate builds the hierarchy from LayoutIds.contacts, adds it to a
 * parent if asked, and passes the root to bind. bind finds eleven child views by id in a fixed
 * order and throws on the first one that is missing. The root must be a CoordinatorLayout. It is
 * kept privately for getRoot and also exposed as coordinatorView, so both refer to the same
 * object. The constructor is private, so bind is the only way to create an instance.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import androidx.viewbinding.ViewBindings;

public final class ContactsBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * Returned by getRoot. bind stores the same cast root view here and in coordinatorView.
     */
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    /**
     * Holds the view found under ViewIds.contactsLayout.
     */
    public final ZenbefenContactsLayout contactsList;
    public final ZenbefenImageIllustrationView illustrationView;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    /**
     * This is not a child lookup: bind fills it with the root view itself, so it is the same
     * object that getRoot() returns.
     */
    public final CoordinatorLayout coordinatorView;
    /**
     * Holds the view found under ViewIds.itemList.
     */
    public final RecyclerView recyclerView;
    public final Space space;
    /**
     * Holds the view found under ViewIds.caption.
     */
    public final TextView textView;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Only stores references. bind checks every lookup for null before calling this, so every
     * field of a built instance is non-null.
     */
    private ContactsBinding(
            CoordinatorLayout rootView,
            Button primaryButton,
            Button secondaryButton,
            ZenbefenMaterialAppBarLayout appBar,
            ZenbefenContactsLayout contactsList,
            ZenbefenImageIllustrationView illustrationView,
            ConstraintLayout contentLayout,
            ScrollView scrollView,
            CoordinatorLayout coordinatorView,
            RecyclerView recyclerView,
            Space space,
            TextView textView,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.appBar = appBar;
        this.contactsList = contactsList;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorView = coordinatorView;
        this.recyclerView = recyclerView;
        this.space = space;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * When parent is non-null, it can still supply layout params for the inflated root. When
     * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
     */
    public static ContactsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root rather
        // than parent. bind needs that root to cast it to CoordinatorLayout.
        View root = inflater.inflate(LayoutIds.contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first writes its id into id and then tests the result. A null falls out of the
     * nested ifs to the break, leaving id set to the failed lookup. For example, if primaryButton
     * and secondaryButton are found but appBar is not, id is ViewIds.appBar and the exception
     * names that resource.
     */
    public static ContactsBinding bind(View rootView) {
        int id;
        // The labeled block gives one exit path that can report whichever lookup failed.
        missingId:
        {
            id = ViewIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ViewIds.secondaryButton;
                Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ViewIds.appBar;
                    ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                    if (appBar != null) {
                        id = ViewIds.contactsLayout;
                        ZenbefenContactsLayout contactsList = ViewBindings.findChildViewById(rootView, id);
                        if (contactsList != null) {
                            id = ViewIds.illustration;
                            ZenbefenImageIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
                            if (illustrationView != null) {
                                id = ViewIds.contentLayout;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ViewIds.scrollView;
                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        // The root is cast only after the first seven lookups
                                        // succeed. A root that is not a CoordinatorLayout and also
                                        // lacks one of those views throws the missing-view
                                        // NullPointerException, not a ClassCastException.
                                        CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;
                                        
                                        id = ViewIds.itemList;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = ViewIds.space;
                                            Space space = ViewBindings.findChildViewById(rootView, id);
                                            if (space != null) {
                                                id = ViewIds.caption;
                                                TextView textView = ViewBindings.findChildViewById(rootView, id);
                                                if (textView != null) {
                                                    id = ViewIds.toolbar;
                                                    ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        // The root is cast again for the private root field,
                                                        // so rootView and coordinatorView hold the same
                                                        // reference.
                                                        return new ContactsBinding(
                                                                (CoordinatorLayout) rootView,
                                                                primaryButton,
                                                                secondaryButton,
                                                                appBar,
                                                                contactsList,
                                                                illustrationView,
                                                                contentLayout,
                                                                scrollView,
                                                                coordinatorView,
                                                                recyclerView,
                                                                space,
                                                                textView,
                                                                toolbar);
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
            // Reached only when some lookup returned null; the success path returns from inside
            // the nesting.
            break missingId;
        }
        // getResourceName turns the numeric id of the failed lookup into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception rather than a null field, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
