/*
 * Component contract that injects dependencies into a WelteRaActivity instance.
 */
package cc.zenbefen.constructor.activity;

public interface WelteRaInjector {

    void injectWelteRaActivity(WelteRaActivity activity);

}
