/*
 * Adapter for the all-cameras list. It reports isFavoritesMode as false and adds nothing else, so
 * list, player and drag behaviour all come from CamerasAbstractAdapter.
 */
package io.evsavan.videos.presentation.features.dashboard.list.allcameras;

import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.presentation.features.dashboard.list.CamerasAbstractAdapter;
import io.evsavan.videos.presentation.features.dashboard.list.OnChannelsListInteractiveListener;

public class AllCamerasAdapter extends CamerasAbstractAdapter {

    public AllCamerasAdapter(OnChannelsListInteractiveListener interactiveListener , RecyclerView recyclerView) {
        super(interactiveListener, recyclerView);
    }

    @Override
    public boolean isFavoritesMode() {
        return false;
    }
}
