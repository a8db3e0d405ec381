/*
 * Injection method that CenterEndImageViewBase requires its generated component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface CenterEndImageInjector {
    void injectCenterEndImage(CenterEndImageView view);
}
