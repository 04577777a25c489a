/*
 * Dagger module that binds the PttAudioRecorder interface to PttAudioRecorderImpl, so anything
 * injecting the interface receives that implementation.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.ptt.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.PttAudioRecorder
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.PttAudioRecorderImpl

@Module
abstract class PttModule {

    @Binds
    abstract fun bindPttAudioRecorder(impl: PttAudioRecorderImpl): PttAudioRecorder
}
