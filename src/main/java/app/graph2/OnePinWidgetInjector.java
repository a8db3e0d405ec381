package app.graph2;

/**
 * Members inject dependencies into a SimpleGraphSettings fragment.
 */
public interface OnePinWidgetInjector {
    void injectOnePinWidget(SimpleGraphSettings aliasName);
}
