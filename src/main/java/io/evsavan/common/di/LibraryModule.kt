/*
 * Binds the Dagger singleton for HttpToFileLogger to HttpToFileLoggerImpl, so injection sites get
 * one shared logger.
 */
package io.evsavan.common.di

import dagger.Binds
import dagger.Module
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.common.log.HttpToFileLoggerImpl
import javax.inject.Singleton

@Module
abstract class LibraryModule {
    @Singleton
    @Binds
    abstract fun bindHttpToFileLogger(
        httpToFileLoggerImpl: HttpToFileLoggerImpl
    ): HttpToFileLogger
}
