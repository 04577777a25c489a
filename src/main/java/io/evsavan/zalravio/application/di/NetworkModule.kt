/*
 * Builds the main HTTP stack. Two named logger interceptors feed two OkHttp clients. The
 * unqualified client is the one Retrofit receives, together with the shared Jackson ObjectMapper
 * and a base URL taken from IHostFactory. That single Retrofit then creates the three API
 * interfaces. Since every provider is a singleton, the host URL and the custom-host check are read
 * only once, when the client and Retrofit are first built, so a later host change does not reach
 * those instances.
 */
package io.evsavan.zalravio.application.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.ZalravioLoggerInterceptor
import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.data.network.CameraRestApi
import io.evsavan.zalravio.application.data.network.CameraphoneRestApi
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.interceptor.UnauthorizedInterceptor
import io.evsavan.zalravio.application.data.network.interceptor.UserAgentAndLocaleInterceptor
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@Module
class NetworkModule {

    /**
     * Messages go to ZalravioLoggerInterceptor's default output at BODY level with WARNING type.
     * The Authorization header and the "previews" path segment are passed as exceptions.
     */
    @Provides
    @Named("HttpToCrashlytics")
    @Singleton
    fun provideHttpToCrashlyticsLoggerInterceptor(): ZalravioLoggerInterceptor {
        return ZalravioLoggerInterceptor().apply {
            level(ZalravioLoggerInterceptor.Level.BODY)
            type(ZalravioLoggerInterceptor.Type.WARNING)
            headersExceptions = listOf("Authorization")
            pathSegmentsExceptions = listOf("previews")
        }
    }

    /**
     * Uses the same settings as the HttpToCrashlytics logger, except for DEBUG type and a sink
     * that appends each message through HttpToFileLogger.
     */
    @Provides
    @Named("HttpToFile")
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
     * Reachable only through the "unsignedOkHttpClient" qualifier. Unlike the default client it
     * has no UnauthorizedInterceptor, no user-agent interceptor, no 204/205 rewrite, no custom
     * dispatcher and no TLS restriction, and its timeouts are always in seconds.
     */
    @Provides
    @Singleton
    @Named("unsignedOkHttpClient")
    fun provideUnsignedOkHttpClient(
        @ApplicationContext context: Context,
        authenticator: Authenticator,
        buildConfigWrapper: BuildConfigWrapper,
        @Named("HttpToCrashlytics") httpToCrashlyticsLoggerInterceptor: ZalravioLoggerInterceptor,
        @Named("HttpToFile") httpToFileLoggerInterceptor: ZalravioLoggerInterceptor
    ): OkHttpClient {
        // Sends each message to logD under the "OkHttp" tag. No pathSegmentsExceptions are set
        // here, unlike the two named loggers.
        val loggingInterceptor = ZalravioLoggerInterceptor { message -> logD("OkHttp", message) }.apply {
            level(ZalravioLoggerInterceptor.Level.BODY)
            type(ZalravioLoggerInterceptor.Type.DEBUG)
            headersExceptions = listOf("Authorization")
        }

        // Each connect, read and write phase is limited to 30 s, while callTimeout caps the whole
        // call at 60 s. Chucker is the only application interceptor. Network interceptors run in
        // the order added: the debug logger if present, then the crashlytics logger, then the file
        // logger.
        return OkHttpClient.Builder()
            .authenticator(authenticator)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .apply {
                if (buildConfigWrapper.isDebugOrBeta) {
                    addNetworkInterceptor(loggingInterceptor)
                }
            }
            .addNetworkInterceptor(httpToCrashlyticsLoggerInterceptor)
            .addNetworkInterceptor(httpToFileLoggerInterceptor)
            .build()
    }

    /**
     * Default OkHttpClient, injected into provideRetrofit.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        authenticator: Authenticator,
        sharedPrefs: ISharedPrefWrapper,
        resourceManager: ResourceManager,
        buildConfigWrapper: BuildConfigWrapper,
        @Named("HttpToCrashlytics") httpToCrashlyticsLoggerInterceptor: ZalravioLoggerInterceptor,
        @Named("HttpToFile") httpToFileLoggerInterceptor: ZalravioLoggerInterceptor
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // The same numbers change meaning by unit: for a host that Server.isHostCustom accepts,
        // connect becomes 30 minutes and call 120 minutes instead of 30 s and 120 s.
        val timeUnit = if (Server.isHostCustom(sharedPrefs.hostUrl)) TimeUnit.MINUTES else TimeUnit.SECONDS

        // Application interceptors wrap one another in the order added, so UnauthorizedInterceptor
        // sees the request first and the response last, followed by the user-agent interceptor and
        // then Chucker.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .dispatcher(Dispatcher().apply {
                // Raises OkHttp's per-host concurrency limit from its default of 5 to 10.
                maxRequestsPerHost = 10
            })
            .authenticator(authenticator)
            .connectTimeout(30, timeUnit)
            .readTimeout(30, timeUnit)
            .writeTimeout(30, timeUnit)
            .callTimeout(120, timeUnit)
            .addInterceptor(UnauthorizedInterceptor(sharedPrefs))
            .addInterceptor(UserAgentAndLocaleInterceptor(resourceManager, buildConfigWrapper))
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .addNetworkInterceptor(object : Interceptor {
                // Because this is the first network interceptor, the loggers added after it see
                // the original status code, while every application interceptor sees the rewritten
                // one.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val response: Response = chain.proceed(chain.request())
                    // Retrofit returns a null body for 204 and 205 without calling the converter.
                    // Reporting 200 makes Retrofit hand the unchanged body to the Jackson
                    // converter.
                    if (response.code == 204 || response.code == 205) {
                        return response.newBuilder().code(200).build()
                    }
                    return response
                }
            })
        // Release builds keep only TLS specs, which drops the CLEARTEXT spec from OkHttp's default
        // list, so plain-http requests are refused. Debug and beta builds keep the default list.
        if (!buildConfigWrapper.isDebugOrBeta) {
            okHttpClientBuilder.connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.COMPATIBLE_TLS
                )
            )
        }
        // OkHttp's HttpLoggingInterceptor is added in debug and beta builds only, ahead of the two
        // named loggers.
        if (buildConfigWrapper.isDebugOrBeta) {
            okHttpClientBuilder.addNetworkInterceptor(logging)
        }
        return okHttpClientBuilder
            .addNetworkInterceptor(httpToCrashlyticsLoggerInterceptor)
            .addNetworkInterceptor(httpToFileLoggerInterceptor)
            .build()
    }

    /**
     * The mapper is shared with WsDiscoveryModule. It matches property and enum names ignoring
     * case, maps unknown enum values to the constant marked as the Jackson default, and ignores
     * unknown JSON properties. The Kotlin module is registered after build() so that Kotlin
     * constructors can be used for deserialization.
     */
    @Singleton
    @Provides
    fun provideObjectMapper(): ObjectMapper {
        return JsonMapper.builder()
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build()
            .registerKotlinModule()
    }

    /**
     * Base URL is the host followed by "/public/api/"; for example, host H gives "H/public/api/".
     * The trailing slash, which Retrofit requires, lets relative endpoint paths resolve under it.
     */
    @Singleton
    @Provides
    fun provideRetrofit(client: OkHttpClient, hostFactory: IHostFactory, objectMapper: ObjectMapper): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .baseUrl("${hostFactory.getHost()}/public/api/")
            .build()
    }

    /**
     * This and the two camera APIs all come from the same Retrofit, so they share its client,
     * interceptors, converter and base URL.
     */
    @Provides
    @Singleton
    fun provideApi(retrofit: Retrofit): RestApi {
        return retrofit.create(RestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideCameraRestApi(retrofit: Retrofit): CameraRestApi {
        return retrofit.create(CameraRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideCameraphoneRestApi(retrofit: Retrofit): CameraphoneRestApi {
        return retrofit.create(CameraphoneRestApi::class.java)
    }
}
