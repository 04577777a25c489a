/*
 * Marker exception with no message or cause; identified purely by type.
 */
package io.evsavan.videos.domain.exceptions.sharinglink

class SharingLinkNotFoundException : Exception()
