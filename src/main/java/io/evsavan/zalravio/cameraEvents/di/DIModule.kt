/*
 * Tells Dagger which implementation to supply for each of three domain interfaces, so code asking
 * for EventsRepository, EventsRefresher or GetEventsFlowUseCase gets the matching Impl class.
 */
package io.evsavan.zalravio.cameraEvents.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraEvents.data.repository.EventsRepositoryImpl
import io.evsavan.zalravio.cameraEvents.domain.EventsRefresher
import io.evsavan.zalravio.cameraEvents.domain.EventsRefresherImpl
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCase
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCaseImpl

@Module
internal abstract class DIModule {

    @Binds
    abstract fun bindEventsRepo(
        eventsRepositoryImpl: EventsRepositoryImpl,
    ): EventsRepository

    @Binds
    abstract fun bindEventsRefresher(impl: EventsRefresherImpl): EventsRefresher

    @Binds
    abstract fun bindGetEventsFlowUseCase(impl: GetEventsFlowUseCaseImpl): GetEventsFlowUseCase
}
