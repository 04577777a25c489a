/*
 * Wraps a value as Valid or Invalid, where Invalid also carries a readable string for that value.
 */
package io.evsavan.zalravio.cameraControls.model

sealed class VerifiedValue<T>(
    open val value: T,
) {
    data class Valid<T>(
        override val value: T,
    ): VerifiedValue<T>(value = value)

    data class Invalid<T>(
        override val value: T,
        val readableInvalidValue: String,
    ) : VerifiedValue<T>(value = value)
}
