/*
 * Dagger scope tying bindings to one ViewSettingsComponent instance's lifetime.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewSettingsScope
