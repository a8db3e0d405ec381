package cc.zenbefen.core.activity;

/**
 * Injects the {@link WebViewActivity}: implemented by the app's activity component.
 */
public interface WebViewActivityInjector {
    void inject(WebViewActivity activity);
}
