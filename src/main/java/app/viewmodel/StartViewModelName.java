/*
 * Returns the fully qualified StartViewModel class name, which StartViewModelKey uses.
 */
package app.viewmodel;

public final class StartViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.login.viewmodel.StartViewModel";
    }

}
