/*
 * Lets Dagger's Android injection supply dependencies to CameraphoneSettingsDialog by declaring an
 * injector subcomponent for that dialog, registered through this module.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.CameraphoneSettingsDialog;

@Module
public abstract class CameraPhoneSettingsFragmentBuildersModule {

    /**
     * The dialog type returned here is the class that the injector subcomponent is created for.
     */
    @ContributesAndroidInjector
    abstract CameraphoneSettingsDialog contributeCameraPhoneSettingsFragment();
}
