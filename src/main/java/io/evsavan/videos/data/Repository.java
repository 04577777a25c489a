/*
 * Wraps an injected ConnectionStatus and forwards isConnected to it, so AccountServiceImpl can
 * check the network through Repository before each request.
 */
package io.evsavan.videos.data;

import io.evsavan.videos.data.network.ConnectionStatus;

import javax.inject.Inject;

public final class Repository implements ConnectionStatus {

    private final ConnectionStatus connectionStatus;

    @Inject
    public Repository(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public boolean isConnected() {
        return connectionStatus.isConnected();
    }


}
