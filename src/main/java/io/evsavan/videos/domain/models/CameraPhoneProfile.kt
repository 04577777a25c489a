/*
 * Mutable profile holder with four nullable fields; createEmpty sets all null.
 */
package io.evsavan.videos.domain.models

data class CameraPhoneProfile(
    var phoneNumber: String?,
    var name: String?,
    var state: String?,
    var isPremium: Boolean?
) {
    companion object {
        fun createEmpty() = CameraPhoneProfile(null, null, null, null)
    }
}
