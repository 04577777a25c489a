/*
 * Shows ApiServer entries in a RecyclerView, one card per server showing its title and the
 * authority part of its URL. The list starts empty and is replaced whole by setItems, which
 * redraws every row. Tapping a card hands that row's server to the listener given at construction.
 * Each holder looks up its row views once and is then reused across bindings.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.discover.model.response.ApiServer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class ApiServerAdapter extends RecyclerView.Adapter<ApiServerAdapter.ViewHolder> {

    /**
     * Starts as an empty immutable list so getItemCount returns 0 before setItems is first called.
     */
    private List<ApiServer> mValues = Collections.emptyList();
    private final ServerSelectionFragment.OnListFragmentInteractionListener mListener;


    public ApiServerAdapter(ServerSelectionFragment.OnListFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_server_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ApiServer server = mValues.get(position);
        holder.mItem = server;
        holder.titleView.setText(server.getTitle());
        // Stays empty when the URL cannot be parsed, so the row still shows the title.
        // getAuthority keeps the host, any port and any user info, and drops the scheme and path.
        String serverAddress = "";
        try {
            serverAddress = new URL(server.getUrl()).getAuthority();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        holder.serverAddressView.setText(serverAddress);
        // Reads holder.mItem at click time rather than the server captured here, so a recycled
        // holder reports the server it is bound to now. With a null listener, taps do nothing.
        holder.cardView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Keeps the given list reference without copying it and refreshes all rows, since no finer
     * change notification is sent.
     */
    public void setItems(List<ApiServer> items) {
        mValues = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CardView cardView;
        public final TextView titleView;
        public final TextView serverAddressView;
        public ApiServer mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            cardView = view.findViewById(R.id.server_card_view);
            titleView = view.findViewById(R.id.title);
            serverAddressView = view.findViewById(R.id.server_address);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + serverAddressView.getText() + "'";
        }
    }
}
