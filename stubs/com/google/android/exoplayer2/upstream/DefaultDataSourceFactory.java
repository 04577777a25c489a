// Stand-in for ExoPlayer 2.11 upstream.DefaultDataSourceFactory (not served): media3's DefaultDataSource over HTTP with the given user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DefaultDataSource.Factory factory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        factory = new DefaultDataSource.Factory(context,
                new DefaultHttpDataSource.Factory().setUserAgent(userAgent));
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
