/*
 * Request model for muting motion pushes, with Jackson names fixed on both the constructor
 * parameters and the fields so that reading and writing use the same keys.
 */
package io.evsavan.zalravio.application.data.network.model.request

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameras.domain.model.MotionPushMute

data class MotionPushMuteRequest(
    @param:JsonProperty("muteTillDate") @field:JsonProperty("muteTillDate") val muteTillDate: String?,
    @param:JsonProperty("indefinitely") @field:JsonProperty("indefinitely") val indefinitely: Boolean?
) {
    companion object {
        /**
         * Copies the domain model's two fields one to one, nulls included.
         */
        fun fromDomain(domainModel: MotionPushMute) = domainModel.run {
            MotionPushMuteRequest(muteTillDate = muteTillDate, indefinitely = indefinitely)
        }
    }
}
