/*
 * Defines a plain Exception subtype that carries no message, cause or data.
 */
package io.evsavan.zalravio.start.domain

class AuthLimitExceededException : Exception()
