/*
 * Supplies the ONVIF discovery manager, built with the application Context. The provider is
 * unscoped, so each injection gets a new instance.
 */
package io.evsavan.zalravio.cameraRegistration.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.onvifcamera.network.OnvifDiscoveryManager

@Module
class OnvifModule {
    @Provides
    fun provideOnvifDiscoveryManager(
        @ApplicationContext context: Context
    ): OnvifDiscoveryManager = OnvifDiscoveryManager(context)
}
