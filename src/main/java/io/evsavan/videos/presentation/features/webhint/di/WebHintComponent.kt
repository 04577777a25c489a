/*
 * Dagger component for the web hint screen: it builds on the bindings AppComponent exposes, adds
 * WebHintModule, and fills WebHintActivity's @Inject fields.
 */
package io.evsavan.videos.presentation.features.webhint.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.webhint.view.WebHintActivity

@Component(
    dependencies = [
        AppComponent::class
    ],
    modules = [
        WebHintModule::class
    ]
)
@WebHintScope
interface WebHintComponent {
    fun inject(webHintActivity: WebHintActivity)
}
