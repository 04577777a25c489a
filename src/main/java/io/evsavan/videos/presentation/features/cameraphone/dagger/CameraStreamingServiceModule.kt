/*
 * Binds NetworkRestrictionChecker to NetworkRestrictionCheckerImpl, built from Preferences, once
 * per CameraStreamingServiceComponent.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionChecker
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionCheckerImpl

@Module
class CameraStreamingServiceModule {

    /**
     * The service depends only on the interface, so changing the implementation means editing just
     * this provider. Preferences must be resolvable from the component's graph.
     */
    @Provides
    @CameraStreamingServiceScope
    fun provideNetworkRestrictionChecker(
        preferences: Preferences
    ): NetworkRestrictionChecker = NetworkRestrictionCheckerImpl(
        preferences = preferences
    )
}
