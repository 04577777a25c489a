/*
 * Exception that carries a message describing data that did not match expectations.
 */
package io.evsavan.zalravio.cameraControls.domain

data class UnexpectedDataException(override val message: String?) : Exception()
