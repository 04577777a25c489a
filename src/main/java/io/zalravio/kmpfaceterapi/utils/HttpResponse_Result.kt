/*
 * Turns an HttpResponse into a Result that fails with an HttpException carrying the status when
 * unsuccessful, or holds the body otherwise.
 */
package io.zalravio.kmpfaceterapi.utils

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse

suspend fun <T> HttpResponse<T>.toResult(): Result<T> = runCatching {
    if (!this.success) {
        throw HttpException(
            code = this.status,
            body = null
        )
    }
    return@runCatching this.body()
}
