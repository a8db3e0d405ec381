package app.soltanex;

/**
 * The interface needed to help facilitate Fragment injection in a Hilt Android app.
 */
public interface FragmentInjector {
  /**
   * Fills the injected fields of the given tile.
   */
  void inject(SoltaNexConstructor fragment);
}
