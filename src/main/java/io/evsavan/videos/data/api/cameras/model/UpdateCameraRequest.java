/*
 * Body for a partial camera update, assembled through the builder. NON_NULL drops any field left
 * null, so only the fields that were set get serialized.
 */
package io.evsavan.videos.data.api.cameras.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;

@AllArgsConstructor
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateCameraRequest {

    @JsonProperty("title")
    private String title;

    /**
     * Boxed so that it can stay null and be left out of the JSON.
     */
    @JsonProperty("isFavorite")
    private Boolean isFavorite;

    @JsonProperty("favoriteOrder")
    private Integer favoriteOrder;

}
