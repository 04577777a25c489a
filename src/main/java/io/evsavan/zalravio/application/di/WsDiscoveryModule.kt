/*
 * Builds a separate Retrofit stack for WsDiscoveryRestApi. A "WsDiscovery" file logger feeds the
 * "unsecuredOkHttpClient", which feeds the "wsDiscovery" Retrofit, and that Retrofit creates the
 * API. The ObjectMapper comes from NetworkModule. Compared with the default client, this one has
 * no user-agent interceptor, no 204/205 rewrite, no TLS-only restriction and no custom-host
 * timeout switch.
 */
package io.evsavan.zalravio.application.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.ZalravioLoggerInterceptor
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.zalravio.application.data.network.interceptor.UnauthorizedInterceptor
import io.evsavan.zalravio.application.data.webServices.WsDiscoveryRestApi
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@Module
class WsDiscoveryModule {
    /**
     * Configured exactly like NetworkModule's HttpToFile logger, but it is a separate instance
     * bound to the capitalised "WsDiscovery" qualifier.
     */
    @Provides
    @Named("WsDiscovery")
    @Singleton
    fun provideHttpToFileLoggerInterceptor(httpToFileLogger: HttpToFileLogger): ZalravioLoggerInterceptor {
        return ZalravioLoggerInterceptor { message -> httpToFileLogger.appendLog(message) }.apply {
            level(ZalravioLoggerInterceptor.Level.BODY)
            type(ZalravioLoggerInterceptor.Type.DEBUG)
            headersExceptions = listOf("Authorization")
            pathSegmentsExceptions = listOf("previews")
        }
    }

    /**
     * Timeouts are always in seconds: 30 s per phase and 60 s for the whole call. No
     * connectionSpecs are set, so OkHttp's default list, which includes cleartext, stays in place
     * in every build type. UnauthorizedInterceptor runs before Chucker as an application
     * interceptor.
     */
    @Provides
    @Singleton
    @Named("unsecuredOkHttpClient")
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        authenticator: Authenticator,
        sharedPrefs: ISharedPrefWrapper,
        buildConfigWrapper: BuildConfigWrapper,
        @Named("WsDiscovery") httpToFileLoggerInterceptor: ZalravioLoggerInterceptor
    ): OkHttpClient {
        // Without a custom sink this interceptor uses ZalravioLoggerInterceptor's default output.
        // It is added to the client only in debug or beta builds.
        val loggingInterceptor = ZalravioLoggerInterceptor().apply {
            level(ZalravioLoggerInterceptor.Level.BODY)
            type(ZalravioLoggerInterceptor.Type.WARNING)
            headersExceptions = listOf("Authorization")
        }

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        val okHttpClientBuilder = OkHttpClient.Builder()
            .authenticator(authenticator)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(UnauthorizedInterceptor(sharedPrefs))
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .apply {
                // In debug and beta builds both loggers are added, and both run ahead of the file
                // logger, which is added in every build.
                if (buildConfigWrapper.isDebugOrBeta) {
                    addNetworkInterceptor(logging)
                    addNetworkInterceptor(loggingInterceptor)
                }
            }
            .addNetworkInterceptor(httpToFileLoggerInterceptor)

        return okHttpClientBuilder.build()
    }

    /**
     * The lowercase "wsDiscovery" qualifier is a different name from the "WsDiscovery" logger
     * qualifier. The Retrofit uses a fixed localhost base URL instead of IHostFactory, so relative
     * endpoint paths resolve against that URL.
     */
    @Singleton
    @Provides
    @Named("wsDiscovery")
    fun provideWSDiscoveryRetrofit(
        @Named("unsecuredOkHttpClient") client: OkHttpClient,
        objectMapper: ObjectMapper
    ): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .baseUrl("http://localhost/")
            .build()
    }

    /**
     * Built from the "wsDiscovery" Retrofit, so WsDiscoveryRestApi shares the unsecured client and
     * its interceptors.
     */
    @Provides
    @Singleton
    fun provideWsDiscoveryRestApi(@Named("wsDiscovery") retrofit: Retrofit): WsDiscoveryRestApi {
        return retrofit.create(WsDiscoveryRestApi::class.java)
    }
}
