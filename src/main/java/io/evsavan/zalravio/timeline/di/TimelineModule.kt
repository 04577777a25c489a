/*
 * Tells Dagger to supply FramesRepository wherever IFramesRepository is requested.
 */
package io.evsavan.zalravio.timeline.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.timeline.data.FramesRepository
import io.evsavan.zalravio.timeline.domain.IFramesRepository

@Module
abstract class TimelineModule {

    /**
     * Has no body, because Dagger builds the binding from the parameter type.
     */
    @Binds
    abstract fun providePictureRepository(impl: FramesRepository): IFramesRepository
}
