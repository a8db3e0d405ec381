package cc.zenbefen.dashboard.views.weltera.tile;

/**
 * SoltaNexBase casts the generated component to this; it must implement it.
 */
public interface SoltaNexInjector {
    void injectSoltaNex(SoltaNexLayout view);
}
