/*
 * Dagger scope that caches a binding once per SharingLinkFragmentComponent instance.
 */
package io.evsavan.videos.presentation.features.sharinglink.di

import javax.inject.Scope

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class SharingLinkFragmentScope
