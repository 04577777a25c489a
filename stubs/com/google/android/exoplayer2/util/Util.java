// Stand-in for ExoPlayer 2.11 util.Util (not served): hands on to media3's Util.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

public final class Util {
    private Util() {}

    /**
     * The agent names media3's library version, not ExoPlayer 2.11's.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return androidx.media3.common.util.Util.getUserAgent(context, applicationName);
    }

    public static int inferContentType(Uri uri, String overrideExtension) {
        return androidx.media3.common.util.Util.inferContentType(uri, overrideExtension);
    }

    public static boolean readBoolean(Parcel parcel) {
        return androidx.media3.common.util.Util.readBoolean(parcel);
    }
}
