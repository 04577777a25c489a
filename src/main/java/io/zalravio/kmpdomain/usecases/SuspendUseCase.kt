/*
 * Maps one input to one output inside a suspending call.
 */
package io.zalravio.kmpdomain.usecases

interface SuspendUseCase<in Input, out Output> {
    suspend fun executeSuspend(payload: Input): Output
}
