/*
 * Dagger scope that caches a binding once per NotificationComponent instance.
 */
package io.evsavan.videos.presentation.features.services.di

import javax.inject.Scope

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class NotificationScope
