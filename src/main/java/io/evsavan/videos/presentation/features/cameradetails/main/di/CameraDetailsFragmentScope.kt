/*
 * Dagger scope: bindings marked with it get one instance per component.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraDetailsFragmentScope
