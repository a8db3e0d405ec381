/*
 * Declares the injection entry point that fills a TimelineFragment's dependencies.
 */
package app.logevents.ui;

public interface FragmentInjector {
  void inject(TimelineFragment history_ui_timelinefragment);
}
