/*
 * Keeps the current profile in memory and mirrors its premium flag into preferences, so premium
 * status can be read from preferences without the in-memory profile.
 */
package io.evsavan.videos.data.api.cameraphone.profile;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.models.CameraPhoneProfile;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ProfileHolder {
    private final Preferences sharedPreferenceModel;

    private CameraPhoneProfile profile;
    private boolean isPremium;

    @Inject
    public ProfileHolder(Preferences sharedPreferenceModel) {
        this.sharedPreferenceModel = sharedPreferenceModel;
    }


    public CameraPhoneProfile getProfile() {
        return this.profile;
    }

    public void setProfile(CameraPhoneProfile profile) {
        this.profile = profile;
        // The profile must be non-null, since its premium flag is read here.
        this.sharedPreferenceModel.setBoolean("cameramode_premium", profile.isPremium());
    }

    public boolean isPremium() {
        // Reads preferences rather than the profile, and defaults to false before any profile has
        // been set.
        return this.sharedPreferenceModel.getBoolean("cameramode_premium", false);
    }
}
