/*
 * Scope annotation whose bindings live as long as one CameraPhoneActivityComponent.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraPhoneActivityScope
