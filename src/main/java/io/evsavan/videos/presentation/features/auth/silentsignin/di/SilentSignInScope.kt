/*
 * Marks bindings kept once per SilentSignInComponent instance.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SilentSignInScope
