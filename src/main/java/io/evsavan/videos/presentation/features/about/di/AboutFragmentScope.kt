/*
 * Dagger scope annotation for bindings that live as long as one AboutFragmentComponent.
 */
package io.evsavan.videos.presentation.features.about.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AboutFragmentScope
