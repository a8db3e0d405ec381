package app.inject;

/**
 * Implemented by the component returned from generatedComponent(), so HiltBaseFragment can cast to it.
 */
public interface ServerDataInjector {
    void injectServerData(TableFragment instance);
}
