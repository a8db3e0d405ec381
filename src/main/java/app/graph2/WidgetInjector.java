package app.graph2;

/**
 * Members inject dependencies into a GraphWidgetSettings fragment.
 */
public interface WidgetInjector {
    void injectWidget(GraphWidgetSettings aliasName);
}
