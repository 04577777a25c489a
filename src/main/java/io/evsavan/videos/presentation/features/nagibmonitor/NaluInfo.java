/*
 * Locates one NAL unit in a packet. offset and size include the start code, and startCodeSize
 * holds its length.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

public class NaluInfo {

    int offset = 0;
    int size = 0;
    short type = 0;
    short startCodeSize = 0;

    @Override
    public String toString() {
        return "NaluInfo{" +
                "offset=" + offset +
                ", size=" + size +
                ", type=" + type +
                '}';
    }
}
