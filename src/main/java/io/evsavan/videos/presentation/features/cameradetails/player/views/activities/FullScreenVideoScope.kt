/*
 * Dagger scope annotation that makes scoped bindings single per FullScreenVideoComponent instance.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(value = AnnotationRetention.RUNTIME)
annotation class FullScreenVideoScope
