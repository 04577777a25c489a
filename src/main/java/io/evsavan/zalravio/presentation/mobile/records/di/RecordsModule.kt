/*
 * Dagger module that supplies RecordsHandlerImpl wherever a RecordsHandler is injected.
 */
package io.evsavan.zalravio.presentation.mobile.records.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.presentation.mobile.records.RecordsHandler
import io.evsavan.zalravio.presentation.mobile.records.RecordsHandlerImpl

@Module
abstract class RecordsModule {
    @Binds
    abstract fun bindRecordsHandler(impl: RecordsHandlerImpl): RecordsHandler
}
