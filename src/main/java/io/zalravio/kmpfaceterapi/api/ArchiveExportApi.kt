/*
 * Calls the archive-export endpoints through ApiClient, each marked as needing BearerAuth, so the
 * bearer scheme is applied to the request first. Every method builds a RequestConfig, sends it,
 * and wraps the raw Ktor response in HttpResponse with a TypedBodyProvider, so the body is decoded
 * only when body() is called. Listing, reading and deleting pass EmptyContent, which ApiClient
 * does not set as a body for GET or DELETE; creation sends a JSON body.
 */
package io.zalravio.kmpfaceterapi.api

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponse
import io.zalravio.kmpfaceterapi.model.CreateArchiveExportRequest

open class ArchiveExportApi(baseUrl: String, httpClient: HttpClient) : ApiClient(baseUrl, httpClient) {

    open suspend fun getArchiveExports(): HttpResponse<List<ArchiveExportResponse>> {
        val config = RequestConfig<EmptyContent>(
            method = RequestMethod.GET,
            path = "/public/api/v2/cameraphone/archive-exports",
            requiresAuthentication = true,
        )
        val response = request(config, EmptyContent, listOf("BearerAuth"))
        return HttpResponse(response, TypedBodyProvider(typeInfo<List<ArchiveExportResponse>>()))
    }

    /**
     * cameraId goes into the path as is; ApiClient splits the path on '/', so an id containing '/'
     * would become extra segments.
     */
    open suspend fun createArchiveExport(
        cameraId: String,
        createArchiveExportRequest: CreateArchiveExportRequest,
    ): HttpResponse<ArchiveExportResponse> {
        val config = RequestConfig<CreateArchiveExportRequest>(
            method = RequestMethod.POST,
            path = "/public/api/v2/cameraphone/cameras/$cameraId/archive-exports",
            requiresAuthentication = true,
        )
        // jsonRequest only forwards to request; because the method is POST, ApiClient sets a JSON
        // content type, unless the config headers name one, and attaches the body.
        val response = jsonRequest(config, createArchiveExportRequest, listOf("BearerAuth"))
        return HttpResponse(response, TypedBodyProvider(typeInfo<ArchiveExportResponse>()))
    }

    open suspend fun getArchiveExport(archiveExportId: String): HttpResponse<ArchiveExportResponse> {
        val config = RequestConfig<EmptyContent>(
            method = RequestMethod.GET,
            path = "/public/api/v2/cameraphone/archive-exports/$archiveExportId",
            requiresAuthentication = true,
        )
        val response = request(config, EmptyContent, listOf("BearerAuth"))
        return HttpResponse(response, TypedBodyProvider(typeInfo<ArchiveExportResponse>()))
    }

    open suspend fun deleteArchiveExport(archiveExportId: String): HttpResponse<Unit> {
        val config = RequestConfig<EmptyContent>(
            method = RequestMethod.DELETE,
            path = "/public/api/v2/cameraphone/archive-exports/$archiveExportId",
            requiresAuthentication = true,
        )
        val response = request(config, EmptyContent, listOf("BearerAuth"))
        // The Unit body type means callers look at status or success rather than at a body.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }
}
