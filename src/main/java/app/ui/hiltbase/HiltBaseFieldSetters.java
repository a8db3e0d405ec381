package app.ui.hiltbase;

import contractor.FragmentFactory;

import interceptor.UserListInterceptor;

/**
 * Sets the injected fields of a BaseGeneratedInjector fragment.
 */
public final class HiltBaseFieldSetters {
  public static void setFragmentFactory(BaseGeneratedInjector instance,
      FragmentFactory fragmentFactory) {
    // Writes the field directly, with no null check.
    instance.fragmentFactory = fragmentFactory;
  }

  public static void setComponentListener(BaseGeneratedInjector instance,
      UserListInterceptor componentListener) {
    instance.componentListener = componentListener;
  }
}
