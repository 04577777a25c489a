/*
 * Exception whose message getter always returns fixed, non-null error text.
 */
package io.evsavan.videos.domain.exceptions.sharinglink

class SharingLinkCantCreateException : Exception() {
    override val message: String
        get() = "Error. Can't create sharing link"
}
