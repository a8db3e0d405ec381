package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The fragment injectors of the fragment component: each fills the @Inject fields of one
 * fragment.
 */
abstract class AppFragmentInjectors {

  final AppComponent component;

  final Activity activity;

  final Fragment fragment;

  AppFragmentInjectors(AppComponent component, Activity activity, Fragment fragment) {
    this.component = component;
    this.activity = activity;
    this.fragment = fragment;
  }
}
