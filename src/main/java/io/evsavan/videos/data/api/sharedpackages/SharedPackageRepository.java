/*
 * Contract for shared-package operations: listing packages from one request object, creating a
 * package, and cancelling, accepting or rejecting a package by its id. It also pages through the
 * shared-package cameras for a camera id. List calls emit a response through an Observable, while
 * the three actions only signal completion or error.
 */
package io.evsavan.videos.data.api.sharedpackages;

import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.sharedpackages.model.CreateSharedPackageRequest;
import io.evsavan.videos.data.api.sharedpackages.model.GetSharedPackagesRequest;
import io.evsavan.videos.data.api.sharedpackages.model.SharedPackageListResponse;
import io.reactivex.Completable;
import io.reactivex.Observable;

public interface SharedPackageRepository {

    Observable<SharedPackageListResponse> getSharedPackageList(GetSharedPackagesRequest getSharedPackagesRequest);

    Completable createSharedPackage(CreateSharedPackageRequest createSharedPackageRequest);

    Completable cancelSharedPackage(String sharedPackageId);

    Completable acceptSharedPackage(String sharedPackageId);

    Completable rejectSharedPackage(String sharedPackageId);

    /**
     * offset and count page the camera list and are passed through unchanged.
     */
    Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(String cameraId, int offset, int count);
}
