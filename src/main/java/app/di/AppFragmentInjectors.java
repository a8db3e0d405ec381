package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.injection2.FragmentInjectable;
import app.injection2.WebPageFragment;

/**
 * The fragment injectors of the fragment component: each fills the @Inject fields of one
 * fragment.
 */
abstract class AppFragmentInjectors implements FragmentInjectable {

  final AppComponent component;

  final Activity activity;

  final Fragment fragment;

  AppFragmentInjectors(AppComponent component, Activity activity, Fragment fragment) {
    this.component = component;
    this.activity = activity;
    this.fragment = fragment;
  }

  /**
   * WebPageFragment has no @Inject fields: its view models come from the activity.
   */
  @Override
  public void injectFragment(WebPageFragment mainFragment) {
  }
}
