package app.constructor.viewmodel;

/**
 * Holds the fully qualified class name used to build DataStreamViewModelKey.
 */
public final class DataStreamViewModelName {

    /**
     * Return view model class name
     *
     * @return a view model class name
     */
    public static String getName() {
        // Must match the view-model class name exactly, or the derived key differs.
        return "cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel";
    }
}
