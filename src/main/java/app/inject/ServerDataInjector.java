package app.inject;

/**
 * Implemented by the component returned from D0(), so HiltBaseFragment can cast to it.
 */
public interface ServerDataInjector {
    void injectServerData(TableFragment instance);
}
