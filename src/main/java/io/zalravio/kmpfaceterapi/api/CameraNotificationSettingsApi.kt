/*
 * Wraps eight authenticated HTTP endpoints that read and change camera notification settings for
 * push delivery and for Telegram chats, keyed by camera id, chat id and event type. Every method
 * follows the same steps: fill the path template, choose a body, build a RequestConfig, send it
 * through an inherited ApiClient helper, and wrap the raw response with the type its body decodes
 * to. The four GET reads send empty content through request, while the four PATCH writes pass
 * their optional model to jsonRequest. The two list reads decode through private wrapper classes
 * whose serializers read a bare JSON array, then unwrap it to a plain List.
 */
package io.zalravio.kmpfaceterapi.api

import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.zalravio.kmpfaceterapi.infrastructure.map
import io.zalravio.kmpfaceterapi.model.CameraEventNotificationsSettingsResponse
import io.zalravio.kmpfaceterapi.model.CameraEventType
import io.zalravio.kmpfaceterapi.model.CameraEventTypeNotificationCameraListItem
import io.zalravio.kmpfaceterapi.model.CameraPushNotificationsMuteSettingsResponse
import io.zalravio.kmpfaceterapi.model.NotificationToggleRequest
import io.zalravio.kmpfaceterapi.model.ToggleCameraPushNotificationsMuteRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * The methods add no fields of their own; each call works only from its arguments and what the
 * constructor handed to ApiClient.
 */
public class CameraNotificationSettingsApi : ApiClient {

    /**
     * Builds a client from an optional engine and configuration hook, decoding with the given
     * Json, which is JSON_DEFAULT unless overridden; baseUrl goes to ApiClient along with the
     * relative paths each method builds.
     */
    public constructor(
        baseUrl: String = "https://cloud.example",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses a caller-supplied HttpClient, so no engine, configuration hook or Json is passed to
     * ApiClient from this constructor.
     */
    public constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
    * Получить настройки уведомлений для камеры
    * @param cameraId Идентификатор камеры
     * @return [CameraPushNotificationsMuteSettingsResponse]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun getCameraPushNotificationsMuteSettings(cameraId: kotlin.String) : HttpResponse<CameraPushNotificationsMuteSettingsResponse> {
        // Names the auth scheme for this call; together with requiresAuthentication = true below,
        // it marks the request as needing the bearer credential.
        val localVariableAuthNames = listOf("BearerAuth")

        // A GET carries no payload, so the empty Ktor content object is sent in place of a model.
        val localVariableBody = io.ktor.client.utils.EmptyContent

        // Both maps reach RequestConfig empty; add entries here to send extra query parameters or
        // headers with this call.
        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // The id is inserted as its plain text by String.replace, with no encoding in this method:
        // cameraId "42" yields /public/api/v2/cameraphone/cameras/42/notification-settings.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.GET,
            "/public/api/v2/cameraphone/cameras/{cameraId}/notification-settings".replace("{"+"cameraId"+"}", "$cameraId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The GET methods call request because they have no model body to serialize.
        val response = request<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The type info given here decides how the body is decoded, so it must match the JSON this
        // endpoint returns.
        return HttpResponse(response, TypedBodyProvider(typeInfo<CameraPushNotificationsMuteSettingsResponse>()))
    }

    /**
    * Получить настройки уведомлений для камеры в чаты Телеграм по типу события
    * @param cameraId Идентификатор камеры
    * @param eventType Тип события
     * @return [CameraEventNotificationsSettingsResponse]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun getCameraTelegramNotificationsSettings(cameraId: kotlin.String, eventType: CameraEventType) : HttpResponse<CameraEventNotificationsSettingsResponse> {
        val localVariableAuthNames = listOf("BearerAuth")

        val localVariableBody = io.ktor.client.utils.EmptyContent

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // eventType contributes its value property rather than the enum constant name, so the path
        // carries the wire spelling; this is the same path that toggleCameraEventNotificationMute
        // sends its PATCH to.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.GET,
            "/public/api/v2/cameraphone/cameras/{cameraId}/event-types/{eventType}/notification-settings".replace("{"+"cameraId"+"}", "$cameraId").replace("{"+"eventType"+"}", "${eventType.value}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<CameraEventNotificationsSettingsResponse>()))
    }

    /**
    * Получить список камер с настройками уведомлений для чата
    *
    * @param eventType Тип события, для которого запрашиваются настройки уведомлений
    * @param chatId Идентификатор чата
     * @return [kotlin.collections.List<CameraEventTypeNotificationCameraListItem>]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun getCamerasChatsEventNotificationSettings(eventType: CameraEventType, chatId: kotlin.String) : HttpResponse<kotlin.collections.List<CameraEventTypeNotificationCameraListItem>> {
        // Same auth scheme as the other methods; every call in this class requires authentication.
        val localVariableAuthNames = listOf("BearerAuth")

        val localVariableBody = io.ktor.client.utils.EmptyContent

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Here the event type comes first in the path and the chat id second, with no camera id,
        // so the result covers every camera for that chat and event type.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.GET,
            "/public/api/v2/cameraphone/cameras/event-types/{eventType}/chats/{chatId}/notification-settings".replace("{"+"eventType"+"}", "${eventType.value}").replace("{"+"chatId"+"}", "$chatId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The list body decodes into the private wrapper, whose serializer reads a top-level JSON
        // array; map's lambda then returns the wrapper's value, so callers get a plain List. A
        // body of [] becomes an empty list.
        return HttpResponse(response, TypedBodyProvider<GetCamerasChatsEventNotificationSettingsResponse>(typeInfo<GetCamerasChatsEventNotificationSettingsResponse>())).map {
            value
        }
    }

    /**
    * Получить список камер с настройками уведомлений для PUSH
    *
    * @param eventType Тип события, для которого запрашиваются настройки уведомлений
     * @return [kotlin.collections.List<CameraEventTypeNotificationCameraListItem>]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun getCamerasPushEventNotificationSettings(eventType: CameraEventType) : HttpResponse<kotlin.collections.List<CameraEventTypeNotificationCameraListItem>> {
        val localVariableAuthNames = listOf("BearerAuth")

        val localVariableBody = io.ktor.client.utils.EmptyContent

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Like the chat list read but without a chat id, so the path names only the event type.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.GET,
            "/public/api/v2/cameraphone/cameras/event-types/{eventType}/notification-settings".replace("{"+"eventType"+"}", "${eventType.value}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Same unwrapping as the chat list read, done through its own wrapper class, which holds
        // an identical list serializer.
        return HttpResponse(response, TypedBodyProvider<GetCamerasPushEventNotificationSettingsResponse>(typeInfo<GetCamerasPushEventNotificationSettingsResponse>())).map {
            value
        }
    }

    /**
    * Настройки уведомлений для чата
    * @param id Идентификатор чата
    * @param notificationToggleRequest  (optional)
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun patchChatNotificationSettings(id: kotlin.String, notificationToggleRequest: NotificationToggleRequest? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("BearerAuth")

        // The optional model becomes the body unchanged; when the caller omits it, null is handed
        // to jsonRequest, and what is then sent depends on that helper.
        val localVariableBody = notificationToggleRequest

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Targets the chat as a whole, with no camera or event type in the path, whereas
        // updateChatNotificationSettings targets one camera and event pair within a chat.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.PATCH,
            "/public/api/v2/cameraphone/chats/{id}/notification-settings".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The PATCH methods use jsonRequest because they carry a serializable model body.
        val response = jsonRequest<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        // With Unit as the body type, the caller reads only the outcome of the response, not a
        // decoded model.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
    * Переключить настройку уведомлений для камеры по типу события
    * @param cameraId Идентификатор камеры
    * @param eventType Тип события
    * @param notificationToggleRequest  (optional)
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun toggleCameraEventNotificationMute(cameraId: kotlin.String, eventType: CameraEventType, notificationToggleRequest: NotificationToggleRequest? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("BearerAuth")

        // Optional like the other toggle bodies; passing nothing leaves the body null.
        val localVariableBody = notificationToggleRequest

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Same resource path as getCameraTelegramNotificationsSettings; that method reads with GET
        // and this one writes with PATCH.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.PATCH,
            "/public/api/v2/cameraphone/cameras/{cameraId}/event-types/{eventType}/notification-settings".replace("{"+"cameraId"+"}", "$cameraId").replace("{"+"eventType"+"}", "${eventType.value}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
    * Включить/выключить Push-уведомления для камеры
    * @param cameraId Идентификатор камеры
    * @param toggleCameraPushNotificationsMuteRequest  (optional)
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun toggleCameraPushNotificationsMute(cameraId: kotlin.String, toggleCameraPushNotificationsMuteRequest: ToggleCameraPushNotificationsMuteRequest? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("BearerAuth")

        // The body is the push-specific request model, unlike the NotificationToggleRequest that
        // the other three writes send.
        val localVariableBody = toggleCameraPushNotificationsMuteRequest

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Shares its path with getCameraPushNotificationsMuteSettings; the read uses GET and this
        // write uses PATCH.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.PATCH,
            "/public/api/v2/cameraphone/cameras/{cameraId}/notification-settings".replace("{"+"cameraId"+"}", "$cameraId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
    * Настройки уведомлений для камеры в чате
    * @param cameraId Идентификатор камеры
    * @param chatId Идентификатор чата
    * @param eventType Тип события
    * @param notificationToggleRequest  (optional)
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun updateChatNotificationSettings(cameraId: kotlin.String, chatId: kotlin.String, eventType: CameraEventType, notificationToggleRequest: NotificationToggleRequest? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("BearerAuth")

        // Optional body, passed to jsonRequest as given, null included.
        val localVariableBody = notificationToggleRequest

        val localVariableQuery = mutableMapOf<String, String>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Three replacements run in turn on one string, and each placeholder appears once in the
        // template: cameraId "7", chatId "c1" and an event type whose value is "v" give
        // /public/api/v2/cameraphone/cameras/7/event-types/v/chats/c1/notification-settings.
        val localVariableConfig = RequestConfig<kotlin.Unit>(
            RequestMethod.PATCH,
            "/public/api/v2/cameraphone/cameras/{cameraId}/event-types/{eventType}/chats/{chatId}/notification-settings".replace("{"+"cameraId"+"}", "$cameraId").replace("{"+"chatId"+"}", "$chatId").replace("{"+"eventType"+"}", "${eventType.value}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Sent through jsonRequest like the other PATCH writes.
        val response = jsonRequest<kotlin.Unit>(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Wrapper that (de)serializes the list response body
     */
    @kotlinx.serialization.Serializable(with = GetCamerasChatsEventNotificationSettingsResponse.Companion::class)
    private class GetCamerasChatsEventNotificationSettingsResponse(val value: kotlin.collections.List<CameraEventTypeNotificationCameraListItem>) {
        /**
         * Through the with= annotation above, this companion is the class's serializer; it hands
         * every call to a list serializer of the item type.
         */
        companion object : kotlinx.serialization.KSerializer<GetCamerasChatsEventNotificationSettingsResponse> {
            private val serializer = kotlinx.serialization.builtins.ListSerializer(CameraEventTypeNotificationCameraListItem.serializer())
            /**
             * Reusing the list's descriptor keeps the wire shape a bare array, not an object with
             * a value field.
             */
            override val descriptor = serializer.descriptor
            /**
             * Encoding unwraps value and writes only the list.
             */
            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GetCamerasChatsEventNotificationSettingsResponse) = serializer.serialize(encoder, value.value)
            /**
             * Decoding reads the array first, then wraps it so map in
             * getCamerasChatsEventNotificationSettings can take value back out.
             */
            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder) = GetCamerasChatsEventNotificationSettingsResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * Wrapper that (de)serializes the list response body
     */
    @kotlinx.serialization.Serializable(with = GetCamerasPushEventNotificationSettingsResponse.Companion::class)
    private class GetCamerasPushEventNotificationSettingsResponse(val value: kotlin.collections.List<CameraEventTypeNotificationCameraListItem>) {
        /**
         * Same delegation as the chat list wrapper; this one is used only by
         * getCamerasPushEventNotificationSettings.
         */
        companion object : kotlinx.serialization.KSerializer<GetCamerasPushEventNotificationSettingsResponse> {
            private val serializer = kotlinx.serialization.builtins.ListSerializer(CameraEventTypeNotificationCameraListItem.serializer())
            /**
             * As in the chat wrapper, the list descriptor makes the expected body a top-level JSON
             * array.
             */
            override val descriptor = serializer.descriptor
            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GetCamerasPushEventNotificationSettingsResponse) = serializer.serialize(encoder, value.value)
            /**
             * Builds the wrapper from the decoded list; an item the item serializer cannot read
             * makes this call fail instead of skipping that item.
             */
            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder) = GetCamerasPushEventNotificationSettingsResponse(serializer.deserialize(decoder))
        }
    }
}
