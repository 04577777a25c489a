/*
 * Adds cancel() to Usecase, keeping the parameter type contravariant.
 */
package io.evsavan.videos.domain.usecases

interface CancelableUseCase<R, in P> : Usecase<R, P> {
    fun cancel()
}
