/*
 * Dagger scope that keeps one instance of each camera details binding per component.
 */
package io.evsavan.videos.presentation.features.cameradetails.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraDetailsScope
