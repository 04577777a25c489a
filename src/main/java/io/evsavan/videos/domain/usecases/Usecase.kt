/*
 * Contract for a use case that maps one PArgs argument to a result R.
 */
package io.evsavan.videos.domain.usecases

interface Usecase<R, in PArgs> {
    fun execute(args: PArgs): R
}
