package io.evsavan.videos.presentation.features.services.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.services.CloudMessagingService

/**
 * Built per CloudMessagingService on top of AppComponent, which must expose Context for
 * NotificationModule.
 */
@NotificationScope
@Component(dependencies = [AppComponent::class], modules = [NotificationModule::class])
interface NotificationComponent {
    /**
     * Injects dependencies into the given CloudMessagingService.
     * @param cloudMessagingService Target of NotificationComponent.
     */
    fun inject(cloudMessagingService: CloudMessagingService)
}
