package app.ui.hiltbase;

/**
 * Injects members into an OrganizationFragment, once per fragment on first attach.
 */
public interface HiltBaseInjector {
  void inject(OrganizationFragment fragment);
}
