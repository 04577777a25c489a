/*
 * Callbacks from the camera list to its host: a tapped camera, and the full list after a drag
 * reorders it.
 */
package io.evsavan.videos.presentation.features.dashboard.list;

import io.evsavan.videos.data.api.cameras.model.Camera;

import java.util.List;

public interface OnChannelsListInteractiveListener {

    void onCameraClicked(Camera cameraItem);

    void onNoteListChanged(List<Camera> listChannelViewModels);

}
