/*
 * Supplies a RemoteCameraSettingsState to Dagger through
 * StateModule.provideCameraphoneCamerasState, which needs no dependencies. The factory holds only
 * the module instance.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;

public final class StateModule_ProvideCameraphoneCamerasStateFactory implements Factory<RemoteCameraSettingsState> {
    private final StateModule module;

    public StateModule_ProvideCameraphoneCamerasStateFactory(StateModule module) {
        this.module = module;
    }

    @Override
    public RemoteCameraSettingsState get() {
        // Each call runs the module method again and builds a fresh state. Any sharing of that
        // state is left to scoping outside this class.
        return provideCameraphoneCamerasState(module);
    }

    public static StateModule_ProvideCameraphoneCamerasStateFactory create(StateModule module) {
        return new StateModule_ProvideCameraphoneCamerasStateFactory(module);
    }

    public static RemoteCameraSettingsState provideCameraphoneCamerasState(StateModule instance) {
        // A null state from the module is rejected with NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideCameraphoneCamerasState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
