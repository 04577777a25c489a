/*
 * Models the outcome of linking cameras as one of three cases.
 */
package io.evsavan.zalravio.cameras.domain.model

sealed interface CameraLinkingResult {

    /**
     * A Failure counts as nothing new, and so does an empty newIds list.
     */
    fun isNothingNewLinked(): Boolean = when (this) {
        is NewCamerasLinked -> newIds.isEmpty()
        is AllCamerasWasLinkedAlready, is Failure -> true
    }

    data class NewCamerasLinked(val newIds: List<String>) : CameraLinkingResult
    data class AllCamerasWasLinkedAlready(val idsFromLink: List<String>) : CameraLinkingResult
    data class Failure(val errorCode: Int) : CameraLinkingResult
}
