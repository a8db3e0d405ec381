/*
 * Single entry point through which a component fills a ZenbefenFirebaseMessagingService's
 * dependencies.
 */
package cc.zenbefen.notifications.firebase;

public interface ZenbefenFirebaseMessagingServiceInjector {
  void inject(ZenbefenFirebaseMessagingService service);
}
