/*
 * Static setters that store injected dependencies into an AbstractDeviceProvisioningActivity, each
 * writing one field directly.
 */
package cc.zenbefen.provisioning.activity;

import app.BoardCapabilities;
import app.ProvisioningCallback;
import app.provisioning.ConnectorFactory;

public final class ActivityFieldInjector {
  public static void injectBoardPresenter(AbstractDeviceProvisioningActivity $this,
      ConnectorFactory boardPresenter_) {
    $this.connectorManager = boardPresenter_;
  }

  /**
   * The target fields must be visible from this package, because each setter assigns them directly
   * and uses no accessor.
   */
  public static void injectBoardRepository(AbstractDeviceProvisioningActivity $this,
      BoardCapabilities boardRepository_) {
    $this.firmwareUpdateHelper = boardRepository_;
  }

  public static void injectBoardUpdater(AbstractDeviceProvisioningActivity $this,
      ProvisioningCallback boardUpdater_) {
    $this.serverConfigHelper = boardUpdater_;
  }
}
