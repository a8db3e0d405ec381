package cc.zenbefen.shell.activity;

/**
 * Implemented by the activity component to fill the injectable fields of
 * JalneTraCreateActivity.
 */
public interface JalneTraCreateActivityInjector {
  void injectJalneTraCreateActivity(JalneTraCreateActivity jalneTraCreateActivity);
}
