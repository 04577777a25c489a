/*
 * Maps one input to one output synchronously, without suspending or streaming.
 */
package io.zalravio.kmpdomain.usecases

interface UseCase<in Input, out Output> {
    fun execute(payload: Input): Output
}
