/*
 * Static setters that write injected values straight into package-visible fields of an
 * OrganizationFragment, one field per method.
 */
package app.ui.hiltbase;

import contractor.FragmentFactory;

import app.organization.interceptor.UserListInterceptor;

/**
 * Sets the injected fields of an OrganizationFragment.
 */
public final class HiltBaseFieldSetters {
  public static void setFragmentFactory(OrganizationFragment instance,
      FragmentFactory fragmentFactory) {
    instance.fragmentFactory = fragmentFactory;
  }

  public static void setComponentListener(OrganizationFragment instance,
      UserListInterceptor componentListener) {
    // Writes the userListInterceptor field whatever the parameter is called; a null instance
    // throws NullPointerException.
    instance.userListInterceptor = componentListener;
  }
}
