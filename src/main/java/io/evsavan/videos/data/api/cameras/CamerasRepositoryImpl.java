/*
 * Implements camera data access on top of CamerasApi. Each network read first checks Repository
 * connectivity and, when offline, returns an immediate error stream. Otherwise it subscribes on
 * the io scheduler and delivers on the Android main thread. Camera lists and single cameras
 * fetched from the network are also pushed into the shared CameraSetState, which getCachedCameras
 * reads back. Archive timeline, size, playlist and preview URLs are assembled here as query
 * strings.
 */
package io.evsavan.videos.data.api.cameras;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.api.cameras.model.Archive;
import io.evsavan.videos.data.api.cameras.model.BaseListRequest;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.data.api.cameras.model.CamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.FragmentSize;
import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.StreamSettings;
import io.evsavan.videos.data.api.cameras.model.UpdateCameraRequest;
import io.evsavan.videos.data.api.streams.model.LiveHlsUrl;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CamerasRepositoryImpl implements CamerasRepository {
    private final Repository repository;
    private final CamerasApi camerasApi;
    /**
     * Shared in-memory camera store, written after successful fetches and read by
     * getCachedCameras.
     */
    private final CameraSetState cameraSetState;

    @Inject
    public CamerasRepositoryImpl(
            Repository repository,
            CamerasApi camerasApi,
            CameraSetState cameraSetState
    ) {
        this.repository = repository;
        this.camerasApi = camerasApi;
        this.cameraSetState = cameraSetState;
    }

    @Override
    public Observable<CamerasListResponse> getCameras(BaseListRequest requestModel) {
        // Evaluated when getCameras is called, not on subscription, so re-subscribing the returned
        // stream does not recheck connectivity.
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        // defer postpones building the Retrofit call until subscription. doOnNext sits after
        // observeOn, so each received page is stored in CameraSetState on the main thread before
        // subscribers see it.
        return Observable.defer(() -> this.camerasApi.getCameras(requestModel.getOnlyFavorite(), requestModel.getSkip(), requestModel.getTake()))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::saveCameraListToMemory);
    }

    @Override
    public Observable<Camera> getCamera(String cameraId, boolean includeBroadcasts, boolean includeArchive, boolean includePackages) {
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        // Each fetched camera is added to CameraSetState on the main thread before it reaches
        // subscribers.
        return this.camerasApi.getCamera(cameraId, includeBroadcasts, includeArchive, includePackages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::saveCameraToMemory);
    }

    @Override
    public Observable<LiveHlsUrl> getLiveStream(String cameraId, StreamSettings streamSettings) {
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        return this.camerasApi.getLiveStreamUrl(cameraId, streamSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Archive> getCameraArchiveInfo(String cameraId) {
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        return this.camerasApi.getCameraArchive(cameraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ArchiveFragment>> getArchiveFragments(String archiveUrl, String token, Date start, int duration) {
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }
        // archiveUrl is joined with no separator, so it must already end with a slash for the path
        // to come out right.
        String query = archiveUrl + "archive/timeline?";
        query += "token=" + token;
        // The start time carries its zone offset, and a plus sign in a query string decodes as a
        // space, so it is sent as %2B: an offset beginning +03 goes out beginning %2B03.
        query += "&start=" + replaceString(getFormattedDate(start));
        query += "&duration=" + duration;

        return this.camerasApi.getArchiveFragments(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getArchivePlaylistUrl(Date start, Archive archive, long duration) {
        // Uses the same query layout as the timeline request, but for the HLS index playlist and
        // with the archive's own URL and token; the duration is appended as given.
        String query = archive.getUrl() + "archive/index.m3u8?";
        query += "token=" + archive.getToken();
        query += "&start=" + replaceString(getFormattedDate(start));
        query += "&duration=" + duration;

        return query;
    }

    @Override
    public String getPreviewUrlForDate(Date previewForDate, float width, Archive archive) {
        String query = archive.getUrl() + "archive/preview?";
        query += "token=" + archive.getToken();
        // Converts milliseconds to whole seconds by integer division, so 1500 ms becomes 1 and any
        // fraction of a second is dropped.
        query += "&time=" + previewForDate.getTime() / 1000;
        // Math.round on a float yields an int, so 320.6 becomes 321 and the width has no decimal
        // part.
        query += "&width=" + Math.round(width);

        return query;
    }

    @Override
    public Completable updateCameraFavourite(String cameraId, boolean isFavorite) {
        // Only the favourite flag is set in the request. Unlike the reads, no connectivity check
        // runs here, so offline failures come from the call itself.
        UpdateCameraRequest request = UpdateCameraRequest.builder().isFavorite(isFavorite).build();

        return camerasApi.updateCamera(cameraId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable renameCamera(String cameraId, String title) {
        UpdateCameraRequest request = UpdateCameraRequest.builder().title(title).build();

        return camerasApi.updateCamera(cameraId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String getFormattedDate(Date date) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // uses the default time zone, and Locale.ENGLISH keeps the output independent of the
        // device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH);

        return formatter.format(date);
    }

    private String replaceString(String input) {
        return input.replace("+", "%2B");
    }

    @Override
    public Observable<FragmentSize> getSizeArchive(String archiveUrl, String token, Date start, int duration) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }
        String query = archiveUrl + "archive/size?";
        query += "token=" + token;
        query += "&start=" + replaceString(getFormattedDate(start));
        query += "&duration=" + duration;
        return camerasApi.getSizeArchive(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(String cameraId, int offset, int count) {
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        // Deferred so the API call is created per subscription, as in getCameras; these results
        // are not stored in memory.
        return Observable.defer(() -> camerasApi.getSharedPackageCameras(cameraId, offset, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveCameraToMemory(Camera camera) {
        cameraSetState.addCamera(camera);
    }

    @Override
    public void saveCameraListToMemory(CamerasListResponse camerasListResponse) {
        // Hands the page's values list to the shared state in one call.
        cameraSetState.addCameras(camerasListResponse.getValues());
    }

    @Override
    public Observable<CamerasListResponse> getCameras(Boolean onlyFavorite, int skip, int take) {
        // Wraps the arguments in a BaseListRequest, so the connectivity check and memory storage
        // follow the request-model path.
        return getCameras(new BaseListRequest(onlyFavorite, skip, take));
    }

    @Override
    public Single<List<Camera>> getCachedCameras() {
        // Single.just reads the state when this method is called, not when the Single is
        // subscribed.
        return Single.just(cameraSetState.current());
    }
}
