/*
 * Sends ProfileSettings as the JSON body of an Action.EDIT_PROFILE_SETTINGS request. It keeps its
 * own ProfileSettings built from the argument, for later reads and for Parcel transfer. The static
 * getter works from a plain ServerAction, while the instance getter returns the stored object
 * directly.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.GsonFactory;

public class EditProfileSettingsAction extends ServerAction {

    /**
     * Always returns a newly constructed ProfileSettings, built from the stored settings for a
     * matching action or default-constructed otherwise. Callers therefore never get null and never
     * receive the action's own instance.
     */
    public static ProfileSettings getProfileSettings(ServerAction serverAction) {
        if (serverAction instanceof EditProfileSettingsAction) {
            EditProfileSettingsAction action = (EditProfileSettingsAction) serverAction;
            return new ProfileSettings(action.profileSettings);
        }
        return new ProfileSettings();
    }

    private final ProfileSettings profileSettings;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(profileSettings, flags);
    }

    public EditProfileSettingsAction(ProfileSettings profileSettings) {
        super(Action.EDIT_PROFILE_SETTINGS);
        this.profileSettings = new ProfileSettings(profileSettings);

        // Serialized from the argument at construction, so the body string stays fixed afterwards.
        setBody(GsonFactory.createGson().toJson(profileSettings));
    }

    public ProfileSettings getProfileSettings() {
        return profileSettings;
    }

    private EditProfileSettingsAction(Parcel in) {
        super(in);
        this.profileSettings = in.readParcelable(ProfileSettings.class.getClassLoader());
    }

    public static final Parcelable.Creator<EditProfileSettingsAction> CREATOR = new Parcelable.Creator<EditProfileSettingsAction>() {
        @Override
        public EditProfileSettingsAction createFromParcel(Parcel in) {
            return new EditProfileSettingsAction(in);
        }

        @Override
        public EditProfileSettingsAction[] newArray(int size) {
            return new EditProfileSettingsAction[size];
        }
    };

}
