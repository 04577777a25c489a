/*
 * Lombok supplies accessors, equality, an empty constructor and one taking total, skip, take and
 * values in declaration order, so reordering the fields changes that constructor's signature.
 */
package io.evsavan.videos.data.api.cameras.model;

import java.util.List;

import io.evsavan.videos.data.api.sharedpackages.model.SharedPackageCamera;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Paged list of the shared packages of one camera, in the same window form as CamerasListResponse.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SharedPackageCamerasListResponse {

    private int total;
    private int skip;
    private int take;
    private List<SharedPackageCamera> values;

}
