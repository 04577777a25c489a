/*
 * Bare exception type; it carries neither a message nor a cause.
 */
package io.evsavan.videos.domain.exceptions.export

class ArchiveNotValidException : Exception()
