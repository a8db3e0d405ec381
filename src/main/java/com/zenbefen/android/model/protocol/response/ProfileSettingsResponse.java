/*
 * Carries the ProfileSettings for Action.EDIT_PROFILE_SETTINGS. Because it extends
 * AbstractErrorServerResponse rather than a body response, it keeps the settings in its own field.
 * Both constructors store them, and the second also passes a cause up.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

/**
 * The profile settings response model.
 */
public class ProfileSettingsResponse extends AbstractErrorServerResponse {

    /**
     * May be null; neither constructor checks it.
     */
    private final ProfileSettings profileSettings;

    public ProfileSettingsResponse(int messageId, short status, ProfileSettings profileSettings) {
        super(messageId, status, Action.EDIT_PROFILE_SETTINGS);
        this.profileSettings = profileSettings;
    }

    public ProfileSettingsResponse(int messageId, short status, String cause, final ProfileSettings profileSettings) {
        super(messageId, status, Action.EDIT_PROFILE_SETTINGS, cause);
        this.profileSettings = profileSettings;
    }

    public ProfileSettings getProfileSettings() {
        return profileSettings;
    }

}
