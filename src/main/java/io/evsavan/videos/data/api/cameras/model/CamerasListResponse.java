/*
 * Paged list of Camera values with total, skip and take counters. Lombok generates both
 * constructors, the accessors, equals, hashCode and toString.
 */
package io.evsavan.videos.data.api.cameras.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class CamerasListResponse {

    private int total;
    private int skip;
    private int take;
    private List<Camera> values;

}
