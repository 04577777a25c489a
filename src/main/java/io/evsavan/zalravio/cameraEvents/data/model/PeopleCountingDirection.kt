/*
 * Direction values for people counting, read by Jackson from "In" or "Out"; with Jackson's
 * unknown-enum default feature on, other strings become Unknown.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class PeopleCountingDirection {
    @JsonProperty("In")
    In,

    @JsonProperty("Out")
    Out,

    @JsonEnumDefaultValue
    Unknown,
}
