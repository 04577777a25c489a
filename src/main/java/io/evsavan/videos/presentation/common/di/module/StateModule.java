/*
 * Declares three Dagger bindings for shared state objects. The camera-phone local settings state
 * is built from Preferences, while the remote camera settings state and the camera set state are
 * built with no arguments. Every method is @Singleton, so within a Singleton-scoped component each
 * binding is created once and shared by all consumers.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.Provides;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.states.CameraSetStateImpl;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsStateImpl;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsStateImpl;

import javax.inject.Singleton;

@dagger.Module
public class StateModule {
    /**
     * Package-private is enough, because the factory that calls it is in the same package.
     */
    @Singleton
    @Provides
    CameraphoneLocalSettingsState provideCameraphoneLocalSettingsState(Preferences preferences) {
        return new CameraphoneLocalSettingsStateImpl(preferences);
    }

    /**
     * Binds RemoteCameraSettingsState. The method and its factory are both named
     * provideCameraphoneCamerasState, so renaming one means updating the other.
     */
    @Singleton
    @Provides
    RemoteCameraSettingsState provideCameraphoneCamerasState() {
        return new RemoteCameraSettingsStateImpl();
    }

    /**
     * Takes no dependencies, so the state starts from whatever CameraSetStateImpl's constructor
     * sets up.
     */
    @Singleton
    @Provides
    CameraSetState provideCameraSetState() {
        return new CameraSetStateImpl();
    }
}
