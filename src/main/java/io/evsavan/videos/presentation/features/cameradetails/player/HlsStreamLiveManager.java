/*
 * Fetches a live HLS stream URL for a camera, keeps it in a per-camera map, passes it and an audio
 * flag to that camera's PlayerViewManager, then notifies observers with the camera id. The queue
 * list blocks repeat requests while one is in flight, and a finished request removes its id.
 * Observers get the same camera-id notification whether the fetch succeeds or fails.
 */
package io.evsavan.videos.presentation.features.cameradetails.player;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.data.api.cameras.model.StreamSettings;
import io.evsavan.videos.data.api.streams.model.LiveHlsUrl;
import io.evsavan.videos.presentation.features.cameraphone.CameramodeSharedState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HlsStreamLiveManager extends Observable {
  private final CamerasRepository camerasRepository;
  private Map<String, LiveHlsUrl> streams;
  /**
   * Camera ids with a request in flight; duplicates are never added.
   */
  private List<String> queue;

  @Inject
  public HlsStreamLiveManager(CamerasRepository camerasRepository) {
    this.camerasRepository = camerasRepository;
    this.streams = new HashMap<>();
    this.queue = new ArrayList<>();
  }

  public void requestUrl(String cameraId, boolean force) {
    // A request already in flight for this camera is not repeated
    if (!queue.contains(cameraId)) {
      queue.add(cameraId);
      loadLiveUrl(cameraId);
    }
  }

  private void loadLiveUrl(String cameraId) {
    StreamSettings settings = new StreamSettings(1280);

    // The doFinally removes the id on both success and error, so a later requestUrl for this
    // camera starts a new fetch.
    camerasRepository.getLiveStream(cameraId, settings)
        .doFinally(() -> queue.remove(cameraId))
        .subscribe(liveHlsUrl -> {
          streams.put(cameraId, liveHlsUrl);
          PlayerViewManager.getInstance(cameraId).setLiveUri(liveHlsUrl.getUrl());

          // Cameras backed by a phone device always have audio
          if (CameramodeSharedState.INSTANCE.getDevice(cameraId) != null)
            liveHlsUrl.setAudio(true);

          // This runs after the phone-device override, so the player sees audio as available for
          // those cameras.
          PlayerViewManager.getInstance(cameraId).setLiveAudioAvailable(liveHlsUrl.isAudio());
          postUrl(cameraId);
        }, throwable -> {
          // The error is handled here and goes no further; no URL is stored.
          postFailing(cameraId);
        });
  }

  private void postUrl(String cameraId) {
    // Observable.notifyObservers does nothing unless setChanged was called first.
    setChanged();
    notifyObservers(cameraId);
  }

  private void postFailing(String cameraId) {
    setChanged();
    notifyObservers(cameraId);
  }
}
