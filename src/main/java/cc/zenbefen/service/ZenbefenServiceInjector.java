package cc.zenbefen.service;

/**
 * Hilt interface for injecting dependencies into ZenbefenService.
 */
public interface ZenbefenServiceInjector {
    /**
     * Inject dependencies into the given ZenbefenService.
     */
    void injectService(ZenbefenService service);
}
