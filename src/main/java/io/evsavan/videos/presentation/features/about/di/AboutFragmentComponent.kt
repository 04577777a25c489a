/*
 * Dagger component that injects AboutFragment with bindings exposed by AppComponent, under the
 * fragment's own scope.
 */
package io.evsavan.videos.presentation.features.about.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.about.view.AboutFragment

@Component(dependencies = [AppComponent::class])
@AboutFragmentScope
interface AboutFragmentComponent {
    fun inject(target: AboutFragment)
}
