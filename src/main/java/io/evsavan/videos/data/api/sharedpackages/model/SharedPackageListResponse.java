/*
 * One page of shared packages. Lombok adds accessors, equality and both constructors; the full one
 * takes total, skip, take and values in that order.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Paged list of shared packages, in the same window form as CamerasListResponse.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SharedPackageListResponse {

    private int total;
    private int skip;
    private int take;
    private List<SharedPackage> values;

}
