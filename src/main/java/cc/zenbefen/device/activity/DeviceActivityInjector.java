/*
 * Single entry point through which a component fills a DeviceActivity's dependencies.
 */
package cc.zenbefen.device.activity;

public interface DeviceActivityInjector {
  void inject(DeviceActivity activity);
}
