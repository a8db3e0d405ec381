package app.di;

/**
 * Implemented by the fragment component to inject the shell's splash fragment.
 */
public interface ActivityInjector {
  void inject(SplashFragment fragment);
}
