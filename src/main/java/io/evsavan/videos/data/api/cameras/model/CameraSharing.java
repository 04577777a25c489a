/*
 * Holds two sharing counters, remain and shared, as plain ints with no bounds check. The
 * no-argument constructor leaves both at zero.
 */
package io.evsavan.videos.data.api.cameras.model;

public class CameraSharing {

    private int remain;
    private int shared;

    public CameraSharing(final int remain, final int shared) {
        this.remain = remain;
        this.shared = shared;
    }

    public CameraSharing() {
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

}
