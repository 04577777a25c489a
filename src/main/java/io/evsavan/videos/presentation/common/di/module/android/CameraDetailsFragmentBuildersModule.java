/*
 * Registers CameraDetailsFragment with Dagger's Android injection, so a subcomponent is built to
 * inject that fragment's dependencies when it attaches.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import io.evsavan.videos.presentation.features.cameradetails.main.CameraDetailsFragment;

@Module
public abstract class CameraDetailsFragmentBuildersModule {

    /**
     * Dagger builds an injector subcomponent for CameraDetailsFragment from this abstract method;
     * it is never called directly.
     */
    @ContributesAndroidInjector
    abstract CameraDetailsFragment contributeCameraDetailsFragment();
}
