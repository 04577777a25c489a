/*
 * Assembles the REST client. A Jackson ObjectMapper feeds a Retrofit converter, and several
 * interceptors feed one OkHttpClient. That client and the converter then build the Retrofit
 * instance that creates RestApi. Most bindings carry the @Named("cameraphone") qualifier, so
 * consumers must request them with the same name; only RestApi is provided unqualified. Every
 * provider is @Singleton, so the whole chain is built once per application component.
 */
package io.evsavan.cameraphone.di

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import dagger.Provides
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.evsavan.cameraphone.data.RestApi
import io.evsavan.cameraphone.data.interceptors.HostUrlInterceptor
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.common.log.ZalravioLoggerInterceptor
import io.evsavan.common.log.HttpToFileLogger

import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * Decoding is lenient. Unknown JSON fields are ignored, enum names match regardless of case,
     * and unrecognised enum values fall back to the constant marked as the enum's default.
     * Property names must still match case exactly. The Kotlin module turns null collections and
     * maps into empty ones and treats null as absent for parameters that have defaults.
     */
    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideObjectMapper(): ObjectMapper = JsonMapper.builder()
        .defaultTimeZone(TimeZone.getDefault())
        .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, false)
        .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true)
        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .addModule(
            KotlinModule
                .Builder()
                .configure(KotlinFeature.NullToEmptyCollection, true)
                .configure(KotlinFeature.NullToEmptyMap, true)
                .configure(KotlinFeature.NullIsSameAsDefault, true)
                .build()
        )
        .build()
        .registerKotlinModule()

    /**
     * The converter uses the qualified mapper above, so Retrofit request and response bodies
     * follow the same lenient rules.
     */
    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideJsonConverterFactory(@Named("cameraphone") objectMapper: ObjectMapper): Converter.Factory = JacksonConverterFactory.create(objectMapper)

    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies. Redacting Authorization keeps the header
        // name in the log but hides its value.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        interceptor.redactHeader("Authorization")
        return interceptor
    }

    /**
     * Both ZalravioLoggerInterceptor providers need distinct names because they return the same
     * type; the Authorization header is left out of what they log.
     */
    @Provides
    @Named("cameraphone_http_to_crashlytics")
    @Singleton
    fun provideZalravioLoggerInterceptor(): ZalravioLoggerInterceptor {
        val interceptor = ZalravioLoggerInterceptor()
        interceptor.level(ZalravioLoggerInterceptor.Level.BODY)
        interceptor.type(ZalravioLoggerInterceptor.Type.WARNING)
        interceptor.setHeadersExceptions(listOf("Authorization"))
        return interceptor
    }

    @Provides
    @Named("cameraphone_http_to_file")
    @Singleton
    fun provideHttpToFileLoggerInterceptor(httpToFileLogger: HttpToFileLogger): ZalravioLoggerInterceptor {
        // Each log message this interceptor produces is appended through HttpToFileLogger. Apart
        // from that output target and the DEBUG type, it is set up like the WARNING variant above.
        val interceptor = ZalravioLoggerInterceptor { message ->
            httpToFileLogger.appendLog(message)
        }
        interceptor.level(ZalravioLoggerInterceptor.Level.BODY)
        interceptor.type(ZalravioLoggerInterceptor.Type.DEBUG)
        interceptor.setHeadersExceptions(listOf("Authorization"))
        return interceptor
    }

    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideHostUrlInterceptor(localStorageDataSource: LocalStorageDataSource): HostUrlInterceptor =
        HostUrlInterceptor(localStorageDataSource)

    /**
     * Connect, read and write each time out after 25 seconds. Application interceptors run once
     * per call in the order they are added, so Chucker sees each request before HostUrlInterceptor
     * changes it. Network interceptors run after that, for each request actually sent, so the
     * three loggers record what goes on the wire.
     */
    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideOkHttpClient(
        @Named("cameraphone") loggingInterceptor: HttpLoggingInterceptor,
        @Named("cameraphone_http_to_crashlytics") httpToCrashlyticsLoggerInterceptor: ZalravioLoggerInterceptor,
        @Named("cameraphone_http_to_file") httpToFileLoggerInterceptor: ZalravioLoggerInterceptor,
        @Named("cameraphone") hostUrlInterceptor: HostUrlInterceptor,
        @ApplicationContext context: Context
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(25, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .writeTimeout(25, TimeUnit.SECONDS)
        .addInterceptor(
            ChuckerInterceptor.Builder(context).build()
        )
        .addInterceptor(hostUrlInterceptor)
        .addNetworkInterceptor(loggingInterceptor)
        .addNetworkInterceptor(httpToCrashlyticsLoggerInterceptor)
        .addNetworkInterceptor(httpToFileLoggerInterceptor)
        .build()

    @Provides
    @Named("cameraphone")
    @Singleton
    fun provideRetrofit(
        @Named("cameraphone") client: OkHttpClient,
        @Named("cameraphone") converterFactory: Converter.Factory
    ): Retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/public/api/")
        .addConverterFactory(converterFactory)
        .client(client)
        .build()

    @Provides
    @Singleton
    fun provideApi(@Named("cameraphone") retrofit: Retrofit): RestApi = retrofit.create(RestApi::class.java)
}
