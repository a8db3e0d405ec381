/*
 * Holds the fully qualified class name that ShellViewModelKey returns as its key.
 */
package app.viewmodel.keys;

public final class ShellViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.shell.viewmodel.ShellViewModel";
    }

}
