// Stand-in for androidx.webkit (androidx.webkit:webkit 1.x): WebViewCompat.getCurrentWebViewPackage.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebViewCompat {
    private WebViewCompat() {
    }

    /** The installed WebView provider package, or null when there is none. */
    @Nullable
    public static PackageInfo getCurrentWebViewPackage(@NonNull Context context) {
        // This calls the API 26 method directly, so older releases throw, whereas the library
        // answers there too.
        return WebView.getCurrentWebViewPackage();
    }
}
