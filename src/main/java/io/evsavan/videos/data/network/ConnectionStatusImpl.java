/*
 * Answers whether an active network is connected by asking Android's ConnectivityManager. The
 * injected Context is used when present; the no-argument constructor leaves it null, so
 * isConnected then falls back to the static ZalravioProvider.context.
 */
package io.evsavan.videos.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.evsavan.videos.presentation.ZalravioProvider;

import javax.inject.Inject;

public class ConnectionStatusImpl implements ConnectionStatus {

    private Context context;

    public ConnectionStatusImpl() {
    }

    @Inject
    public ConnectionStatusImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        if (context != null) {
            return isConnected(context);
        } else {
            return isConnectedPure();
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A missing ConnectivityManager and a missing active network both yield false.
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }
        return isConnected;
    }

    public static boolean isConnectedPure() {
        // Depends on ZalravioProvider.context being set before the first call.
        return isConnected(ZalravioProvider.context);
    }
}
