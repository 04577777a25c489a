/*
 * Retrofit declarations for camera endpoints: paged camera lists, shared package cameras,
 * single-camera details, live stream URLs, camera updates, reordering and archive data. Paths are
 * relative to the client's base URL, except the two archive calls that take @Url and receive a
 * full URL built by the caller.
 */
package io.evsavan.videos.data.api.cameras;

import io.evsavan.videos.data.api.cameras.model.Archive;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.data.api.cameras.model.CamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.FragmentSize;
import io.evsavan.videos.data.api.cameras.model.ReorderCamerasRequest;
import io.evsavan.videos.data.api.cameras.model.SharedPackageCamerasListResponse;
import io.evsavan.videos.data.api.cameras.model.StreamSettings;
import io.evsavan.videos.data.api.cameras.model.UpdateCameraRequest;
import io.evsavan.videos.data.api.streams.model.LiveHlsUrl;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CamerasApi {
    /**
     * Paging here uses skip/take, while the shared-package call uses offset/count; each name is
     * sent exactly as written.
     */
    @GET("cameras")
    Observable<CamerasListResponse> getCameras(
            @Query("onlyFavorite") boolean onlyFavorite,
            @Query("skip") int skip,
            @Query("take") int take
    );

    @GET("cameras/{cameraId}/sharedpackagecameras")
    Observable<SharedPackageCamerasListResponse> getSharedPackageCameras(
            @Path("cameraId") String cameraId,
            @Query("offset") int offset,
            @Query("count") int count
    );


    /**
     * The three flags are sent as boolean query parameters on every call.
     */
    @GET("cameras/{cameraId}")
    Observable<Camera> getCamera(
            @Path("cameraId") String cameraId,
            @Query("includeBroadcasts") boolean includeBroadcasts,
            @Query("includeArchives") boolean includeArchives,
            @Query("includePackages") boolean includePackages
    );

    /**
     * POST with the stream settings as the request body; the response carries the live HLS URL.
     */
    @POST("cameras/{cameraId}/live")
    Observable<LiveHlsUrl> getLiveStreamUrl(@Path("cameraId") String cameraId, @Body StreamSettings streamSettings);

    @PATCH("cameras/{cameraId}")
    Completable updateCamera(@Path("cameraId") String cameraId, @Body UpdateCameraRequest requestModel);

    @POST("cameras/reorder")
    Completable reorderCameras(@Body ReorderCamerasRequest requestModel);


    @GET("cameras/{cameraId}/archive")
    Observable<Archive> getCameraArchive(@Path("cameraId") String cameraId);

    @GET()
    Observable<List<ArchiveFragment>> getArchiveFragments(@Url String url);

    @GET()
    Observable<FragmentSize> getSizeArchive(@Url String url);
}
