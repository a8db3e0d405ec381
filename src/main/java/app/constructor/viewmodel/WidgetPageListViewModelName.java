package app.constructor.viewmodel;

/**
 * Holds the fully qualified class name used to build WidgetPageListViewModelKey.
 */
public final class WidgetPageListViewModelName {

    /**
     * Return view model class name
     *
     * @return a view model class name
     */
    public static String getName() {
        return "cc.zenbefen.constructor.viewmodel.WidgetPageListConstructorViewModel";
    }
}
