package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a tick immediately and then one tick every second.
 */
internal val timerTickFlow: Flow<Unit> = flow {
    emit(Unit)
    // Never completes on its own; collectors stop only by cancellation, which delay honours.
    while (true) {
        delay(1000L)
        emit(Unit)
    }
}
