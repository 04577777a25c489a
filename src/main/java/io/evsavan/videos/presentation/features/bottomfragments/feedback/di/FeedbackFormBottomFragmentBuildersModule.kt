/*
 * Supplies the feedback screen's send-report use case and its repository, each built once per
 * FeedbackScope component. The account holder, API client and preferences they take must be bound
 * wherever this module is installed.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.api.feedback.FeedbackApi
import io.evsavan.videos.data.repositories.FeedbackDataRepositoryImpl
import io.evsavan.videos.domain.repositories.FeedbackDataRepository
import io.evsavan.videos.domain.usecases.SendReportUseCase

@Module
class FeedbackFormBottomFragmentBuildersModule {

    @FeedbackScope
    @Provides
    fun provideSendReportUseCase(accountHolder: AccountHolder, feedbackApi: FeedbackApi) =
            SendReportUseCase(accountHolder, feedbackApi)

    @FeedbackScope
    @Provides
    fun provideFeedbackDataRepository(preferences: Preferences): FeedbackDataRepository {
        return FeedbackDataRepositoryImpl(preferences)
    }
}
