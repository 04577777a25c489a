/*
 * Scope annotation tying bindings to one CameraStreamingServiceComponent instance.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraStreamingServiceScope
