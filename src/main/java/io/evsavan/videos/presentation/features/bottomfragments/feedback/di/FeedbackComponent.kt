/*
 * Dagger component that takes its bindings from AppComponent plus the feedback module, scopes its
 * provisions to FeedbackScope, and fills the injected fields of FeedbackFormBottomFragment.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di

import dagger.Component

import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment

@Component(dependencies = [AppComponent::class], modules = [FeedbackFormBottomFragmentBuildersModule::class])
@FeedbackScope
interface FeedbackComponent {
    fun inject(feedbackFormBottomFragment: FeedbackFormBottomFragment)
}
