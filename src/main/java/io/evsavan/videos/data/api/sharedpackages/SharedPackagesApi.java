/*
 * Retrofit declarations for the shared-package endpoints: a filtered, sorted and paged GET list
 * and a POST that creates a package from a request body. Three PUTs cancel, accept or reject a
 * package whose id sits in the path. A paged GET returns the shared-package cameras nested under a
 * camera path. Lists come back as Observables, while the create and action calls report only
 * completion or error as Completables.
 */
package io.evsavan.videos.data.api.sharedpackages;

import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.sharedpackages.model.CreateSharedPackageRequest;
import io.evsavan.videos.data.api.sharedpackages.model.SharedPackageListResponse;
import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SharedPackagesApi {

    /**
     * The primitive offset, count and descending parameters are always sent. The String parameters
     * are left out of the URL when they are null.
     */
    @GET("sharedpackages")
    Observable<SharedPackageListResponse> getSharedPackageList(
            @Query("filter") String filter,
            @Query("accessType") String accessType,
            @Query("offset") int offset,
            @Query("count") int count,
            @Query("sortBy") String sortBy,
            @Query("descending") boolean descending
    );

    @POST("sharedpackages")
    Completable createSharedPackage(@Body CreateSharedPackageRequest createSharedPackageRequest);

    @PUT("sharedpackages/{sharedPackageId}/cancel")
    Completable cancelSharedPackage(@Path("sharedPackageId") String sharedPackageId);

    @PUT("sharedpackages/{sharedPackageId}/accept")
    Completable acceptSharedPackage(@Path("sharedPackageId") String sharedPackageId);

    @PUT("sharedpackages/{sharedPackageId}/reject")
    Completable rejectSharedPackage(@Path("sharedPackageId") String sharedPackageId);

    /**
     * Addressed under the cameras path rather than sharedpackages, and keyed by a camera id rather
     * than a package id.
     */
    @GET("cameras/{cameraId}/sharedpackagecameras")
    Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(
            @Path("cameraId") String cameraId,
            @Query("offset") int offset,
            @Query("count") int count
    );
}
