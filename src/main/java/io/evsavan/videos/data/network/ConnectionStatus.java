/*
 * Reports whether the device currently has a connected network.
 */
package io.evsavan.videos.data.network;

public interface ConnectionStatus {

    boolean isConnected();
}
