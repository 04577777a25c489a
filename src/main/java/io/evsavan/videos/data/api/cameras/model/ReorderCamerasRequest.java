/*
 * Carries an ordered list of camera id strings. Lombok's @Data generates the accessors and
 * equality.
 */
package io.evsavan.videos.data.api.cameras.model;

import java.util.List;

import lombok.Data;

@Data
public class ReorderCamerasRequest {

    private List<String> cameraIds;

}
