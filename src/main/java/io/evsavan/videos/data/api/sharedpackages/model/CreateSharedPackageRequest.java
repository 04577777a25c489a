/*
 * Lombok adds accessors, equality, an empty constructor and one taking title, email and cameras in
 * declaration order, so the field order fixes that constructor's signature.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body for creating a shared package: its title, the customer it is shared with and its cameras.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CreateSharedPackageRequest {

    private String title;
    private String email;
    private List<CreateSharedPackageCameraRequest> cameras;

}
