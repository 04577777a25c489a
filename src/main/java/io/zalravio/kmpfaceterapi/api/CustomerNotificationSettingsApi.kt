/*
 * Wraps one group of authenticated HTTP endpoints that share the notification-settings path: one
 * GET reads all settings, and ten PATCH calls each change a single setting. Every method builds
 * the same parts: an auth name list holding "BearerAuth", empty query and header maps, and a body.
 * It puts them into a RequestConfig flagged as requiring authentication and hands them to the
 * inherited request or jsonRequest of ApiClient. The raw result is then paired with a
 * TypedBodyProvider built from the reified typeInfo of the expected response type, which gives a
 * typed HttpResponse. The class adds no fields of its own, so any shared client or serializer
 * state lives in the ApiClient it extends.
 */
package io.zalravio.kmpfaceterapi.api

import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.zalravio.kmpfaceterapi.model.CustomerDoNotDisturbSettingsResponse
import io.zalravio.kmpfaceterapi.model.NotificationSettingsResponse
import io.zalravio.kmpfaceterapi.model.NotificationToggleRequest
import io.zalravio.kmpfaceterapi.model.PatchCameraStatusPushFrequencyRequest
import io.zalravio.kmpfaceterapi.model.PatchDoNotDisturbScheduleRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * The class and every method are open, so callers can subclass it and replace single calls. Both
 * constructors only forward their arguments to ApiClient.
 */
open class CustomerNotificationSettingsApi : ApiClient {
    /**
     * Lets the base build its own client from an optional engine and an optional config block.
     * When no serializer is given, jsonSerializer falls back to JSON_DEFAULT from the ApiClient
     * scope.
     */
    constructor(
        baseUrl: String = "https://cloud.example",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Use this form to share an HttpClient that is already configured. The base URL has no default
     * here, so it must be passed explicitly.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * The only method that uses request rather than jsonRequest, because it sends no payload. The
     * type argument NotificationSettingsResponse must match the typeInfo passed to
     * TypedBodyProvider, since the reified typeInfo is what carries the type past erasure.
     */
    open suspend fun getNotificationSettings(): HttpResponse<NotificationSettingsResponse> {
        // Only the "BearerAuth" scheme is listed, and requiresAuthentication is set to true below,
        // so each of these calls is flagged as authenticated in the same way.
        val localVariableAuthNames = listOf<String>("BearerAuth")

        // Ktor's EmptyContent object gives the GET an explicit empty body instead of null.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // The query and header maps stay empty in every method of this class. They are still
        // passed so that each RequestConfig is built the same way.
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // The let only wraps whatever request returns. Any exception thrown by the call itself
        // propagates unchanged out of this suspend function.
        return request(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.GET,
                path = "/public/api/v2/cameraphone/notification-settings",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<NotificationSettingsResponse>(typeInfo<NotificationSettingsResponse>())) }
    }

    /**
     * Sends the toggle model as the body through jsonRequest. The parameter defaults to null, so a
     * call with no argument hands a null body to jsonRequest, and its encoding is left to the
     * base. The result is typed Unit, so the caller gets an HttpResponse with no model type to
     * decode into.
     */
    open suspend fun updateBillingEmail(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        // The request model is passed through as is; this method does no checking of its contents.
        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // NotificationToggleRequest is shared with seven other methods, so only the PATCH path
        // decides which setting the same body changes.
        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/billing/email",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Same flow as updateBillingEmail. Only the path differs, ending in billing/push instead of
     * billing/email.
     */
    open suspend fun updateBillingPush(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/billing/push",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Same toggle flow, sent to the camera-events push path with a Unit result.
     */
    open suspend fun updateCameraEventsPush(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/camera-events/push",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Toggles camera-status push. The frequency for that channel lives on a separate path, which
     * updateCameraStatusPushFrequency handles.
     */
    open suspend fun updateCameraStatusPush(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/camera-status/push",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Unlike the plain toggles, this takes a PatchCameraStatusPushFrequencyRequest. It targets the
     * camera-status/frequency path and still returns Unit.
     */
    open suspend fun updateCameraStatusPushFrequency(patchCameraStatusPushFrequencyRequest: PatchCameraStatusPushFrequencyRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = patchCameraStatusPushFrequencyRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/camera-status/frequency",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * One of two methods that returns a model rather than Unit. The reply body is typed to
     * CustomerDoNotDisturbSettingsResponse through the matching typeInfo below.
     */
    open suspend fun updateDoNotDisturb(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<CustomerDoNotDisturbSettingsResponse> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/do-not-disturb",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<CustomerDoNotDisturbSettingsResponse>(typeInfo<CustomerDoNotDisturbSettingsResponse>())) }
    }

    /**
     * Shares its response type with updateDoNotDisturb but sends a
     * PatchDoNotDisturbScheduleRequest to the schedule sub-path. The two methods are independent,
     * and neither calls the other.
     */
    open suspend fun updateDoNotDisturbSchedule(patchDoNotDisturbScheduleRequest: PatchDoNotDisturbScheduleRequest? = null): HttpResponse<CustomerDoNotDisturbSettingsResponse> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = patchDoNotDisturbScheduleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/do-not-disturb/schedule",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<CustomerDoNotDisturbSettingsResponse>(typeInfo<CustomerDoNotDisturbSettingsResponse>())) }
    }

    /**
     * Same toggle flow, aimed at the invitations push path.
     */
    open suspend fun updateInvitationPush(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/invitations/push",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Same toggle flow for the news email path.
     */
    open suspend fun updateNewsEmail(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/news/email",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }

    /**
     * Same toggle flow for the news push path. When adding another endpoint in this shape, keep
     * the HttpResponse type argument and the typeInfo argument the same type, or the declared and
     * provided body types will disagree.
     */
    open suspend fun updateNewsPush(notificationToggleRequest: NotificationToggleRequest? = null): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = notificationToggleRequest
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        return jsonRequest(
            requestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/notification-settings/news/push",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true,
            ),
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { HttpResponse(it, TypedBodyProvider<Unit>(typeInfo<Unit>())) }
    }
}
