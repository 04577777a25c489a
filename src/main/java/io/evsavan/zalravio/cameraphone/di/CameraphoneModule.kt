/*
 * Dagger module that binds the cameraphone id lookup interface to its injected implementation, so
 * callers depend only on the interface.
 */
package io.evsavan.zalravio.cameraphone.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraphone.domain.GetMigratingCameraphoneIdUseCase
import io.evsavan.zalravio.cameraphone.domain.GetMigratingCameraphoneIdUseCaseImpl

@Module
abstract class CameraphoneModule {

    @Binds
    abstract fun bindIsCameraphoneMigrationRequiredUseCase(
        impl: GetMigratingCameraphoneIdUseCaseImpl
    ): GetMigratingCameraphoneIdUseCase
}
