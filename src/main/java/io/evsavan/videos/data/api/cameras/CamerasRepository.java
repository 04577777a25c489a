/*
 * Contract for camera data access. It combines network-backed reads and updates that return Rx
 * types with in-memory camera storage and string builders for archive playlist and preview URLs.
 */
package io.evsavan.videos.data.api.cameras;

import io.evsavan.videos.data.api.cameras.model.Archive;
import io.evsavan.videos.data.api.cameras.model.BaseListRequest;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.data.api.cameras.model.CamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.FragmentSize;
import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.StreamSettings;
import io.evsavan.videos.data.api.streams.model.LiveHlsUrl;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface CamerasRepository {
    Observable<CamerasListResponse> getCameras(BaseListRequest requestModel);

    /**
     * Overload of the request-model form above that takes the paging fields directly.
     */
    Observable<CamerasListResponse> getCameras(Boolean onlyFavorite, int skip, int take);

    Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(String cameraId, int offset, int count);

    Observable<Camera> getCamera(String cameraId, boolean includeBroadcasts, boolean includeArchive, boolean includePackages);

    /**
     * Returns cameras already held in memory, with no network call.
     */
    Single<List<Camera>> getCachedCameras();

    Observable<LiveHlsUrl> getLiveStream(String cameraId, StreamSettings streamSettings);

    Completable renameCamera(String cameraId, String title);

    Completable updateCameraFavourite(String cameraId, boolean isFavorite);

    Observable<Archive> getCameraArchiveInfo(String cameraId);

    /**
     * The implementation uses the first argument as the archive base URL and passes the duration
     * through unchanged.
     */
    Observable<List<ArchiveFragment>> getArchiveFragments(String cameraId, String token, Date start, int duration);

    Observable<FragmentSize> getSizeArchive(String cameraId, String token, Date start, int duration);

    void saveCameraToMemory(Camera camera);

    void saveCameraListToMemory(CamerasListResponse camerasList);

    /**
     * Builds a URL string only; nothing is fetched.
     */
    String getArchivePlaylistUrl(Date start, Archive archive, long duration);

    /**
     * Builds a preview image URL for one instant at a given pixel width.
     */
    String getPreviewUrlForDate(Date previewForDate, float width, Archive archive);
}
