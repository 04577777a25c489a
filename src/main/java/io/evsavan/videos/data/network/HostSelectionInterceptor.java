package io.evsavan.videos.data.network;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.evsavan.videos.data.Preferences;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class HostSelectionInterceptor implements Interceptor {

    /**
     * OKHttp calls intercept() method when web request is called.  We overcome the method and
     * change base url to user set one.  If user has not defined baseUrl it gets the saved one.
     */
    private Preferences preferences;
    /**
     * Defaults to 80 until setInterceptor parses a URL; these parsed parts are kept but not read
     * by intercept.
     */
    private int port = 80;
    private String host;
    private String scheme;
    private List<String> pathList;
    private String fullUrl;
    /**
     * newUrl - url of the last rewritten request.
     */
    String newUrl;

    /**
     * @param preferences - source of the saved api url
     */
    @Inject
    public HostSelectionInterceptor(
            Preferences preferences) {
        this.preferences = preferences;
        FirebaseCrashlytics.getInstance().log("Created new HostSelectionInterceptor");
    }

    /**
     * setInterceptor parse and save data from url (scheme, host, path, port, fullUrl) for next using it in
     * intercept(Chain chain) method
     *
     * @param url url that is now used as main url for requesting data
     */
    public void setInterceptor(String url) {
        HttpUrl oldUrl = HttpUrl.parse(url);
        // A null or unparsable url is logged and otherwise ignored, so the previous settings stay
        // in effect.
        if (url == null || oldUrl == null) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalArgumentException("setInterceptor url == null!"));
        }
        if (oldUrl == null) return;
        scheme = oldUrl.scheme();
        host = oldUrl.host();
        pathList = oldUrl.encodedPathSegments();
        port = oldUrl.port();
        fullUrl = url;
        // The trailing slash keeps path joining intact when fullUrl replaces the default base in
        // intercept.
        fullUrl = fullUrl.endsWith("/") ? fullUrl : fullUrl.concat("/");
    }

    // we overcome the super Interceptor method for setting our url instead Retrofit base url
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Feature flag and static requests keep their own host and are never rewritten.
        if (isNotReplacebleQuery(request.url().toString())) {
            return chain.proceed(request);
        }
        // If setInterceptor was never called, the saved preference (or the default base) is used
        // and cached for later requests.
        if (fullUrl == null) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalArgumentException("fullUrl set to null!"));
            String prefsUrl = preferences.getString(
                    "saved_api_url", "https://cloud.service.example/public/api/v1/");
            fullUrl = prefsUrl;
            if (prefsUrl.isEmpty()) FirebaseCrashlytics.getInstance().recordException(
                    new IllegalArgumentException("prefUrl is empty!"));
            if (!prefsUrl.endsWith("/")) {
                fullUrl = prefsUrl.concat("/");
            }
        }
        String newUrl = request.url().toString();
        // Only URLs containing the default base are rewritten; for example
        // ".../public/api/v1/devices" becomes fullUrl + "devices".
        newUrl = newUrl.replace("https://cloud.service.example/public/api/v1/", fullUrl);
        // Cameraphone endpoints are moved to v2 even when the host is not replaced.
        if (newUrl.contains("v1/cameraphone")) {
            newUrl = newUrl.replace("v1/cameraphone", "v2/cameraphone");
        }
        this.newUrl = newUrl;
        try {
            // If building the new request fails, the error is logged and the original request is
            // sent unchanged.
            request = request.newBuilder().url(newUrl).build();
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return chain.proceed(request);
    }

    // using for adding full path if user set it to preferences
    private void addPathSegments(HttpUrl.Builder newUrl, List<String> pathSegments) {
        for (String newSegment : pathSegments) {
            if (!newSegment.isEmpty()) {
                newUrl.addPathSegment(newSegment);
            }
        }
    }

    // requests that keep their original host
    private boolean isNotReplacebleQuery(String orUrl) {
        return orUrl.contains("featureflags") ||
               orUrl.contains("static.service.example");
    }
}
