/*
 * Assigns a UiService straight into a FragmentInjectable's service field from outside that class.
 */
package app.inject.fragment;

import app.ui.layout.UiService;

public final class ServiceFieldSetter {
    public static void setService(FragmentInjectable target, UiService service) {
        target.service = service;
    }
}
