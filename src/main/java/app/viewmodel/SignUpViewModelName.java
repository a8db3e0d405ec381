/*
 * Returns the fully qualified SignUpViewModel class name, which SignUpViewModelKey uses.
 */
package app.viewmodel;

public final class SignUpViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.login.viewmodel.SignUpViewModel";
    }

}
