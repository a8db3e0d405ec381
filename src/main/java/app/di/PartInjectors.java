package app.di;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.zenbefen.core.activity.AbstractActivity;
import cc.zenbefen.core.activity.BaseActivityInjector;

/**
 * What each part's injectors (ShellInjectors, AccountInjectors, ...) reach of the component they
 * belong to: the app's singletons and the activity, fragment or view being injected.
 */
interface PartInjectors {

  interface OfActivity {
    AppModules modules();

    Activity activity();

    default void injectAbstractActivity(AbstractActivity instance) {
      BaseActivityInjector.injectListener(instance, modules().biometricHandler());
    }
  }

  interface OfFragment {
    AppModules modules();

    Activity activity();

    Fragment fragment();
  }

  interface OfView {
    AppModules modules();

    Activity activity();

    View view();
  }
}
