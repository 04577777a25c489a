/*
 * Mutable holder for one audio or video packet and its timestamp. The native read fills it.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

public class NagibAVStreamPacket {

    public long id = 0;
    public int flags = 0;
    public long pts = 0;
    public int streamId = 0;
    public int trackId = 0;
    public byte[] data;

    public NagibAVStreamPacket() {
        data = new byte[0];
    }
}
