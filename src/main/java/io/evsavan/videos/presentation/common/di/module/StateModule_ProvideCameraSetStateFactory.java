/*
 * Supplies a CameraSetState to Dagger by calling StateModule.provideCameraSetState, which needs no
 * dependencies. A null result is rejected.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.states.CameraSetState;

public final class StateModule_ProvideCameraSetStateFactory implements Factory<CameraSetState> {
    private final StateModule module;

    public StateModule_ProvideCameraSetStateFactory(StateModule module) {
        this.module = module;
    }

    @Override
    public CameraSetState get() {
        // Calls the module on every get(). Single-instance sharing for this @Singleton binding is
        // not done here.
        return provideCameraSetState(module);
    }

    public static StateModule_ProvideCameraSetStateFactory create(StateModule module) {
        return new StateModule_ProvideCameraSetStateFactory(module);
    }

    public static CameraSetState provideCameraSetState(StateModule instance) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideCameraSetState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
