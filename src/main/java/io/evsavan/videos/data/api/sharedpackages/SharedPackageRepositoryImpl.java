/*
 * Adapts SharedPackagesApi for callers by putting a connectivity gate and thread handling around
 * every call. Each method first asks the injected Repository whether the network is connected. If
 * not, it returns an immediate error stream that carries a plain Throwable. Otherwise it forwards
 * to the matching endpoint, subscribes on the IO scheduler and observes on the Android main
 * thread. The list call unpacks its request object into separate query parameters, while the
 * action calls put the package id straight into the URL path.
 */
package io.evsavan.videos.data.api.sharedpackages;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.sharedpackages.model.CreateSharedPackageRequest;
import io.evsavan.videos.data.api.sharedpackages.model.GetSharedPackagesRequest;
import io.evsavan.videos.data.api.sharedpackages.model.SharedPackageListResponse;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPackageRepositoryImpl implements SharedPackageRepository {

    private final Repository repository;
    private final SharedPackagesApi sharedPackagesApi;

    @Inject
    public SharedPackageRepositoryImpl(Repository repository, SharedPackagesApi sharedPackagesApi) {
        this.repository = repository;
        this.sharedPackagesApi = sharedPackagesApi;
    }

    @Override
    public Observable<SharedPackageListResponse> getSharedPackageList(GetSharedPackagesRequest getSharedPackagesRequest) {
        // The check runs when this method is called, not on subscribe. Retrying the returned
        // Observable therefore only repeats the same error and never checks the network again.
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }
        // Each request field maps to one query parameter of the same name. A null
        // getSharedPackagesRequest throws NullPointerException here, synchronously, rather than
        // inside the stream. Retrofit leaves out String query values that are null.
        return sharedPackagesApi.getSharedPackageList(
                getSharedPackagesRequest.getFilter(),
                getSharedPackagesRequest.getAccessType(),
                getSharedPackagesRequest.getOffset(),
                getSharedPackagesRequest.getCount(),
                getSharedPackagesRequest.getSortBy(),
                getSharedPackagesRequest.isDescending()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable createSharedPackage(CreateSharedPackageRequest createSharedPackageRequest) {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        // The request object is passed through whole and serialized as the request body.
        return sharedPackagesApi.createSharedPackage(createSharedPackageRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable cancelSharedPackage(String sharedPackageId) {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        // sharedPackageId fills the path segment, so it selects which package the cancel applies
        // to. accept and reject below follow the same pattern.
        return sharedPackagesApi.cancelSharedPackage(sharedPackageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable acceptSharedPackage(String sharedPackageId) {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        return sharedPackagesApi.acceptSharedPackage(sharedPackageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable rejectSharedPackage(String sharedPackageId) {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        return sharedPackagesApi.rejectSharedPackage(sharedPackageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(String cameraId, int offset, int count) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }
        // Unlike the other methods, defer waits until subscription to call the API method. The
        // call is therefore made on the IO thread, and each resubscription creates a new request.
        // The connectivity check above still runs only once.
        return Observable.defer(() -> sharedPackagesApi.getSharedPackageCameras(cameraId, offset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
