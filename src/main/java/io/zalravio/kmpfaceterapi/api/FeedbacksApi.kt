/*
 * Posts feedback to the server as a multipart form with bearer auth. The parts are built only from
 * the arguments that are not null, and the Unit response is read for its status and headers.
 */
package io.zalravio.kmpfaceterapi.api

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.formData
import io.ktor.util.reflect.typeInfo
import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider

open class FeedbacksApi(baseUrl: String, httpClient: HttpClient) : ApiClient(baseUrl, httpClient) {

    /**
     * Sends a feedback message as a multipart form; fields given as null are left out.
     */
    open suspend fun createFeedback(
        id: String? = null,
        message: String? = null,
        email: String? = null,
        deviceId: String? = null,
        customerId: String? = null,
    ): HttpResponse<Unit> {
        // formData yields a list of parts; with every argument null the list is empty, and an
        // empty multipart body is still sent.
        val localVariableBody = formData {
            id?.let { append("id", it) }
            message?.let { append("message", it) }
            email?.let { append("email", it) }
            deviceId?.let { append("deviceId", it) }
            customerId?.let { append("customerId", it) }
        }
        // The type is Any? because the form parts travel separately; the config's own body stays
        // null.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/public/api/v2/cameraphone/feedbacks",
            requiresAuthentication = true,
        )
        // multipartFormRequest wraps the parts in MultiPartFormDataContent, which ApiClient sets
        // as the body whatever the method.
        val response = multipartFormRequest(localVariableConfig, localVariableBody, listOf("BearerAuth"))
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }
}
