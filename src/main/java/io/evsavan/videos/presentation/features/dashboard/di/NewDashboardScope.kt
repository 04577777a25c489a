/*
 * Dagger scope marking bindings cached for the lifetime of one NewDashboardComponent instance.
 */
package io.evsavan.videos.presentation.features.dashboard.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NewDashboardScope
