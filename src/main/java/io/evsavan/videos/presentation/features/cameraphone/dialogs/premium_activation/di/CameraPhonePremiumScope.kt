/*
 * Marks bindings kept as one instance per premium activation component.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CameraPhonePremiumScope
