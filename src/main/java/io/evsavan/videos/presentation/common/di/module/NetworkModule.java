/*
 * Builds the app's HTTP stack for Dagger, each piece a singleton. One ObjectMapper that ignores
 * unknown JSON fields backs two Retrofit converter factories: JSON:API is tried first and plain
 * Jackson second. The main OkHttpClient chains host selection, user agent, authorization and
 * logging interceptors, answers auth challenges through TokenAuthenticator, and keeps a disk
 * cache. The main Retrofit and its unbuilt builder sit on that client at BASE_URL. A second client
 * with only logging carries the discovery Retrofit at DISCOVER_URL, so discovery calls go out
 * without token, user agent or cache.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;
import android.os.Build;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import dagger.Module;
import dagger.Provides;

import io.evsavan.videos.BuildConfig;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import io.evsavan.videos.data.network.TokenAuthenticator;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.SocketFactory;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * HTTP stack of the API: one client with host selection, auth and user agent, the Retrofit built on
 * it, and a plain client for the server discovery.
 */
@Module
public class NetworkModule {

    /** The base that HostSelectionInterceptor swaps for the chosen server. */
    static final String BASE_URL = "https://cloud.service.example/public/api/v1/";
    /**
     * Root of the discovery service. The discovery client has no host selection interceptor, so
     * requests built on this base stay on this host.
     */
    static final String DISCOVER_URL = "https://cloud.service.example/";

    @Provides
    @Singleton
    @Named("userAgent")
    Interceptor providesUserAgent() {
        // Made once when the provider runs: the app name, then the build's VERSION_NAME, then the
        // Android release in parentheses. Every request carries this same value for the life of
        // the interceptor.
        String userAgent = "Zalravio/" + BuildConfig.VERSION_NAME + " (Android " + Build.VERSION.RELEASE + ")";
        // header() replaces any User-Agent the caller already set instead of adding a second one.
        return chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }

    @Provides
    @Singleton
    CallAdapter.Factory providesCallAdapterFactory() {
        // Lets API interfaces return RxJava 2 types. create() uses no scheduler, so each call runs
        // on whatever thread subscribes.
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    ObjectMapper providesObjectMapper() {
        // Unknown fields in server JSON are skipped instead of failing the whole response. Both
        // converter factories share this one mapper.
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Provides
    @Singleton
    @Named("jsonApi")
    Converter.Factory providesJsonApiFactory(ObjectMapper objectMapper) {
        // The ResourceConverter reads and writes JSON:API documents through the shared mapper.
        return new JSONAPIConverterFactory(new ResourceConverter(objectMapper));
    }

    @Provides
    @Singleton
    @Named("jackson")
    Converter.Factory providesJacksonFactory(ObjectMapper objectMapper) {
        // Plain JSON bodies. The Retrofit builders add this factory after the JSON:API one, so it
        // serves the types that factory does not take.
        return JacksonConverterFactory.create(objectMapper);
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debug builds log request and response lines, headers and bodies; release builds log
        // nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /** Adds the account's bearer token to every request sent while signed in. */
    @Provides
    @Singleton
    @Named("authorization")
    Interceptor authenticator(AccountHolder accountHolder) {
        // The authorization is read on every request, so signing in or out takes effect on the
        // next call without rebuilding the client.
        return chain -> {
            String authorization = accountHolder.getAuthorization();
            Request request = chain.request();
            // A null authorization means signed out, and the request goes on unchanged with no
            // Authorization header.
            if (authorization == null) {
                return chain.proceed(request);
            }
            // The value goes out exactly as AccountHolder returns it, and header() replaces any
            // Authorization the caller set.
            return chain.proceed(request.newBuilder().header("Authorization", authorization).build());
        };
    }

    @Provides
    @Singleton
    Authenticator providesAuthenticator(AccountHolder accountHolder) {
        // OkHttp calls this only after a response demands credentials, such as a 401. It either
        // returns a retried request or returns null to give up.
        return new TokenAuthenticator(accountHolder);
    }

    @Provides
    @Singleton
    SocketFactory providesSocketFactory() {
        // The platform's default plain socket factory, shared by both clients.
        return SocketFactory.getDefault();
    }

    @Provides
    @Singleton
    Cache providesCache() {
        // 10L * 1024 * 1024 = 10,485,760 bytes of cache under the JVM temp directory; the long
        // literal keeps the product in long arithmetic. Only the main client uses this cache.
        return new Cache(new File(System.getProperty("java.io.tmpdir"), "http_cache"), 10L * 1024 * 1024);
    }

    @Provides
    @Singleton
    OkHttpClient providesOkHttpClient(HostSelectionInterceptor hostSelectionInterceptor,
            HttpLoggingInterceptor loggingInterceptor,
            @Named("authorization") Interceptor authorization,
            Authenticator authenticator,
            @Named("userAgent") Interceptor userAgent,
            SocketFactory socketFactory,
            Cache cache,
            Context context) {
        // Application interceptors run in the order added: host selection, then user agent, then
        // authorization. The logger comes last, so it sees the final URL and headers. Connect and
        // read each give up after 30 seconds.
        return new OkHttpClient.Builder()
                .addInterceptor(hostSelectionInterceptor)
                .addInterceptor(userAgent)
                .addInterceptor(authorization)
                .addInterceptor(loggingInterceptor)
                .authenticator(authenticator)
                .socketFactory(socketFactory)
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    @Named("discover")
    OkHttpClient providesOkHttpClientDiscover(HttpLoggingInterceptor loggingInterceptor,
            SocketFactory socketFactory,
            Context context) {
        // This client has no host selection, authorization, user agent, authenticator or cache,
        // and it keeps OkHttp's default timeouts.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .socketFactory(socketFactory)
                .build();
    }

    @Provides
    @Singleton
    Retrofit providesRetrofitBuilder(CallAdapter.Factory callAdapterFactory,
            @Named("jsonApi") Converter.Factory jsonApiFactory,
            @Named("jackson") Converter.Factory jacksonFactory,
            OkHttpClient okHttpClient) {
        // Calls providesRetrofitCustomBuilder directly rather than through Dagger, so this
        // Retrofit comes from its own fresh builder. Changes made to the injected Retrofit.Builder
        // never reach it.
        return providesRetrofitCustomBuilder(callAdapterFactory, jsonApiFactory, jacksonFactory, okHttpClient).build();
    }

    /** The main Retrofit unbuilt, for callers that build their own API from it. */
    @Provides
    @Singleton
    Retrofit.Builder providesRetrofitCustomBuilder(CallAdapter.Factory callAdapterFactory,
            @Named("jsonApi") Converter.Factory jsonApiFactory,
            @Named("jackson") Converter.Factory jacksonFactory,
            OkHttpClient okHttpClient) {
        // Retrofit asks converter factories in the order added and uses the first that handles a
        // type, so JSON:API is tried before Jackson. As a singleton, this one builder is shared by
        // every caller that injects it.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(jsonApiFactory)
                .addConverterFactory(jacksonFactory)
                .client(okHttpClient);
    }

    @Provides
    @Singleton
    @Named("discover")
    Retrofit providesRetrofitDiscoverBuilder(CallAdapter.Factory callAdapterFactory,
            @Named("jsonApi") Converter.Factory jsonApiFactory,
            @Named("jackson") Converter.Factory jacksonFactory,
            @Named("discover") OkHttpClient okHttpClient) {
        // Same call adapter and converters as the main Retrofit, but rooted at DISCOVER_URL on the
        // bare discovery client.
        return new Retrofit.Builder()
                .baseUrl(DISCOVER_URL)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(jsonApiFactory)
                .addConverterFactory(jacksonFactory)
                .client(okHttpClient)
                .build();
    }
}
