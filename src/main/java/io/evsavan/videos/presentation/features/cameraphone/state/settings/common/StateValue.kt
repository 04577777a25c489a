/*
 * A read-only contract: a current snapshot plus an observable Flow of values.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.common

import kotlinx.coroutines.flow.Flow

interface StateValue<T> {
    fun current(): T
    fun observe(): Flow<T>
}
