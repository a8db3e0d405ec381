package app.ui.hiltbase;

/**
 * Injects members into a BaseGeneratedInjector fragment, once per fragment on first attach.
 */
public interface HiltBaseInjector {
  void inject(BaseGeneratedInjector fragment);
}
