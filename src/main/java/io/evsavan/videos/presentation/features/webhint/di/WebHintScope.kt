/*
 * Scope annotation that ties bindings to one WebHintComponent instance.
 */
package io.evsavan.videos.presentation.features.webhint.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WebHintScope
