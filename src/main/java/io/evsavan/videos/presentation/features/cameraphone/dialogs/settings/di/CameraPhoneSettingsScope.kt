/*
 * Dagger scope annotation tying instances to one CameraPhoneSettingsComponent's lifetime, kept at
 * runtime.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraPhoneSettingsScope
