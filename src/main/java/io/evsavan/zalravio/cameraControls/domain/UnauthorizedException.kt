/*
 * Message-less singleton error signalling an authorization failure.
 */
package io.evsavan.zalravio.cameraControls.domain

data object UnauthorizedException : Exception()
