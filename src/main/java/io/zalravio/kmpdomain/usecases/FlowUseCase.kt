/*
 * Maps one input payload to a Flow of outputs; Input is contravariant and Output is covariant.
 */
package io.zalravio.kmpdomain.usecases

import kotlinx.coroutines.flow.Flow

interface FlowUseCase<in Input, out Output> {
    fun executeFlow(payload: Input): Flow<Output>
}
