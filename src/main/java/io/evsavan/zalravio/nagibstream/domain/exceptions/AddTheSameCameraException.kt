/*
 * Declares an exception type that carries no message or cause of its own.
 */
package io.evsavan.zalravio.nagibstream.domain.exceptions

class AddTheSameCameraException : Exception()
