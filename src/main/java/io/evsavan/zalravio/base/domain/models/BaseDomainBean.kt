/*
 * Wraps an operation's result; success and failure are each judged only by whether their own field
 * is non-null.
 */
package io.evsavan.zalravio.base.domain.models

data class BaseDomainBean<T>(
    var successObject: T? = null,
    var errorObject: ErrorMessage? = null,
) {
    val isSuccessful: Boolean
        get() = successObject != null
    val isFailure: Boolean
        get() = errorObject != null
}
