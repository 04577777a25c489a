/*
 * Dagger component that injects SharingLinkFragment. It takes shared bindings from AppComponent
 * and its screen-scoped bindings from the two sharing-link modules.
 */
package io.evsavan.videos.presentation.features.sharinglink.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkFragment

@SharingLinkFragmentScope
@Component(
    dependencies = [AppComponent::class],
    modules = [
        SharingLinkFragmentModule::class,
        SharingLinkUseCasesModule::class
    ]
)
interface SharingLinkFragmentComponent {
    fun inject(dialog: SharingLinkFragment)
}
