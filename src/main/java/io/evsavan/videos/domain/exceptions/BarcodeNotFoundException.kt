/*
 * Marker exception with no message or cause, recognised only by type.
 */
package io.evsavan.videos.domain.exceptions

class BarcodeNotFoundException : Exception()
