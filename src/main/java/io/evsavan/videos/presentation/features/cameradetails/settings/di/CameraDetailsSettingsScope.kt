/*
 * Defines the scope annotation that ties bindings to one settings component instance.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraDetailsSettingsScope
