/*
 * Holds container, action and form layout resources as constants under camelCase names matching
 * their resource names; the private constructor keeps the class from being instantiated.
 */
package app.res.ids3;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class LayoutResources {

    /**
     * The B and C variants are distinct layout resources, not copies of containerFragment's id.
     */
    public static final int containerFragment = R.layout.container_fragment;
    public static final int containerFragmentB = R.layout.container_fragment_b;
    public static final int containerFragmentC = R.layout.container_fragment_c;
    public static final int dualAction = R.layout.dual_action;
    public static final int passwordForm = R.layout.password_form;
    public static final int textForm = R.layout.text_form;

    private LayoutResources() {
    }
}
