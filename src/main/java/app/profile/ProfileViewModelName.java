/*
 * Supplies the profile view model's fully qualified class name as a constant.
 */
package app.profile;

import androidx.annotation.NonNull;

public final class ProfileViewModelName {

    @NonNull
    public static String getName() {
        return "cc.zenbefen.profile.viewmodel.ProfileViewModel";
    }
}
