/*
 * Adapter for the favorite cameras list. It reports isFavoritesMode as true and adds nothing else,
 * so list, player and drag behaviour all come from CamerasAbstractAdapter.
 */
package io.evsavan.videos.presentation.features.dashboard.list.favorites;

import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.presentation.features.dashboard.list.CamerasAbstractAdapter;
import io.evsavan.videos.presentation.features.dashboard.list.OnChannelsListInteractiveListener;

public class FavoriteCamerasAdapter extends CamerasAbstractAdapter {

    public FavoriteCamerasAdapter(OnChannelsListInteractiveListener interactiveListener, RecyclerView recyclerView) {
        super(interactiveListener, recyclerView);
    }

    @Override
    public boolean isFavoritesMode() {
        return true;
    }
}
