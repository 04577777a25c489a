// Stand-in for ExoPlayer 2.11 upstream.BaseDataSource (not served). No transfer listeners can be added to this stand-in, so the transfer events reach no one.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Implements no DataSource interface, unlike 2.11's BaseDataSource.
 */
public abstract class BaseDataSource {
    protected BaseDataSource(boolean isNetwork) {}

    public abstract long open(DataSpec dataSpec) throws IOException;

    public abstract int read(byte[] buffer, int offset, int readLength) throws IOException;

    public abstract Uri getUri();

    public abstract void close() throws IOException;

    protected final void transferInitializing(DataSpec dataSpec) {}

    protected final void transferStarted(DataSpec dataSpec) {}

    protected final void bytesTransferred(int bytesTransferred) {}

    protected final void transferEnded() {}
}
