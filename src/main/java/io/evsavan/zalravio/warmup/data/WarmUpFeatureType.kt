/*
 * Jackson maps the JSON strings "features" and "reviews" to these constants.
 */
package io.evsavan.zalravio.warmup.data

import com.fasterxml.jackson.annotation.JsonProperty

enum class WarmUpFeatureType {
    @JsonProperty("features") FEATURES,
    @JsonProperty("reviews") REVIEWS
}
