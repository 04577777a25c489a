/*
 * Dagger component that builds the auth sharing screen's graph on top of AppComponent, using the
 * auth sharing and sharing link modules, with scoped bindings made once per component instance.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.auth.sharing.view.AuthSharingFragment
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentModule
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentScope

@SharingLinkFragmentScope
@Component(dependencies = [AppComponent::class], modules = [AuthSharingModule::class, SharingLinkFragmentModule::class])
interface AuthSharingComponent {

    fun inject(authLinkSharingFragment: AuthSharingFragment)
}
