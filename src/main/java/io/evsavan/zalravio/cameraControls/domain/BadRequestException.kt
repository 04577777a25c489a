/*
 * Message-less singleton error signalling a rejected request.
 */
package io.evsavan.zalravio.cameraControls.domain

data object BadRequestException : Exception()
