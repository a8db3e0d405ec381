/*
 * Injection hook a generated component implements so BaseHiltFragmentWithModule can inject a
 * MultiLineTextHelper.
 */
package contentalert.ui;

public interface ModuleInjector {
    void injectModule(MultiLineTextHelper multiLineTextHelper);
}
