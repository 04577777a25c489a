/*
 * Declares the suspending auth entry point, which may throw IOException.
 */
package io.evsavan.zalravio.start.domain

import java.io.IOException

interface IAuthInteractor {

    @Throws(IOException::class)
    suspend fun auth()

}
