/*
 * Click callback that the adapter passes to each camera row.
 */
package io.evsavan.videos.presentation.features.dashboard.list;

import io.evsavan.videos.data.api.cameras.model.Camera;

public interface OnUserInteractiveListener {

    void onClick(Camera camera);
}
