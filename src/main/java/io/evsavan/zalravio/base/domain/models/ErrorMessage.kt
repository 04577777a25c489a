/*
 * Error details for a failed bean; every field is optional and defaults to null.
 */
package io.evsavan.zalravio.base.domain.models

data class ErrorMessage(
    var errors: String? = null,
    var errorCode: Int? = null,
    var warnings: String? = null,
)
