package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.injection2.FragmentInjectable;
import app.injection2.WebPageFragment;

/**
 * The fragment injectors of the fragment component: each fills the @Inject fields of one
 * fragment.
 */
abstract class AppFragmentInjectors extends AppInjectors implements FragmentInjectable,
    ShellInjectors.Fragments, AccountInjectors.Fragments, TilesInjectors.Fragments, WidgetsInjectors.Fragments, UiInjectors.Fragments, DevicesInjectors.Fragments, AutomationInjectors.Fragments, EditorInjectors.Fragments, NetworkInjectors.Fragments, ControlsInjectors.Fragments {

  final Fragment fragment;

  AppFragmentInjectors(AppComponent component, Activity activity, Fragment fragment) {
    super(component, activity);
    this.fragment = fragment;
  }

  @Override
  public Fragment fragment() {
    return fragment;
  }

  /**
   * WebPageFragment has no @Inject fields: its view models come from the activity.
   */
  @Override
  public void injectFragment(WebPageFragment mainFragment) {
  }
}
